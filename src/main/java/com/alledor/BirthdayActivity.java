/*
 * Shows the class's birthdays on MonthGridActivity's month grid. The grid's cells are
 * BirthdayModels that carry only their day. BirthdayAdapter receives those cells, the loaded
 * birthday rows in mList and currentDate.
 */
package com.alledor;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.adapter.BirthdayAdapter;
import com.alledor.model.BirthdayModel;
import com.alledor.service.ApiInterface;

import java.util.Date;
import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The birthdays of the student's class on a month grid; a highlighted day lists its names.
 */
public class BirthdayActivity extends MonthGridActivity<BirthdayModel> {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(TextView tvInfo) {
        return new BirthdayAdapter(this, mCells, mList, currentDate);
    }

    @Override
    protected BirthdayModel cell(Date day) {
        // Only the date is set; the other three fields stay null for a grid cell.
        return new BirthdayModel(day, null, null, null);
    }

    @Override
    protected Call<ResponseBody> call(ApiInterface apiService, HashMap<String, String> params) {
        return apiService.birthday_list(params);
    }
}
