package com.alledor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.R;
import com.alledor.model.ELeaningByCategoryModel;

import java.util.ArrayList;

/**
 * Lists the subject of each item, one row each.
 */
public class ELearningSubjectFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ELeaningByCategoryModel> mList;

    public ELearningSubjectFilterAdapter(Context context, ArrayList<ELeaningByCategoryModel> list) {
        this.mList = list;
    }

    /** The text a row shows. */
    protected String text(ELeaningByCategoryModel model) {
        return model.getSubject();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(text(mList.get(position)));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
