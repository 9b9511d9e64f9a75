/*
 * Lists web links for a class and section, and opens the tapped one through
 * WebConferenceWebviewActivity. onCreate builds a wait dialog and the toolbar, wires the list and
 * refresh gesture in init, then calls web_url_list. That request sends classId and sectionId and
 * refills the shared mList from the "list" array in the first object of the reply. A tap passes
 * the whole model of the chosen row to the next activity instead of only its URL.
 */
package com.alledor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alledor.adapter.WebConferenceListAdapter;
import com.alledor.model.webconference.WebConferenceModel;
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

public class WebUrlListActivity extends AppCompatActivity {
    private static final String TAG = WebUrlListActivity.class.getSimpleName();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private WebConferenceListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private IOSDialog mDialog;
    /**
     * Shared with the adapter and replaced only through clear and addAll, so row positions always
     * match this list.
     */
    private ArrayList<WebConferenceModel> mList;
    private TextView tvInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as WebConferenceListActivity, so the same view IDs are looked up.
        setContentView(R.layout.activity_elearning_by_category);
        mList = new ArrayList<>();
        // Built before the request because web_url_list shows it first thing.
        mDialog = new IOSDialog.Builder(WebUrlListActivity.this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorWhite))
                .setSpinnerColorRes(R.color.colorWhite)
                .setCancelable(true)
                .build();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        // init must run first; the callbacks use the swipe layout, adapter and RecyclerView that
        // init assigns.
        init();
        web_url_list();
    }

    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen, R.color.colorPrimaryDark);
        // A pull-down repeats the link request.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                web_url_list();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);
        // Uses the same adapter class as the conference list, since both screens show
        // WebConferenceModel rows.
        mAdapter = new WebConferenceListAdapter(this, mList,tvInfo);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The model travels as an extra under the key that WebConferenceWebviewActivity
                // reads with getSerializableExtra; the two keys must stay identical or the next
                // screen gets null.
                WebConferenceModel model = mList.get(position);
                startActivity(new Intent(WebUrlListActivity.this, WebConferenceWebviewActivity.class).putExtra("com.campusbox.app.utility.OBJECT",model));
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Requests the link list asynchronously; mList changes only later, in onResponse.
     */
    public void web_url_list() {
        mDialog.show();
        // Showing the spinner here makes the first load look the same as a pull-down.
        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface mApiService = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> mHashMap = new HashMap<>();
        // A "Student" account sends its own class and section; any other user type sends those of
        // the saved student.
        if(App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")){
            mHashMap.put("classId", App.getInstance().getPrefManager().getUser().getClassesID());
            mHashMap.put("sectionId", App.getInstance().getPrefManager().getUser().getSectionID());
        }else {
            mHashMap.put("classId", App.getInstance().getPrefManager().getStudent().getClassesID());
            mHashMap.put("sectionId", App.getInstance().getPrefManager().getStudent().getSectionID());
        }

        Call<ResponseBody> mCall = mApiService.web_url_list(mHashMap);
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog and spinner are cleared before parsing, so a failed parse still
                // leaves the screen usable.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // Non-200 replies leave the current rows unchanged; a 200 reply is not checked
                    // for a "result" value.
                    if (response.code() == 200) {
                        String jsonResponse = response.body().string();
                        JSONArray jsonArray = new JSONArray(jsonResponse);
                        if (jsonArray.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), jsonArray.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        // Gson maps each entry of "list" to a WebConferenceModel; a missing key or
                        // an empty array throws into the catch and skips the update.
                        ArrayList<WebConferenceModel> mListResponse = (new Gson()).fromJson(String.valueOf(jsonArray.getJSONObject(0).getJSONArray("list")), new TypeToken<List<WebConferenceModel>>() {
                        }.getType());
                        // Clearing before addAll makes a refresh replace the rows rather than
                        // append duplicates.
                        mList.clear();
                        mList.addAll(mListResponse);
                        for( WebConferenceModel model: mListResponse){
                        }
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.scheduleLayoutAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
