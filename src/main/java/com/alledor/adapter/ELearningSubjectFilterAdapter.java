/*
 * Shows one child_row per ELeaningByCategoryModel, with the text chosen by the overridable text
 * method, subject by default. The list is kept by reference, so changes made by the caller show
 * after a notify.
 */
package com.alledor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.R;
import com.alledor.model.ELeaningByCategoryModel;

import java.util.ArrayList;

/**
 * Lists the subject of each item, one row each.
 */
public class ELearningSubjectFilterAdapter extends RecyclerView.Adapter<ELearningSubjectFilterAdapter.MyViewHolder> {

    /**
     * The caller's list itself, read live by binding and by getItemCount.
     */
    private ArrayList<ELeaningByCategoryModel> mList;

    public ELearningSubjectFilterAdapter(Context context, ArrayList<ELeaningByCategoryModel> list) {
        this.mList = list;
    }

    /** The text a row shows. */
    protected String text(ELeaningByCategoryModel model) {
        // The hook subclasses override to show another field; ELearningChapterFilterAdapter
        // returns the chapter here.
        return model.getSubject();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Going through text() is what lets a subclass change the row without touching binding.
        holder.tvTitle.setText(text(mList.get(position)));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;

        public MyViewHolder(View view) {
            super(view);

            // child_row must contain a tvTitle view, or binding fails on a null view.
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }
}
