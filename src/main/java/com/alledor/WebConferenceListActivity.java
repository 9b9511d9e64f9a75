/*
 * Lists the web conferences for a class and section, and joins the one that is tapped through the
 * Jitsi Meet SDK. onCreate builds a wait dialog and the toolbar, wires the list and refresh
 * gesture in init, then calls web_conference_list. That request fills mList, which the adapter
 * shares, from the "list" array in the reply. A tap splits the row's URL into a server and a room.
 * The server is set as the SDK's default, and a conference on that room is then started in a
 * separate activity.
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

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.jitsi.meet.sdk.JitsiMeet;
import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebConferenceListActivity extends AppCompatActivity {
    private static final String TAG = WebConferenceListActivity.class.getSimpleName();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private WebConferenceListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private IOSDialog mDialog;
    private ArrayList<WebConferenceModel> mList;
    private TextView tvInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout inflated by WebUrlListActivity; the IDs looked up below must exist in
        // it.
        setContentView(R.layout.activity_elearning_by_category);
        mList = new ArrayList<>();
        // Built before init and the first request, since web_conference_list shows it right away.
        mDialog = new IOSDialog.Builder(WebConferenceListActivity.this)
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
        // init comes first because the request callbacks use the views and adapter it assigns.
        init();
        web_conference_list();
    }

    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen, R.color.colorPrimaryDark);
        // Each pull-down sends the conference request again.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                web_conference_list();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);
        mAdapter = new WebConferenceListAdapter(this, mList,tvInfo);
        mRecyclerView.setHasFixedSize(true);
        // A LinearLayoutManager built from only a context lays rows out vertically.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position indexes mList directly; this works because the adapter renders this
                // same list in the same order.
                WebConferenceModel model = mList.get(position);
                // The URL is split at its last "/". For ".../abc/room42", everything before that
                // slash is the server and "room42" is the room. With no "/", the server is empty.
                String serverUrl = model.getUrl().substring(0, Math.max(0, model.getUrl().lastIndexOf("/")));
                // lastIndexOf returns -1 when there is no "/", so this becomes substring(0) and
                // the room is the whole URL; the empty server then fails to parse below and
                // nothing is joined.
                String roomName = model.getUrl().substring(model.getUrl().lastIndexOf("/")+1);
                Log.e(TAG, serverUrl +" <> "+roomName);

                // Initialize default options with the conference server.
                URL serverURL;
                try {
                    // If the server part can't be parsed, the user is told and nothing is joined.
                    serverURL = new URL(serverUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Invalid server URL!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The room options below name no server, so joining depends on this default being
                // set first.
                JitsiMeetConferenceOptions defaultOptions
                        = new JitsiMeetConferenceOptions.Builder()
                                .setServerURL(serverURL)
                                .setWelcomePageEnabled(false)
                                .build();
                // The default is set through a static call, so every tap overwrites it with the
                // tapped row's server before launching.
                JitsiMeet.setDefaultConferenceOptions(defaultOptions);
                // Build options object for joining the room.
                JitsiMeetConferenceOptions options
                        = new JitsiMeetConferenceOptions.Builder()
                        .setRoom(roomName)
                        .build();
                // Launch the conference activity with the given options.
                JitsiMeetActivity.launch(WebConferenceListActivity.this, options);
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Requests the conference list for the current class and section and refreshes mList when the
     * reply arrives.
     */
    public void web_conference_list() {
        mDialog.show();
        // The spinner is turned on here too, so a first load from onCreate looks the same as a
        // pull-down.
        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface mApiService = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> mHashMap = new HashMap<>();
        // A "Student" account sends its own class and section; other user types send those of the
        // student saved in preferences.
        if(App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")){
            mHashMap.put("classId", App.getInstance().getPrefManager().getUser().getClassesID());
            mHashMap.put("sectionId", App.getInstance().getPrefManager().getUser().getSectionID());
        }else {
            mHashMap.put("classId", App.getInstance().getPrefManager().getStudent().getClassesID());
            mHashMap.put("sectionId", App.getInstance().getPrefManager().getStudent().getSectionID());
        }

        Call<ResponseBody> mCall = mApiService.web_confrence_list(mHashMap);
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // Unlike the timetable request, no "result" field is checked; any 200 reply
                    // that has a "list" array replaces the rows.
                    if (response.code() == 200) {
                        String jsonResponse = response.body().string();
                        JSONArray jsonArray = new JSONArray(jsonResponse);
                        if (jsonArray.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), jsonArray.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        // If "list" is missing or the array is empty, an exception skips the
                        // update and the old rows remain.
                        ArrayList<WebConferenceModel> mListResponse = (new Gson()).fromJson(String.valueOf(jsonArray.getJSONObject(0).getJSONArray("list")), new TypeToken<List<WebConferenceModel>>() {
                        }.getType());
                        // Cleared and refilled in place so the adapter's reference stays valid.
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
