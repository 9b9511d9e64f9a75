/*
 * Lists the fee heads of one invoice; each row shows the head's name with its amount, concession
 * and total. Each figure is prefixed with the currency symbol resource. The adapter only reads the
 * caller's list by position.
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
import com.alledor.model.FeeHead;

import java.util.List;

public class InvoiceDetailAdapter extends RecyclerView.Adapter<InvoiceDetailAdapter.MyViewHolder> {

    private static String TAG = InvoiceDetailAdapter.class.getSimpleName();
    private Context mContext;
    private List<FeeHead> mList;
    private TextView tvInfo;

    public InvoiceDetailAdapter(Context context, List<FeeHead> list, TextView info) {
        this.mContext = context;
        this.mList = list;
        this.tvInfo = info;
    }

    @Override
    public InvoiceDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invoice_detail_row, parent, false);

        return new InvoiceDetailAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final FeeHead mDto = mList.get(position);

        holder.tvTitle.setText(mDto.getFeeHead());
        // The three figures are shown as the model returns them, so the total comes from
        // getTotalAmount rather than being worked out here from amount and concession.
        holder.tvAmount.setText(mContext.getResources().getString(R.string.inr_symbol) + mDto.getAmount());
        holder.tvConcession.setText(mContext.getResources().getString(R.string.inr_symbol) + mDto.getConcession());
        holder.tvTotal.setText(mContext.getResources().getString(R.string.inr_symbol) + mDto.getTotalAmount());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * The row views are looked up once per created row and reused on each bind; the card view is
     * held alongside the text fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public TextView tvAmount;
        public TextView tvConcession;
        public TextView tvTotal;
        public CardView mCardView;

        public MyViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.tvTitle);
            tvAmount = view.findViewById(R.id.tvAmount);
            tvConcession = view.findViewById(R.id.tvConcession);
            tvTotal = view.findViewById(R.id.tvTotal);
            mCardView = view.findViewById(R.id.mCardView);
        }
    }
}
