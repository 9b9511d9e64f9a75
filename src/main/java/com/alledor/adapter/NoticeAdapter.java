/*
 * Lists notices as cards. onBindViewHolder puts each NoticeModel's title in as plain text, its
 * notice body parsed from HTML, and its date run through Utils.getTimeStamp, while getItemCount
 * reads the size of the same List passed to the constructor.
 */
package com.alledor.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.R;
import com.alledor.model.NoticeModel;
import com.alledor.utility.Utils;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.MyViewHolder> {

    private static String TAG = NoticeAdapter.class.getSimpleName();
    private Context mContext;
    private List<NoticeModel> mList;
    private TextView tvInfo;

    /**
     * Holds the three text views and the card of one notice_row, found once when the row is
     * inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvNotice, tvDate;
        public CardView mCardView;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvNotice = view.findViewById(R.id.tvNotice);
            tvDate = view.findViewById(R.id.tvDate);
            mCardView = view.findViewById(R.id.mCardView);
        }
    }


    public NoticeAdapter(Context mContext, List<NoticeModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo = tvInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        NoticeModel mDto = mList.get(position);

        holder.tvTitle.setText(mDto.getTitle());

        // The flagged fromHtml overload exists only from API 24 (N), so older devices use the
        // one-argument form; compact mode separates block elements with single line breaks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            holder.tvNotice.setText(Html.fromHtml(mDto.getNotice(), Html.FROM_HTML_MODE_COMPACT));
        else
            holder.tvNotice.setText(Html.fromHtml(mDto.getNotice()));

        // The raw date string is not shown directly; Utils.getTimeStamp produces the displayed
        // text.
        holder.tvDate.setText(Utils.getTimeStamp(mDto.getDate()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


}
