/*
 * Renders a month grid of day cells from mList and marks each day that has entries in events. A
 * day is blue-green when an entry is both a holiday and an event, green for a holiday and blue for
 * an event. The matching events for a cell are gathered into a list, and a click on that cell
 * passes it to CalendarDetailsDialogFragment, which needs context to be an AppCompatActivity.
 * Cells outside the month of currentDate are greyed after the event styling and so override it.
 */
package com.alledor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.R;
import com.alledor.fragment.CalendarDetailsDialogFragment;
import com.alledor.model.CalendarModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;

    public Context context;
    private List<CalendarModel> mList, events;
    private Calendar currentDate;
    private static final String TAG = CalendarAdapter.class.getSimpleName();

    public CalendarAdapter(Context context, List<CalendarModel> mList, ArrayList<CalendarModel> events, Calendar currentDate) {
        this.context = context;
        this.mList = mList;
        this.events = events;
        this.currentDate = currentDate;
        Log.e("ccCalAdapter ", currentDate.getTime().toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Date date = mList.get(position).getDate();
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        final int day = cal.get(Calendar.DAY_OF_MONTH);
        final int month = cal.get(Calendar.MONTH);
        final int year = cal.get(Calendar.YEAR);

        MyViewHolder holder1 = (MyViewHolder) holder;

        holder1.tvTitle.setText(String.valueOf(day));

        // Text colour and background are reset on every bind, so a recycled holder does not keep
        // another day's event colours.
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {

            holder1.tvTitle.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder1.tvTitle.setBackgroundResource(R.drawable.rect_white);
        } else {
            holder1.tvTitle.setTextColor(context.getResources().getColor(android.R.color.black));
            holder1.tvTitle.setBackgroundResource(R.drawable.rect_white);
        }
        // Clearing the listener first means a day with no events is not clickable, even when its
        // holder last showed an event day.
        holder1.tvTitle.setOnClickListener(null);

        Calendar calEventObj = Calendar.getInstance();
        // Collects all events falling on this day
        List<CalendarModel> mEvents = new ArrayList<>();
        // Matches compare day, month and year only. When several events fall on one day, each
        // later match restyles the cell, so the last holiday or event entry decides the colour; an
        // entry that is neither keeps the earlier style.
        for (final CalendarModel eventObj : events) {
            calEventObj.setTime(eventObj.getDate());

            if (calEventObj.get(Calendar.DAY_OF_MONTH) == day &&
                    calEventObj.get(Calendar.MONTH) == month &&
                    calEventObj.get(Calendar.YEAR) == year
                    ) {
                mEvents.add(eventObj);

                Log.e(TAG, eventObj.toString());
                if (eventObj.isHoliday() && eventObj.isEvent()) {
                    holder1.tvTitle.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    holder1.tvTitle.setBackgroundResource(R.drawable.rect_blue_green);
                } else if (eventObj.isHoliday()) {
                    holder1.tvTitle.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    holder1.tvTitle.setBackgroundResource(R.drawable.rect_green);
                } else if (eventObj.isEvent()) {
                    holder1.tvTitle.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    holder1.tvTitle.setBackgroundResource(R.drawable.rect_blue);
                }

                // A listener is set once per match, but each one captures the same mEvents list.
                // By the time the user can tap, that list holds every match, so the dialog shows
                // all events of the day.
                holder1.tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CalendarDetailsDialogFragment.newInstance(mEvents).show(((AppCompatActivity) context).getSupportFragmentManager(), "Tablet_specific");
                    }
                });
            }
        }


        // Days outside the displayed month are greyed out
        if (month != currentDate.get(Calendar.MONTH) || year != currentDate.get(Calendar.YEAR)) {
            // Greying leaves the click listener in place, so an out-of-month day with events still
            // opens its dialog.
            holder1.tvTitle.setTextColor(context.getResources().getColor(R.color.colorHintLight));
            holder1.tvTitle.setBackgroundResource(R.drawable.rect_white);
        }


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
