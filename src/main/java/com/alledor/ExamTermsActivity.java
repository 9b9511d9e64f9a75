/*
 * Shows the student's marks. BaseListActivity loads the marks_list reply into
 * MarksByTermGroupModel rows, and a MarksByTermAdapter shows each row as a card with its exams.
 */
package com.alledor;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.adapter.MarksByTermAdapter;
import com.alledor.model.MarksByTermGroupModel;
import com.alledor.service.ApiInterface;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The student's marks, a subject a card with its exams.
 */
public class ExamTermsActivity extends BaseListActivity<MarksByTermGroupModel> {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(TextView tvInfo) {
        return new MarksByTermAdapter(this, mList);
    }

    @Override
    protected Call<ResponseBody> call(ApiInterface apiService, HashMap<String, String> params) {
        return apiService.marks_list(params);
    }
}
