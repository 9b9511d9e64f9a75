/*
 * Loads the eLearning items of one category and shows them with the shared CourseAdapter. The
 * toolbar's Subject and Chapter items open dialog fragments. Those fragments receive one sample
 * row for each distinct subject or chapter among the rows loaded so far. They report the choice
 * back through OnSubjectSelected or OnChapterSelected, and that choice becomes the adapter's
 * filter text.
 */
package com.alledor;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.adapter.CourseAdapter;
import com.alledor.fragment.LearningChapterFilterDialogFragment;
import com.alledor.fragment.LearningSubjectFilterDialogFragment;
import com.alledor.model.ELeaningByCategoryModel;
import com.alledor.model.LMSCategoryModel;
import com.alledor.service.ApiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The eLearning items of the category in the OBJECT extra; the toolbar's Subject and Chapter
 * sheets filter them.
 */
public class ELearningByCategoryActivity extends BaseListActivity<ELeaningByCategoryModel>
        implements LearningSubjectFilterDialogFragment.OnSubjectSelected, LearningChapterFilterDialogFragment.OnChapterSelected {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(TextView tvInfo) {
        return new CourseAdapter(this, (List) mList, tvInfo);
    }

    @Override
    protected Call<ResponseBody> call(ApiInterface apiService, HashMap<String, String> params) {
        // params is the map that load built, so categoryId goes out with the student's ids. The
        // category is read from the intent again on every load, including swipe refreshes.
        params.put("categoryId", ((LMSCategoryModel) getIntent().getSerializableExtra("com.campusbox.app.utility.OBJECT")).getId());
        return apiService.elearning_by_category(params);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_elearning, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.subject) {
            // The sheet is built from mList when the menu item is tapped. Before the first reply
            // arrives, it gets an empty list.
            LearningSubjectFilterDialogFragment.newInstance(distinct(true)).show(getSupportFragmentManager(), "subject");
        } else if (item.getItemId() == R.id.chapter) {
            LearningChapterFilterDialogFragment.newInstance(distinct(false)).show(getSupportFragmentManager(), "chapter");
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** The first item of each subject (or chapter), in list order. */
    private ArrayList<ELeaningByCategoryModel> distinct(boolean bySubject) {
        // LinkedHashMap keeps the order in which keys are first seen. For example, rows with
        // subjects Math, Art, Math give the first Math row and then the Art row. Rows with a null
        // subject or chapter share one key.
        LinkedHashMap<String, ELeaningByCategoryModel> first = new LinkedHashMap<>();
        for (ELeaningByCategoryModel model : mList) {
            String key = bySubject ? model.getSubject() : model.getChapter();
            if (!first.containsKey(key)) {
                first.put(key, model);
            }
        }
        return new ArrayList<>(first.values());
    }

    /**
     * The chosen subject is passed as the whole filter text, replacing whatever text a chapter
     * choice or earlier subject had set.
     */
    @Override
    public void OnSubjectSelected(String subject) {
        ((CourseAdapter) mAdapter).getFilter().filter(subject);
    }

    @Override
    public void OnChapterSelected(String chapter) {
        ((CourseAdapter) mAdapter).getFilter().filter(chapter);
    }
}
