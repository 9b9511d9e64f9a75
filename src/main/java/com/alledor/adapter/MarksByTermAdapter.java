/*
 * Shows exam marks grouped by subject: each outer row displays a subject and holds a nested
 * RecyclerView listing that subject's marks per exam. Every bind builds a new inner adapter and
 * layout manager for the row's group, so a recycled row is fully pointed at its new data. The
 * field mAdapter only ever holds the most recently bound inner adapter.
 */
package com.alledor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.R;
import com.alledor.model.MarksByTermGroupModel;
import com.alledor.utility.DividerItemDecoration;

import java.util.List;

public class MarksByTermAdapter extends RecyclerView.Adapter<MarksByTermAdapter.MyViewHolder> {

    private static String TAG = MarksByTermAdapter.class.getSimpleName();
    private Context mContext;
    private List<MarksByTermGroupModel> mList;
    private MarksByTermNodeAdapter mAdapter;

    public MarksByTermAdapter(Context context, List<MarksByTermGroupModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MarksByTermAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.marks_by_terms_row, parent, false);

        return new MarksByTermAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final MarksByTermGroupModel mDto = mList.get(position);

        holder.tvSubject.setText(mDto.getSubject());

        // A new inner adapter on each bind ties the nested list to this group's model list;
        // without it, a recycled row would keep showing the previous group's marks.
        mAdapter = new MarksByTermNodeAdapter(mContext, mDto.getModel());
        // setHasFixedSize tells the inner list that changes to its adapter's contents do not
        // change its own size, so it can skip re-measuring itself on such changes.
        holder.mRecyclerView.setHasFixedSize(true);
        // A new layout manager on every bind starts the inner list at its first item, not at the
        // scroll position the recycled row had.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        holder.mRecyclerView.setLayoutManager(mLayoutManager);
        holder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A recycled row already has its divider.
        if (holder.mRecyclerView.getItemDecorationCount() == 0) {
            holder.mRecyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(mContext, R.drawable.divider)));
        }
        holder.mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Binding sets only tvSubject and mRecyclerView; the other lookups run once per created row
     * and give null for any ID the layout lacks.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvExamName;
        public TextView tvName;
        public TextView tvDob;
        public TextView tvFatherName;
        public TextView tvMotherName;
        public TextView tvSubject;
        public TextView tvMarks;
        public CardView mCardView;
        public RecyclerView mRecyclerView;

        public MyViewHolder(View view) {
            super(view);
            tvExamName = view.findViewById(R.id.tvExamName);
            tvName = view.findViewById(R.id.tvName);
            tvDob = view.findViewById(R.id.tvDob);
            tvFatherName = view.findViewById(R.id.tvFatherName);
            tvMotherName = view.findViewById(R.id.tvMotherName);
            tvSubject = view.findViewById(R.id.tvSubject);
            tvMarks = view.findViewById(R.id.tvMarks);
            mCardView = view.findViewById(R.id.mCardView);
            mRecyclerView = view.findViewById(R.id.mRecyclerView);
        }
    }
}
