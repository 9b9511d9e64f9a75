/*
 * Binds each RecordModel to a record_row card, filling title, subtitle and detail text views. The
 * list is held by reference, so the screens that share mList with this adapter see their changes
 * after a notify.
 */
package com.alledor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.R;
import com.alledor.model.RecordModel;

import java.util.List;

/**
 * One card per record: its title, subtitle and detail.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.MyViewHolder> {

    /**
     * The caller's list itself; binding and getItemCount read it live.
     */
    private List<RecordModel> mList;

    public RecordAdapter(List<RecordModel> list) {
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.record_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RecordModel mDto = mList.get(position);
        holder.tvTitle.setText(mDto.getTitle());
        holder.tvSubtitle.setText(mDto.getSubtitle());
        // A null detail simply leaves that text view empty, as setText accepts null.
        holder.tvDetail.setText(mDto.getDetail());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the three views once per inflated row so binding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvSubtitle, tvDetail;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSubtitle = view.findViewById(R.id.tvSubtitle);
            tvDetail = view.findViewById(R.id.tvDetail);
        }
    }
}
