/*
 * Shows invoices with a checkbox each and reports every tick or untick to an OnFeesChecked
 * callback. The tick state lives in each InvoiceModel's isChecked field, so onBindViewHolder can
 * restore it on recycled rows. The callback always receives the full list rather than just the
 * changed row.
 */
package com.alledor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.R;
import com.alledor.interfaces.OnFeesChecked;
import com.alledor.model.InvoiceModel;

import java.util.ArrayList;

public class PayInvoiceAdapter extends RecyclerView.Adapter<PayInvoiceAdapter.MyViewHolder> {

    private static String TAG = PayInvoiceAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<InvoiceModel> mList;
    private TextView tvInfo;
    private OnFeesChecked mCallback;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvInvoiceNo, tvInvoiceType, tvConcession;
        public CardView mCardView;
        private CheckBox checkbox;

        public MyViewHolder(View view) {
            super(view);
            checkbox = view.findViewById(R.id.checkbox);
            tvInvoiceNo = view.findViewById(R.id.tvInvoiceNo);
            tvInvoiceType = view.findViewById(R.id.tvInvoiceType);
            tvConcession = view.findViewById(R.id.tvConcession);
            mCardView = view.findViewById(R.id.mCardView);

            // Attached once per holder rather than on every bind; getAdapterPosition looks up the
            // row the holder currently shows, so the right model is updated after recycling.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mList.get(getAdapterPosition()).isChecked = isChecked;
                    // Passes the whole list after each change, so the receiver sees every row's
                    // current isChecked value.
                    mCallback.onFeesChecked(mList);
                }
            });

        }
    }

    public PayInvoiceAdapter(OnFeesChecked mCallback, Context mContext, ArrayList<InvoiceModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mCallback = mCallback;
        this.mList = mList;
        this.tvInfo = tvInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_invoice_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        InvoiceModel mDto = mList.get(position);
        holder.tvInvoiceNo.setText(mDto.getInvoicefeeID());
        holder.tvInvoiceType.setText(mDto.getFeetype());
        // Shows the inr_symbol string directly followed by the due amount, e.g. an amount of 1500
        // appears as that symbol then 1500.
        holder.tvConcession.setText(mContext.getResources().getString(R.string.inr_symbol) + mDto.getDueAmount());
        // Restoring the stored state here keeps a recycled checkbox from showing the previous
        // row's tick; setChecked also fires the listener above when the state changes.
        holder.checkbox.setChecked(mDto.isChecked);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
