/*
 * Loads the list of learning categories and opens ELearningByCategoryActivity for the one the user
 * taps. onCreate builds the progress dialog and toolbar, and init wires pull-to-refresh and the
 * list. lms_category posts an empty parameter map and, on a 200 response, refills mList from the
 * parsed "list" array. lms_category starts both the dialog and the refresh spinner, and either
 * callback stops both, so the first load and each pull-to-refresh take the same path.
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

import com.alledor.adapter.LMSCategoryAdapter;
import com.alledor.model.LMSCategoryModel;
import com.alledor.service.ApiClientDynamic;
import com.alledor.service.ApiInterface;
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

public class LMSCategoryActivity extends AppCompatActivity {

    private static final String TAG = LMSCategoryActivity.class.getSimpleName();
    /**
     * LMSCategoryAdapter holds this list and the row-click handler reads it, so it is changed in
     * place.
     */
    private ArrayList<LMSCategoryModel> mList;
    private LMSCategoryAdapter mAdapter;
    private IOSDialog mDialog;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elearning_by_category);
        mList = new ArrayList<>();

        // White message and spinner here, unlike the colorPrimary dialog used on the invoice
        // screens.
        mDialog = new IOSDialog.Builder(this)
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

        // init must come before lms_category, which uses mSwipeRefreshLayout, the adapter and
        // mRecyclerView.
        init();
        lms_category();
    }

    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary,
                R.color.colorGreen,
                R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No reset is needed here, since lms_category sets and clears the refreshing state
                // itself.
                lms_category();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);
        mAdapter = new LMSCategoryAdapter(LMSCategoryActivity.this, mList, tvInfo);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(LMSCategoryActivity.this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Row position indexes mList, which relies on the adapter showing it in the same
                // order.
                LMSCategoryModel model = mList.get(position);
                // The whole model goes into the Intent as an extra, so LMSCategoryModel must be
                // Serializable or Parcelable. The receiving screen reads it under this same key.
                Intent intent = new Intent(LMSCategoryActivity.this, ELearningByCategoryActivity.class).putExtra("com.campusbox.app.utility.OBJECT", model);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Loads lms_category, sending an empty parameter map.
     */
    public void lms_category() {
        mDialog.show();
        // setRefreshing(true) also shows the pull spinner on the first load, not only after a
        // pull.
        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface apiService = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> postParams = new HashMap<String, String>();

        Call<ResponseBody> call = apiService.lms_category(postParams);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // Non-200 codes are dropped, with both indicators already stopped.
                    if (response.code() == 200) {
                        String res = response.body().string();
                        JSONArray jarr = new JSONArray(res);
                        if (jarr.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), jarr.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        // Unlike the invoice list, there is no "result" check: the "list" array is
                        // read directly. A missing key throws into the catch below, which leaves
                        // mList as it was.
                        JSONArray categoryArray = jarr.getJSONObject(0).getJSONArray("list");
                        Gson gson = new Gson();
                        List<LMSCategoryModel> list = gson.fromJson(String.valueOf(categoryArray), new TypeToken<List<LMSCategoryModel>>() {
                        }.getType());
                        mList.clear();
                        mList.addAll(list);
                        for (LMSCategoryModel item : list) {
                        }
                        mAdapter.notifyDataSetChanged();
                        // Replays any layout animation set on the RecyclerView over the refreshed
                        // rows.
                        mRecyclerView.scheduleLayoutAnimation();
                    }
                } catch (Exception e) {
                    // Errors are only printed; the list keeps its previous rows.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mDialog.dismiss();
                // On failure both indicators are cleared, and no message is shown.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts as Back and finishes this screen.
        onBackPressed();
        return true;
    }

}
