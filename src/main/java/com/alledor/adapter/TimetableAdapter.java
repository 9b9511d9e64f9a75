/*
 * Binds each TimeTableModel period to a timetable_row showing day, time span, subject and teacher.
 * The time span is built from the start and end strings at bind time. The list is held by
 * reference, so the caller's changes show after a notify.
 */
package com.alledor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.R;
import com.alledor.model.timetable.TimeTableModel;

import java.util.List;

/**
 * One row per period of the class timetable: day, time, subject and teacher.
 */
public class TimetableAdapter extends RecyclerView.Adapter<TimetableAdapter.MyViewHolder> {

    /**
     * The caller's list itself; binding and getItemCount read it live.
     */
    private List<TimeTableModel> mList;

    public TimetableAdapter(Context context, List<TimeTableModel> list) {
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timetable_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TimeTableModel mDto = mList.get(position);
        holder.tvDay.setText(mDto.getDay());
        // The two times are joined with " - ", so a start of "09:00" and an end of "09:45" show
        // "09:00 - 09:45"; a null end would show as "null" in that string.
        holder.tvTime.setText(mDto.getStartTime() + " - " + mDto.getEndTime());
        holder.tvSubject.setText(mDto.getSubject());
        holder.tvTeacher.setText(mDto.getTeacher());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the four views once per inflated row so binding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDay, tvTime, tvSubject, tvTeacher;

        public MyViewHolder(View view) {
            super(view);
            tvDay = view.findViewById(R.id.tvDay);
            tvTime = view.findViewById(R.id.tvTime);
            tvSubject = view.findViewById(R.id.tvSubject);
            tvTeacher = view.findViewById(R.id.tvTeacher);
        }
    }
}
