/*
 * Binds each WebConferenceModel to a web_conference_row, showing its title and its URL as plain
 * text. The list is held by reference, so the caller's changes show after a notify.
 */
package com.alledor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.R;
import com.alledor.model.webconference.WebConferenceModel;

import java.util.List;

/**
 * Web conferences or web links, one row each with the title and the URL.
 */
public class WebConferenceListAdapter extends RecyclerView.Adapter<WebConferenceListAdapter.MyViewHolder> {

    /**
     * The caller's list itself; binding and getItemCount read it live.
     */
    private List<WebConferenceModel> mList;

    public WebConferenceListAdapter(Context context, List<WebConferenceModel> list, TextView info) {
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.web_conference_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        WebConferenceModel mDto = mList.get(position);
        holder.tvTitle.setText(mDto.getTitle());
        // The URL is only displayed as text here; this adapter sets no click handling on the row.
        holder.tvUrl.setText(mDto.getUrl());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up both views once per inflated row so binding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvUrl;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvUrl = view.findViewById(R.id.tvUrl);
        }
    }
}
