package com.alledor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.model.UserModel;
import com.alledor.service.ApiClientDynamic;
import com.alledor.service.ApiInterface;
import com.alledor.utility.App;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A seven-column month grid of one call's dated rows (of the type T a subclass names): the cells
 * are the days of the whole weeks, Sunday first, around currentDate's month, which the previous
 * and next buttons move. The call posts the student's ids; the reply's "list" fills mRows.
 */
public abstract class MonthGridActivity<T> extends AppCompatActivity {

    protected final ArrayList<T> mCells = new ArrayList<>(), mRows = new ArrayList<>();
    protected final Calendar currentDate = Calendar.getInstance();
    private RecyclerView.Adapter<?> mAdapter;
    private TextView tvMonth;
    private IOSDialog mDialog;

    /** The adapter over mCells and mRows, keeping currentDate. */
    protected abstract RecyclerView.Adapter<?> createAdapter();

    /** The cell of one day. */
    protected abstract T cell(Date day);

    /** The call that loads the rows. */
    protected abstract Call<ResponseBody> call(ApiInterface apiService, HashMap<String, String> params);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_grid);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorWhite))
                .setSpinnerColorRes(R.color.colorWhite)
                .setCancelable(true)
                .build();
        tvMonth = findViewById(R.id.tvMonth);
        RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        mAdapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.btnPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMonth(-1);
            }
        });
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMonth(1);
            }
        });
        showMonth(0);
        load();
    }

    /** Moves currentDate by months and rebuilds the cells from the Sunday on or before the 1st. */
    private void showMonth(int months) {
        currentDate.add(Calendar.MONTH, months);
        tvMonth.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(currentDate.getTime()));
        Calendar day = (Calendar) currentDate.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        mCells.clear();
        do {
            for (int i = 0; i < 7; i++) {
                mCells.add(cell(day.getTime()));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        } while (day.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A Student posts their own ids; any other user posts those of the student kept in prefs.
     */
    public void load() {
        mDialog.show();
        HashMap<String, String> postParams = new HashMap<>();
        UserModel user = App.getInstance().getPrefManager().getUser();
        if (user.getUsertype().equalsIgnoreCase("Student")) {
            postParams.put("studentID", user.getLoginuserID());
            postParams.put("classId", user.getClassesID());
            postParams.put("sectionId", user.getSectionID());
        } else {
            postParams.put("studentID", App.getInstance().getPrefManager().getStudent().getStudentID());
            postParams.put("classId", App.getInstance().getPrefManager().getStudent().getClassesID());
            postParams.put("sectionId", App.getInstance().getPrefManager().getStudent().getSectionID());
        }
        call(ApiClientDynamic.getClient().create(ApiInterface.class), postParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                try {
                    if (response.code() == 200) {
                        JSONArray jarr = new JSONArray(response.body().string());
                        if (jarr.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), jarr.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        if (jarr.getJSONObject(0).getString("result").equalsIgnoreCase("success")) {
                            List<T> list = new GsonBuilder().setDateFormat("yyyy-MM-dd").create().fromJson(String.valueOf(jarr.getJSONObject(0).getJSONArray("list")),
                                    TypeToken.getParameterized(List.class, ((ParameterizedType) MonthGridActivity.this.getClass().getGenericSuperclass()).getActualTypeArguments()[0]).getType());
                            mRows.clear();
                            mRows.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
