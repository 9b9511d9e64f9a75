/*
 * Lists the exam schedule of the student's class. BaseListActivity does the loading and refresh;
 * this class supplies a MyExamAdapter over mList and the exam_list call.
 */
package com.alledor;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.adapter.MyExamAdapter;
import com.alledor.model.MyExamModel;
import com.alledor.service.ApiInterface;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The exam schedule of the student's class.
 */
public class ExamActivity extends BaseListActivity<MyExamModel> {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(TextView tvInfo) {
        return new MyExamAdapter(this, mList, tvInfo);
    }

    @Override
    protected Call<ResponseBody> call(ApiInterface apiService, HashMap<String, String> params) {
        return apiService.exam_list(params);
    }
}
