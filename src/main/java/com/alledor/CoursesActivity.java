/*
 * Lists the student's course material through a CourseAdapter and the course_list call. Each
 * change to the toolbar's search text is passed to the adapter's filter, so the list narrows as
 * the user types, with no further server call.
 */
package com.alledor;

import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.adapter.CourseAdapter;
import com.alledor.model.CourseModel;
import com.alledor.service.ApiInterface;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The student's course material; the toolbar's search box filters it by chapter, subject or title.
 */
public class CoursesActivity extends BaseListActivity<CourseModel> {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(TextView tvInfo) {
        return new CourseAdapter(this, mList, tvInfo);
    }

    @Override
    protected Call<ResponseBody> call(ApiInterface apiService, HashMap<String, String> params) {
        return apiService.course_list(params);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        ((SearchView) menu.findItem(R.id.search).getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering has
                // already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ((CourseAdapter) mAdapter).getFilter().filter(newText);
                // The cast holds because createAdapter here always returns a CourseAdapter.
                // Returning true marks the change as handled.
                return true;
            }
        });
        return true;
    }
}
