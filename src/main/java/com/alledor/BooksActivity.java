/*
 * Lists the books of the student's class. BaseListActivity loads and refreshes them; this class
 * supplies a BooksAdapter, which also gets the info view, and the book_list call.
 */
package com.alledor;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.adapter.BooksAdapter;
import com.alledor.model.BooksModel;
import com.alledor.service.ApiInterface;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The books of the student's class.
 */
public class BooksActivity extends BaseListActivity<BooksModel> {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(TextView tvInfo) {
        return new BooksAdapter(this, mList, tvInfo);
    }

    @Override
    protected Call<ResponseBody> call(ApiInterface apiService, HashMap<String, String> params) {
        return apiService.book_list(params);
    }
}
