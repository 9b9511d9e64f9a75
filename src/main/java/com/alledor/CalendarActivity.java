/*
 * Shows the school's events and holidays on MonthGridActivity's month grid. Each cell is a
 * CalendarModel built from its day alone. CalendarAdapter receives the cells, the loaded event
 * rows in mList and currentDate.
 */
package com.alledor;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.adapter.CalendarAdapter;
import com.alledor.model.CalendarModel;
import com.alledor.service.ApiInterface;

import java.util.Date;
import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The school's events and holidays on a month grid; a coloured day lists its events.
 */
public class CalendarActivity extends MonthGridActivity<CalendarModel> {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(TextView tvInfo) {
        return new CalendarAdapter(this, mCells, mList, currentDate);
    }

    @Override
    protected CalendarModel cell(Date day) {
        // A grid cell carries only its day; the event rows stay in mList.
        return new CalendarModel(day);
    }

    @Override
    protected Call<ResponseBody> call(ApiInterface apiService, HashMap<String, String> params) {
        return apiService.calendar_list(params);
    }
}
