/*
 * Shows the transport rows as a RecordAdapter list, leaving loading, parameters and parsing to
 * BaseListActivity and supplying only the adapter and the transport_list request.
 */
package com.alledor.userauth;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.BaseListActivity;
import com.alledor.adapter.RecordAdapter;
import com.alledor.model.RecordModel;
import com.alledor.service.ApiInterface;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The student's school transport.
 */
public class TransportActivity extends BaseListActivity<RecordModel> {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(TextView tvInfo) {
        // The adapter is given mList itself, so rows BaseListActivity adds to that list are what
        // it shows.
        return new RecordAdapter(mList);
    }

    @Override
    protected Call<ResponseBody> call(ApiInterface apiService, HashMap<String, String> params) {
        return apiService.transport_list(params);
    }
}
