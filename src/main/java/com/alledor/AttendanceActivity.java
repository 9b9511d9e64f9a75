/*
 * Lists the student's attendance. BaseListActivity handles loading, refresh and the toolbar; this
 * class only adds an AttendanceAdapter over the shared mList and the attendance_list call, which
 * gets the student's ids.
 */
package com.alledor;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.adapter.AttendanceAdapter;
import com.alledor.model.AttendanceModel;
import com.alledor.service.ApiInterface;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The student's attendance, a day a row.
 */
public class AttendanceActivity extends BaseListActivity<AttendanceModel> {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(TextView tvInfo) {
        return new AttendanceAdapter(mList);
    }

    @Override
    protected Call<ResponseBody> call(ApiInterface apiService, HashMap<String, String> params) {
        return apiService.attendance_list(params);
    }
}
