/*
 * Lists the fee invoices for the signed-in user or the selected student and shows the sum of their
 * due amounts. onCreate sets up the toolbar, the progress dialog and the list through init.
 * invoice_slips_list then posts a student ID and, on a 200 response whose first array element
 * reports success, refills mList with the parsed slips, refreshes the adapter and totals the due
 * amounts. Tapping a row opens InvoiceDetailsActivity for that invoice, and payFees starts
 * PayInvoiceActivity under paymentRequestCode. When that payment screen returns, onActivityResult
 * reads its extras and shows a summary dialog.
 */
package com.alledor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.adapter.InvoiceAdapter;
import com.alledor.model.InvoiceModel;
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
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceActivity extends AppCompatActivity {

    private static final String TAG = InvoiceActivity.class.getSimpleName();
    /**
     * Backing list handed to InvoiceAdapter in init. The adapter and the row-click handler read
     * this same instance, so updates must clear and refill it rather than replace it.
     */
    private ArrayList<InvoiceModel> mList;
    private InvoiceAdapter mInvoiceAdapter;
    private IOSDialog mDialog;
    private RecyclerView mRecyclerView;
    /**
     * Running sum of the parsed due amounts in whole units. It starts at 0, onResponse adds to it,
     * and this class never resets it.
     */
    private int totalDueAmount = 0;
    private LinearLayout linPayment;
    private TextView tvTotalDueAmount, tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mList = new ArrayList<>();
        // Cancelable spinner shown while a request is in flight; onResponse and onFailure both
        // dismiss it.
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
        // init must run before invoice_slips_list, because the callback writes to the adapter,
        // RecyclerView and tvTotalDueAmount that init looks up.
        init();
        invoice_slips_list();
    }

    private void init() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        linPayment = findViewById(R.id.linPayment);
        tvInfo = findViewById(R.id.tvInfo);
        tvTotalDueAmount = findViewById(R.id.tvTotalDueAmount);
        // The adapter receives mList by reference, so it renders the clear/addAll changes made in
        // the callback once notifyDataSetChanged runs.
        mInvoiceAdapter = new InvoiceAdapter(InvoiceActivity.this, mList, tvInfo);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mInvoiceAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(InvoiceActivity.this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // position indexes mList directly, so this relies on the adapter showing mList in
                // the same order.
                InvoiceModel invoiceModel = mList.get(position);
                // InvoiceDetailsActivity reads this extra back with getStringExtra under the same
                // "invoiceID" key.
                Intent intent = new Intent(InvoiceActivity.this, InvoiceDetailsActivity.class).putExtra("invoiceID", invoiceModel.getInvoicefeeID());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    public void invoice_slips_list() {
        // The dialog is shown before the request is queued, and each callback path dismisses it.
        mDialog.show();
        ApiInterface apiService = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> postParams = new HashMap<String, String>();

        // A user type of "Student" sends the user's own login ID; any other type sends the ID of
        // the student stored in preferences. The comparison ignores case, so "student" also takes
        // the first branch.
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            postParams.put("studentID", App.getInstance().getPrefManager().getUser().getLoginuserID());
        } else {
            postParams.put("studentID", App.getInstance().getPrefManager().getStudent().getStudentID());
        }
        // Retrofit's enqueue runs the call in the background and on Android delivers the callbacks
        // on the main thread, which is why they can touch views directly.
        Call<ResponseBody> call = apiService.invoice_slips_list(postParams);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                try {
                    // Only HTTP 200 is handled; any other code falls through silently, with the
                    // dialog already dismissed.
                    if (response.code() == 200) {
                        // The body is read once as a string, expected to be a JSON array whose
                        // first object carries "result", an optional "message" and "slips_list".
                        String res = response.body().string();
                        JSONArray jarr = new JSONArray(res);
                        // Any server message is toasted, whether or not the result is success.
                        if (jarr.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), jarr.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        if (jarr.getJSONObject(0).getString("result").equalsIgnoreCase("success")) {
                            JSONArray categoryArray = jarr.getJSONObject(0).getJSONArray("slips_list");
                            Gson gson = new Gson();
                            // The TypeToken keeps the element type, so Gson maps each slips_list
                            // entry to an InvoiceModel.
                            List<InvoiceModel> list = gson.fromJson(String.valueOf(categoryArray), new TypeToken<List<InvoiceModel>>() {
                            }.getType());
                            mList.clear();
                            mList.addAll(list);
                            mInvoiceAdapter.notifyDataSetChanged();
                            mRecyclerView.scheduleLayoutAnimation();
                            for (InvoiceModel item : mList) {
                                // Due amounts arrive as strings and must parse as integers. For
                                // example, "1500" and "250" give 1750. A value like "12.50" throws
                                // NumberFormatException, and the catch below takes it after the
                                // list is already shown.
                                totalDueAmount = totalDueAmount + Integer.parseInt(item.getDueAmount());
                            }
                            // The total is shown as the currency symbol resource followed by the
                            // sum, e.g. the symbol then 1750.
                            tvTotalDueAmount.setText(getResources().getString(R.string.inr_symbol) + totalDueAmount);
                        }
                    }
                } catch (Exception e) {
                    // JSON, parsing and IO errors are only printed; the list keeps whatever it
                    // last showed.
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
    public boolean onSupportNavigateUp() {
        // Up navigation acts like Back and finishes this screen.
        onBackPressed();
        return true;
    }

    //Random order id
    public static int getRandomOrderId() {
        // A new Random is made on each call. nextInt can return a negative value, which the check
        // below negates, e.g. -42 becomes 42.
        Random rand = new Random();
        int orderId = rand.nextInt();
        if (orderId < 0) {
            return orderId * -1;
        }
        return orderId;
    }


    /*
    *  On getting the payment response after a successful payment
    * */

    private final int paymentRequestCode = 1;

    /**
     * Only a result with paymentRequestCode and RESULT_OK is handled; cancelled or other results
     * are ignored. Any extra that was not set reads as null and appears as "null" in the message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == paymentRequestCode) {
            if (resultCode == RESULT_OK) {
                // data is used without a null check, so this branch relies on the payment screen
                // returning an Intent along with RESULT_OK.
                String orderId = data.getStringExtra("orderId");
                String PgMeTrnRefNo = data.getStringExtra("PgMeTrnRefNo");
                String RRN = data.getStringExtra("RRN");
                String statusCode = data.getStringExtra("statusCode");
                String statusDescription = data.getStringExtra("statusDescription");
                String transactionAmount = data.getStringExtra("transactionAmount");
                String TrnReqDate = data.getStringExtra("TrnReqDate");
                String authNStatus = data.getStringExtra("authNStatus");
                String authZStatus = data.getStringExtra("authZStatus");
                String captureStatus = data.getStringExtra("captureStatus");
                String PgRefCancelReqId = data.getStringExtra("PgRefCancelReqId");
                String RefundAmt = data.getStringExtra("RefundAmt");
                String addlField_1 = data.getStringExtra("addlField_1");
                String addlField_2 = data.getStringExtra("addlField_2");
                String addlField_3 = data.getStringExtra("addlField_3");
                String addlField_4 = data.getStringExtra("addlField_4");
                String addlField_5 = data.getStringExtra("addlField_5");
                String addlField_6 = data.getStringExtra("addlField_6");
                String addlField_7 = data.getStringExtra("addlField_7");
                String addlField_8 = data.getStringExtra("addlField_8");
                // This ninth field is read under the key "addField_9", so the sender must use
                // exactly that key for it to be non-null.
                String addlField_9 = data.getStringExtra("addField_9");

                /*
                 * Notify paymentStatus on ui
                 * */
                String statusMessage = "Status desc: " + statusDescription + "\n" +
                        "Ref No: " + PgMeTrnRefNo + "\n" +
                        "Order id: " + orderId;
                // The dialog shows only the status description, reference number and order ID, and
                // the Ok button simply closes it.
                new AlertDialog.Builder(this)
                        .setTitle("Portal payment Response")
                        .setMessage(statusMessage)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * The single View parameter is the signature that an android:onClick layout attribute can
     * call.
     */
    public void payFees(View view) {

        // The request code ties the returned result to the check in onActivityResult.
        startActivityForResult(new Intent(InvoiceActivity.this, PayInvoiceActivity.class), paymentRequestCode);
    }

}
