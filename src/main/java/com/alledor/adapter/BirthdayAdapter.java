/*
 * Renders a month grid in which each cell is one entry of mList. Each cell shows its day number
 * and is coloured by weekday, by whether a birthday in mBirthdayList falls on that date, and by
 * whether the date lies in the month held by currentDate. Styling is applied in a fixed order so
 * later rules win: weekday colours first, then the birthday highlight, then greying of
 * out-of-month days. Tapping a cell scans mBirthdayList again, parsing each start string, and
 * opens BirthdayDialogFragment with copies of the matching entries; this needs context to be an
 * AppCompatActivity.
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
import com.alledor.fragment.BirthdayDialogFragment;
import com.alledor.model.BirthdayModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Grid adapter for one month of day cells. Each cell shows its day number and is highlighted when
 * any entry in mBirthdayList falls on the same calendar day.
 */
public class BirthdayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the only value getItemViewType returns, so every cell uses the same holder type.
     */
    private static final int TYPE_ITEM = 1;

    public Context context;
    private List<BirthdayModel> mList, mBirthdayList;
    private Calendar currentDate;
    private static final String TAG = BirthdayAdapter.class.getSimpleName();

    /**
     * mList supplies one cell per entry, and mBirthdayList holds the birthdays matched against
     * each cell. currentDate fixes the displayed month: cells whose month or year differ from it
     * are greyed.
     */
    public BirthdayAdapter(Context context, List<BirthdayModel> mList, ArrayList<BirthdayModel> mBirthdayList, Calendar currentDate) {
        this.context = context;
        this.mList = mList;
        this.mBirthdayList = mBirthdayList;
        this.currentDate = currentDate;
        Log.e("ccCalAdapter ", currentDate.getTime().toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cell's date is split into day, month and year, and these locals are final so the
        // click listener below can still compare against them when it runs later.
        Date date = mList.get(position).getDateObj();
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        final int day = cal.get(Calendar.DAY_OF_MONTH);
        final int month = cal.get(Calendar.MONTH);
        final int year = cal.get(Calendar.YEAR);

        MyViewHolder holder1 = (MyViewHolder) holder;

        holder1.tvTitle.setText(String.valueOf(day));

        // Both branches reset text colour and background, so a recycled holder does not keep
        // another cell's highlight or grey. Sundays get red text and other days black.
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {

            holder1.tvTitle.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder1.tvTitle.setBackgroundResource(R.drawable.rect_white);
        } else {
            holder1.tvTitle.setTextColor(context.getResources().getColor(android.R.color.black));
            holder1.tvTitle.setBackgroundResource(R.drawable.rect_white);
        }

        Calendar calBirthday = Calendar.getInstance();
        // Matching compares day, month and year only, so time of day is ignored. Several matches
        // give the same highlight, and an empty list leaves the weekday styling.
        for (final BirthdayModel birthdayModel : mBirthdayList) {
            calBirthday.setTime(birthdayModel.getDateObj());

            if (calBirthday.get(Calendar.DAY_OF_MONTH) == day &&
                    calBirthday.get(Calendar.MONTH) == month &&
                    calBirthday.get(Calendar.YEAR) == year
                    ) {
                holder1.tvTitle.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder1.tvTitle.setBackgroundResource(R.drawable.cal_row_bg);
            }
        }

        // Days outside the displayed month are greyed out
        if (month != currentDate.get(Calendar.MONTH) || year != currentDate.get(Calendar.YEAR)) {
            // This check runs last, so it overrides a birthday highlight: a birthday on a day
            // shown from a neighbouring month still appears grey.
            holder1.tvTitle.setTextColor(context.getResources().getColor(R.color.colorHintLight));
            holder1.tvTitle.setBackgroundResource(R.drawable.rect_white);
        }

        // The listener is replaced on every bind, so a recycled cell never opens a previous date's
        // birthdays. It is set on greyed days too.
        holder1.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BirthdayModel> birthdayModels = new ArrayList<>();

                for (final BirthdayModel birthdayModelObj : mBirthdayList) {
                    try {
                        // Here matching uses getStart parsed as yyyy-MM-dd in the default time
                        // zone, not getDateObj. An entry whose start string fails to parse prints
                        // its stack trace and is skipped, and the loop goes on.
                        Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(birthdayModelObj.getStart());

                        final Calendar cal1 = Calendar.getInstance();
                        cal1.setTime(date1);

                        if (day == cal1.get(Calendar.DAY_OF_MONTH) &&
                                month == cal1.get(Calendar.MONTH) &&
                                year == cal1.get(Calendar.YEAR)
                                ) {
                            Log.e(TAG, day + "" + cal1.get(Calendar.DAY_OF_MONTH));
                            Log.e(TAG, month + "" + cal1.get(Calendar.MONTH));
                            Log.e(TAG, year + "" + cal1.get(Calendar.YEAR));
                            // Each copy takes currentDate's time as its date object and keeps the
                            // original title, start and end strings.
                            birthdayModels.add(new BirthdayModel(
                                    currentDate.getTime()
                                    , birthdayModelObj.getTitle(), birthdayModelObj.getStart(), birthdayModelObj.getEnd()));

                            Log.e(TAG, birthdayModelObj.toString());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                }
                // No dialog is shown when nothing matched, so tapping an ordinary day does
                // nothing.
                if (birthdayModels.size() > 0)
                    BirthdayDialogFragment.newInstance(birthdayModels).show(((AppCompatActivity) context).getSupportFragmentManager(), "Tablet_specific");
            }
        });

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
