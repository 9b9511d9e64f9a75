/*
 * Shows the fee heads and amounts of one invoice, whose ID arrives as the "invoiceID" string
 * extra. onCreate sets up the toolbar and progress dialog, and init wires pull-to-refresh, the
 * labels and the list. invoice_detail then posts the ID and, on a successful 200 response, fills
 * mList and sets the total, previous balance and net amount labels. Pulling down calls
 * invoice_detail again, so the first load and every refresh take the same request path.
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

import com.alledor.adapter.InvoiceDetailAdapter;
import com.alledor.model.FeeHead;
import com.alledor.model.InvoiceDetailModel;
import com.alledor.service.ApiClientDynamic;
import com.alledor.service.ApiInterface;
import com.alledor.utility.RecyclerTouchListener;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceDetailsActivity extends AppCompatActivity {

    private static final String TAG = InvoiceDetailsActivity.class.getSimpleName();
    /**
     * Shared with InvoiceDetailAdapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same list.
     */
    private ArrayList<FeeHead> mList;
    private InvoiceDetailAdapter mInvoiceDetailAdapter;
    private IOSDialog mDialog;
    private RecyclerView mRecyclerView;
    /**
     * The three amount labels are all written at once from one parsed InvoiceDetailModel; tvInfo
     * is passed to the adapter.
     */
    private TextView tvTotal, tvPreviousBalance, tvNetAmount, tvInfo;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mList = new ArrayList<>();
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorPrimary))
                .setSpinnerColorRes(R.color.colorPrimary)
                .setCancelable(true)
                .build();
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        // init comes before invoice_detail because the callback writes to the views and the
        // adapter that init creates.
        init();
        invoice_detail();
    }

    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary,
                R.color.colorGreen,
                R.color.colorPrimaryDark);
        // invoice_detail() shows its own dialog and never stops the pull-down spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is cleared at once, leaving mDialog as the only progress
                // indicator during the refresh.
                mSwipeRefreshLayout.setRefreshing(false);
                invoice_detail();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);
        tvTotal = findViewById(R.id.tvTotal);
        tvPreviousBalance = findViewById(R.id.tvPreviousBalance);
        tvNetAmount = findViewById(R.id.tvNetAmount);
        mInvoiceDetailAdapter = new InvoiceDetailAdapter(InvoiceDetailsActivity.this, mList, tvInfo);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mInvoiceDetailAdapter);

        // Rows here have no action on tap or long press.
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(InvoiceDetailsActivity.this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    public void invoice_detail() {
        mDialog.show();
        ApiInterface apiService = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> postParams = new HashMap<String, String>();
        // The ID is read from the launching Intent on every call, so a refresh asks for the same
        // invoice again.
        postParams.put("invoiceID", getIntent().getStringExtra("invoiceID"));
        Call<ResponseBody> call = apiService.invoice_detail(postParams);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                try {
                    // Any non-200 response is ignored once the dialog is dismissed.
                    if (response.code() == 200) {
                        String res = response.body().string();
                        JSONArray jarr = new JSONArray(res);
                        // Logs the whole response array at error level under TAG.
                        Log.e(TAG, jarr.toString());
                        if (jarr.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), jarr.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        if (jarr.getJSONObject(0).getString("result").equalsIgnoreCase("success")) {
                            Gson gson = new Gson();
                            // Unlike the invoice list, the whole first object is mapped to
                            // InvoiceDetailModel, which carries both the fee heads and the three
                            // amounts.
                            InvoiceDetailModel model = gson.fromJson(jarr.getJSONObject(0).toString(), InvoiceDetailModel.class);
                            mList.clear();
                            // If getFeeHeads returns null, addAll throws, and the catch below
                            // leaves mList already cleared and the labels unchanged.
                            mList.addAll(model.getFeeHeads());
                            mInvoiceDetailAdapter.notifyDataSetChanged();
                            // Each amount is concatenated as the model returns it, after the
                            // currency symbol resource, with no number formatting.
                            tvTotal.setText(getResources().getString(R.string.inr_symbol) + model.getInvoiceTotal());
                            tvPreviousBalance.setText(getResources().getString(R.string.inr_symbol) + model.getPreviousBalance());
                            tvNetAmount.setText(getResources().getString(R.string.inr_symbol) + model.getNetAmount());
                            mRecyclerView.scheduleLayoutAnimation();
                        }
                    }
                } catch (Exception e) {
                    // Errors are only printed; the screen keeps its previous contents.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure only the dialog is closed, and no message is shown.
                mDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
