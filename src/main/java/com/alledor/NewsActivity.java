/*
 * Lists the school's news. BaseListActivity loads it with news_list; NewsAdapter, which also gets
 * the activity and the info view, shows the rows and their buttons.
 */
package com.alledor;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.adapter.NewsAdapter;
import com.alledor.model.NewsModel;
import com.alledor.service.ApiInterface;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The school's news; the rows' own buttons open an item, its image or download it.
 */
public class NewsActivity extends BaseListActivity<NewsModel> {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(TextView tvInfo) {
        return new NewsAdapter(this, mList, tvInfo);
    }

    @Override
    protected Call<ResponseBody> call(ApiInterface apiService, HashMap<String, String> params) {
        return apiService.news_list(params);
    }
}
