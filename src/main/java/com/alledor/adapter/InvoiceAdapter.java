/*
 * Lists fee invoices; each row shows the invoice number, fee type, billing period, due date and
 * four amounts. Dates pass through Utils.getTimeStamp, and each amount is shown after the currency
 * symbol string resource. The adapter reads the caller's list by position and does nothing else.
 */
package com.alledor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.R;
import com.alledor.model.InvoiceModel;
import com.alledor.utility.Utils;

import java.util.List;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.MyViewHolder> {

    private static String TAG = InvoiceAdapter.class.getSimpleName();
    private Context mContext;
    private List<InvoiceModel> mList;
    private TextView tvInfo;

    public InvoiceAdapter(Context context, List<InvoiceModel> list, TextView info) {
        this.mContext = context;
        this.mList = list;
        this.tvInfo = info;
    }

    @Override
    public InvoiceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invoice_row, parent, false);

        return new InvoiceAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each bind overwrites all eight text fields, so a recycled row keeps nothing from the
        // invoice it showed before.
        final InvoiceModel mDto = mList.get(position);

        holder.tvInvoiceNo.setText(mDto.getInvoicefeeID());
        holder.tvInvoiceType.setText(mDto.getFeetype());
        // The period is the formatted start and end joined by " - ", e.g. formatted dates A and B
        // give "A - B".
        holder.tvPeriod.setText(Utils.getTimeStamp(mDto.getFrom()) + " - " + Utils.getTimeStamp(mDto.getTo()));
        holder.tvDueDate.setText(Utils.getTimeStamp(mDto.getDate()));
        // Each amount is the currency symbol resource joined straight to the model value with no
        // separator, e.g. the symbol then 1500. The symbol is looked up again for every amount
        // line on every bind.
        holder.tvInvoiceAmount.setText(mContext.getResources().getString(R.string.inr_symbol) + mDto.getAmount());
        holder.tvAmountReceive.setText(mContext.getResources().getString(R.string.inr_symbol) + mDto.getPaidAmount());
        holder.tvConcession.setText(mContext.getResources().getString(R.string.inr_symbol) + mDto.getDueAmount());
        holder.tvFine.setText(mContext.getResources().getString(R.string.inr_symbol) + mDto.getFine());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Holds every row view, each looked up once when the row is created; findViewById returns null
     * for any ID the inflated layout lacks.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvInvoiceNo;
        public TextView tvInvoiceType;
        public TextView tvPeriod;
        public TextView tvDueDate;
        public TextView tvInvoiceAmount;
        public TextView tvAmountReceive;
        public TextView tvConcession;
        public TextView tvFine;
        public CardView mCardView;

        public MyViewHolder(View view) {
            super(view);

            tvInvoiceNo = view.findViewById(R.id.tvInvoiceNo);
            tvInvoiceType = view.findViewById(R.id.tvInvoiceType);
            tvPeriod = view.findViewById(R.id.tvPeriod);
            tvDueDate = view.findViewById(R.id.tvDueDate);
            tvInvoiceAmount = view.findViewById(R.id.tvInvoiceAmount);
            tvAmountReceive = view.findViewById(R.id.tvAmountReceive);
            tvConcession = view.findViewById(R.id.tvConcession);
            tvFine = view.findViewById(R.id.tvFine);
            mCardView = view.findViewById(R.id.mCardView);
        }
    }
}
