/*
 * Shows the logged-in student's class timetable in a scrolling list loaded from the server.
 * onCreate sets up the toolbar, a wait dialog and the list wiring through init, then calls
 * studentClassTimetable. Pulling down on the list calls studentClassTimetable again. Each request
 * sends one studentID and reads only the first object of the JSON array that comes back. When that
 * object's result is "success", its "routines" entries replace the contents of mList, which the
 * adapter shares, and the adapter is told to redraw.
 */
package com.alledor;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alledor.adapter.TimetableAdapter;
import com.alledor.model.timetable.TimeTableModel;
import com.alledor.service.ApiClientDynamic;
import com.alledor.service.ApiInterface;
import com.alledor.utility.App;
import com.alledor.utility.RecyclerTouchListener;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeTableActivity extends AppCompatActivity {
    private static final String TAG = TimeTableActivity.class.getSimpleName();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TimetableAdapter mTimeTableAdapter;
    private RecyclerView mRecyclerView;
    private IOSDialog mDialog;
    /**
     * The single list handed to the adapter in init; it is cleared and refilled in place, never
     * replaced, so the adapter keeps showing current rows.
     */
    private ArrayList<TimeTableModel> mList;
    private TextView tvInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable);
        // Must exist before init, because the adapter is built around this same instance.
        mList = new ArrayList<>();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        FloatingActionButton fab = findViewById(R.id.fab);
        // The floating button only shows a snackbar; it starts no timetable action.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        // Cancelable wait dialog shown at the start of every request and dismissed in both
        // Retrofit callbacks.
        mDialog = new IOSDialog.Builder(TimeTableActivity.this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorPrimary))
                .setSpinnerColorRes(R.color.colorPrimary)
                .setCancelable(true)
                .build();
        // init must run before the first request, because the callbacks use the swipe layout,
        // adapter and RecyclerView that init assigns.
        init();
        studentClassTimetable();
    }

    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen, R.color.colorPrimaryDark);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);
        mTimeTableAdapter = new TimetableAdapter(this, mList);
        mRecyclerView.setHasFixedSize(true);
        // Vertical and not reversed, so the first routine from the server is at the top.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mTimeTableAdapter);
        // Taps and long presses on rows are caught but have no effect.
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // A pull-down gesture shows the refresh spinner; the callbacks of the repeated request
        // turn it off again.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("Swipe", "Refreshing Number");
                studentClassTimetable();
            }
        });
    }

    /**
     * Fetches the timetable asynchronously; enqueue returns at once and the list changes later,
     * inside onResponse.
     */
    public void studentClassTimetable() {
        mDialog.show();
        ApiInterface mApiService = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> mHashMap = new HashMap<>();
        // A "Student" account (matched case-insensitively) sends its own login ID; any other user
        // type sends the ID of the student saved in preferences.
        if(App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")){
            mHashMap.put("studentID", App.getInstance().getPrefManager().getUser().getLoginuserID());
        }else {
            mHashMap.put("studentID", App.getInstance().getPrefManager().getStudent().getStudentID());
        }
        Call<ResponseBody> mCall = mApiService.studentClassTimetable(mHashMap);
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog and spinner are cleared before parsing, so a bad reply cannot leave
                // them on screen.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // Any status other than 200 leaves the current rows unchanged.
                    if (response.code() == 200) {
                        String jsonResponse = response.body().string();
                        JSONArray jsonArray = new JSONArray(jsonResponse);
                        // A "message" is toasted whether or not the result is a success.
                        if (jsonArray.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), jsonArray.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        // For [{"result":"success","routines":[...]}] the rows are replaced; any
                        // other result keeps the old rows, and a missing "result" throws into the
                        // catch below.
                        if(jsonArray.getJSONObject(0).getString("result").equalsIgnoreCase("success")){
                            // The anonymous TypeToken subclass gives Gson the element type, so
                            // each routine becomes a TimeTableModel.
                            ArrayList<TimeTableModel> mListResponse = (new Gson()).fromJson(String.valueOf(jsonArray.getJSONObject(0).getJSONArray("routines")), new TypeToken<List<TimeTableModel>>() {
                            }.getType());
                            mList.clear();
                            mList.addAll(mListResponse);
                            mTimeTableAdapter.notifyDataSetChanged();
                            mRecyclerView.scheduleLayoutAnimation();
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    mDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
