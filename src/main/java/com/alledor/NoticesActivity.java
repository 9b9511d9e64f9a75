/*
 * Lists the school's notices. BaseListActivity does the loading and refresh, with a NoticeAdapter
 * over mList and the notice_list call.
 */
package com.alledor;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.adapter.NoticeAdapter;
import com.alledor.model.NoticeModel;
import com.alledor.service.ApiInterface;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The school's notices.
 */
public class NoticesActivity extends BaseListActivity<NoticeModel> {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(TextView tvInfo) {
        return new NoticeAdapter(this, mList, tvInfo);
    }

    @Override
    protected Call<ResponseBody> call(ApiInterface apiService, HashMap<String, String> params) {
        return apiService.notice_list(params);
    }
}
