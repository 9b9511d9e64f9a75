/*
 * Teacher list screen: the adapter is built over the inherited mList, so each teacher shows as a
 * record card, and the request passes the given params to teacher_list.
 */
package com.alledor;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.adapter.RecordAdapter;
import com.alledor.model.RecordModel;
import com.alledor.service.ApiInterface;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The teachers of the student's class.
 */
public class TeacherActivity extends BaseListActivity<RecordModel> {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(TextView tvInfo) {
        // Keeps the list by reference, not a copy, so whatever mList holds is what the cards show.
        return new RecordAdapter(mList);
    }

    @Override
    protected Call<ResponseBody> call(ApiInterface apiService, HashMap<String, String> params) {
        return apiService.teacher_list(params);
    }
}
