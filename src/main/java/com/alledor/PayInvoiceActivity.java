/*
 * Shows the student's invoice slips with check boxes and keeps a running total of the ticked due
 * amounts. invoice_slips_list fills mList once on create. PayInvoiceAdapter reports ticks through
 * onFeesChecked, which rebuilds totalAmount from the whole list and updates the shown total. The
 * layout's Pay button calls pay, which starts PaymentStandard with FLAG_ACTIVITY_FORWARD_RESULT
 * and finishes this screen. PaymentStandard's result therefore goes to this screen's caller, not
 * here.
 */
package com.alledor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.adapter.PayInvoiceAdapter;
import com.alledor.interfaces.OnFeesChecked;
import com.alledor.model.InvoiceModel;
import com.alledor.service.ApiClientDynamic;
import com.alledor.service.ApiInterface;
import com.alledor.utility.App;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnora.in.ipg.PaymentStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The student's slips with check boxes; Pay sends the sum of the ticked slips' due amounts to
 * PaymentStandard, whose result goes straight back to the screen that started this one.
 */
public class PayInvoiceActivity extends AppCompatActivity implements OnFeesChecked {

    /**
     * Refilled in place, because the adapter was built over this instance.
     */
    private ArrayList<InvoiceModel> mList = new ArrayList<>();
    private PayInvoiceAdapter mAdapter;
    private IOSDialog mDialog;
    private TextView tvTotalAmount;
    /**
     * Recomputed from scratch by onFeesChecked; while it is 0, pay does nothing.
     */
    private int totalAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_invoice);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorPrimary))
                .setSpinnerColorRes(R.color.colorPrimary)
                .setCancelable(true)
                .build();
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        // The activity is passed twice; it is also the OnFeesChecked whose onFeesChecked keeps the
        // total.
        mAdapter = new PayInvoiceAdapter(this, this, mList, findViewById(R.id.tvInfo));
        RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        invoice_slips_list();
    }

    /**
     * A Student requests their own slips by login ID; any other user sends the stored student's ID.
     */
    public void invoice_slips_list() {
        mDialog.show();
        HashMap<String, String> postParams = new HashMap<>();
        // Unlike BaseListActivity.load, only studentID is posted, with no class or section.
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            postParams.put("studentID", App.getInstance().getPrefManager().getUser().getLoginuserID());
        } else {
            postParams.put("studentID", App.getInstance().getPrefManager().getStudent().getStudentID());
        }
        ApiClientDynamic.getClient().create(ApiInterface.class).invoice_slips_list(postParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                try {
                    if (response.code() == 200) {
                        // The reply has the same shape as the list screens' replies: an array
                        // whose first object holds result, an optional message and the rows.
                        JSONArray jarr = new JSONArray(response.body().string());
                        if (jarr.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), jarr.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        if (jarr.getJSONObject(0).getString("result").equalsIgnoreCase("success")) {
                            // Rows come from "slips_list" rather than "list", and Gson's default
                            // date handling is used.
                            List<InvoiceModel> list = new Gson().fromJson(String.valueOf(jarr.getJSONObject(0).getJSONArray("slips_list")),
                                    new TypeToken<List<InvoiceModel>>() {
                                    }.getType());
                            mList.clear();
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void onFeesChecked(ArrayList<InvoiceModel> list) {
        // The total is reset here so that it is rebuilt from every row in the list, rather than
        // adjusted by the last tick. For example, ticked dues "1500" and "250" give 1750.
        totalAmount = 0;
        for (InvoiceModel item : list) {
            if (item.isChecked) {
                // parseInt accepts only whole numbers, so a due amount such as "1500.50" throws
                // NumberFormatException here, and nothing in this method catches it.
                totalAmount = totalAmount + Integer.parseInt(item.getDueAmount());
            }
        }
        // The inr_symbol string is put in front of the bare number, for example before 1750.
        tvTotalAmount.setText(getResources().getString(R.string.inr_symbol) + totalAmount);
    }

    /**
     * Called by the layout's Pay button; nothing is paid while no due amount is ticked.
     */
    public void pay(View view) {
        // totalAmount is also 0 before any box is ticked, and after every box is unticked.
        if (totalAmount == 0) {
            return;
        }
        // The amount goes as a whole-number string. The order id comes from
        // InvoiceActivity.getRandomOrderId and is not stored here.
        startActivity(new Intent(this, PaymentStandard.class)
                .putExtra("orderId", String.valueOf(InvoiceActivity.getRandomOrderId()))
                .putExtra("transactionAmount", String.valueOf(totalAmount))
                .putExtra("transactionCurrency", "INR")
                .putExtra("transactionDescription", "School fees")
                .putExtra("transactionType", "S")
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        // Finishing right after the start removes this screen, so Back from PaymentStandard
        // returns to the caller, which also receives the forwarded result.
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
