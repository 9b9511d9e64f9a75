/*
 * Gives the list screens one shared flow. onCreate builds the toolbar, the loading dialog, swipe
 * refresh and a RecyclerView over mList, then calls load. load posts the student's ids through the
 * subclass's call. On a success reply it parses the first object's "list" array into rows of the
 * subclass's type argument T and swaps them into mList in place, so the adapter built once over
 * mList sees every refill. A concrete screen must name T directly on its superclass, because T is
 * read back from getGenericSuperclass at run time.
 */
package com.alledor;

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

import com.alledor.model.UserModel;
import com.alledor.service.ApiClientDynamic;
import com.alledor.service.ApiInterface;
import com.alledor.utility.App;
import com.alledor.utility.RecyclerTouchListener;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The list screen of LMSCategoryActivity and its like, for the screens that add nothing to it:
 * the shared layout with a toolbar and Up, IOSDialog while loading, swipe refresh, one call
 * posting the student's ids, and the reply's "list" rows (of the type T a subclass names; dates
 * "yyyy-MM-dd") refilled in place.
 */
public abstract class BaseListActivity<T> extends AppCompatActivity {

    /**
     * Refilled with clear and addAll and never reassigned in this class, because each adapter is
     * built over this same instance and would keep showing an old list otherwise.
     */
    protected ArrayList<T> mList = new ArrayList<>();
    protected RecyclerView mRecyclerView;
    /**
     * Built once by createAdapter. Both load's callback and MonthGridActivity.showMonth notify it
     * after changing the data it shows.
     */
    protected RecyclerView.Adapter<?> mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private IOSDialog mDialog;

    /** The adapter over mList. */
    protected abstract RecyclerView.Adapter<?> createAdapter(TextView tvInfo);

    /** The call that loads the rows. */
    protected abstract Call<ResponseBody> call(ApiInterface apiService, HashMap<String, String> params);

    /** A tap on the row at position; by default nothing happens. */
    protected void onRowClick(int position) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elearning_by_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorWhite))
                .setSpinnerColorRes(R.color.colorWhite)
                .setCancelable(true)
                .build();
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        // The adapter must exist before load is called below and before a subclass's code that
        // runs after super.onCreate. mList is still empty here. tvInfo is the layout's info view,
        // which adapters may take.
        mAdapter = createAdapter(findViewById(R.id.tvInfo));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // A row tap is passed by adapter position to onRowClick, and that position indexes mList.
        // Long presses do nothing.
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                onRowClick(position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // The first load runs on every create. In this class, later loads come only from swipe
        // refresh.
        load();
    }

    /**
     * A Student posts their own ids; any other user posts those of the student kept in prefs.
     */
    public void load() {
        // Both indicators are turned on here, and both onResponse and onFailure turn them off, so
        // every reply path stops the spinner.
        mDialog.show();
        mSwipeRefreshLayout.setRefreshing(true);
        HashMap<String, String> postParams = new HashMap<>();
        UserModel user = App.getInstance().getPrefManager().getUser();
        // The compare ignores case, so "student" also takes this branch. Any other user posts the
        // ids of the student stored in prefs, which HomeActivity's child spinner sets.
        if (user.getUsertype().equalsIgnoreCase("Student")) {
            postParams.put("studentID", user.getLoginuserID());
            postParams.put("classId", user.getClassesID());
            postParams.put("sectionId", user.getSectionID());
        } else {
            postParams.put("studentID", App.getInstance().getPrefManager().getStudent().getStudentID());
            postParams.put("classId", App.getInstance().getPrefManager().getStudent().getClassesID());
            postParams.put("sectionId", App.getInstance().getPrefManager().getStudent().getSectionID());
        }
        // The subclass's call receives this map and may add its own keys, such as categoryId or
        // folderId, before the request is made. The Retrofit service proxy is created anew on each
        // load.
        call(ApiClientDynamic.getClient().create(ApiInterface.class), postParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // A reply other than 200 only clears the indicators, and the rows already
                    // shown stay.
                    if (response.code() == 200) {
                        // The body must be a JSON array whose first object holds result, an
                        // optional message and list. An empty array makes getJSONObject(0) throw,
                        // and the catch below takes it.
                        JSONArray jarr = new JSONArray(response.body().string());
                        if (jarr.getJSONObject(0).has("message")) {
                            // The message is shown whatever the result is, so a failure reply can
                            // explain itself.
                            Toast.makeText(getApplicationContext(), jarr.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        if (jarr.getJSONObject(0).getString("result").equalsIgnoreCase("success")) {
                            // Only the direct generic superclass is read. For AssignmentActivity
                            // that is BaseListActivity<RecordModel>, giving List<RecordModel>. For
                            // BirthdayActivity it is MonthGridActivity<BirthdayModel>, whose first
                            // argument is also the row type.
                            List<T> list = new GsonBuilder().setDateFormat("yyyy-MM-dd").create().fromJson(String.valueOf(jarr.getJSONObject(0).getJSONArray("list")),
                                    TypeToken.getParameterized(List.class, ((ParameterizedType) BaseListActivity.this.getClass().getGenericSuperclass()).getActualTypeArguments()[0]).getType());
                            // If the parse above throws, this step is never reached, so the old
                            // rows stay. Otherwise the same list is refilled and the adapter is
                            // told of the change.
                            mList.clear();
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            mRecyclerView.scheduleLayoutAnimation();
                        }
                    }
                } catch (Exception e) {
                    // JSON, IO and Gson errors all end here and are only logged. No message is
                    // shown to the user.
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
        // Up behaves like Back and returns to the screen that opened this one.
        onBackPressed();
        return true;
    }
}
