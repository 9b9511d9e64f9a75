/*
 * Binds each AttendanceModel to an attendance_list_row: the date goes through Utils.getTimeStamp
 * before display, the status is shown as given. The adapter holds the caller's list by reference,
 * so the caller must notify it after changing that list.
 */
package com.alledor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.R;
import com.alledor.model.AttendanceModel;
import com.alledor.utility.Utils;

import java.util.List;

/**
 * The student's attendance, one row a day with its date and status.
 */
public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.MyViewHolder> {

    /**
     * The caller's list itself; getItemCount and binding read it live.
     */
    private List<AttendanceModel> mList;

    public AttendanceAdapter(List<AttendanceModel> list) {
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AttendanceModel mDto = mList.get(position);
        // The raw date string from the model is turned into display text by Utils.getTimeStamp
        // rather than shown as is.
        holder.tvDate.setText(Utils.getTimeStamp(mDto.getDate()));
        holder.tvStatus.setText(mDto.getStatus());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the two text views once per inflated row, so binding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDate, tvStatus;

        public MyViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tvDate);
            tvStatus = view.findViewById(R.id.tvStatus);
        }
    }
}
