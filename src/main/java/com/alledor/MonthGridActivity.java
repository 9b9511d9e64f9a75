/*
 * Lays a list screen's dated rows over a seven-column month grid. mCells holds one cell for every
 * day of the whole weeks that cover currentDate's month, starting on a Sunday. The rows themselves
 * are still loaded into mList by BaseListActivity. showMonth builds the cells once on create and
 * again for each Previous or Next, and it notifies the same adapter each time. Subclasses supply
 * the cell for each day.
 */
package com.alledor;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A list screen whose rows (the call's dated rows, in mList) are shown on a seven-column month
 * grid: the cells are the days of the whole weeks, Sunday first, around currentDate's month, which
 * the toolbar's Previous and Next move.
 */
public abstract class MonthGridActivity<T> extends BaseListActivity<T> {

    /**
     * Rebuilt in place by showMonth, since subclasses hand this instance to their adapters in
     * createAdapter.
     */
    protected final ArrayList<T> mCells = new ArrayList<>();
    /**
     * Starts at now; only its month and year matter to the grid. Adapters receive this same
     * Calendar, so they see each move.
     */
    protected final Calendar currentDate = Calendar.getInstance();

    /** The cell of one day. */
    protected abstract T cell(Date day);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        // Runs after super.onCreate, so mAdapter already exists for the notify in showMonth. A
        // move of 0 only sets the subtitle and builds the first grid.
        showMonth(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_month, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.previous || item.getItemId() == R.id.next) {
            // Moves are relative to the shown month, one at a time.
            showMonth(item.getItemId() == R.id.next ? 1 : -1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Moves currentDate by months and rebuilds the cells from the Sunday on or before the 1st. */
    private void showMonth(int months) {
        // Adding months can clamp the day of month, for example 31 January plus one gives 28 or 29
        // February. The grid ignores this because it starts from the 1st.
        currentDate.add(Calendar.MONTH, months);
        getSupportActionBar().setSubtitle(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(currentDate.getTime()));
        Calendar day = (Calendar) currentDate.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Steps back to that week's Sunday. If the 1st is a Wednesday (DAY_OF_WEEK 4), this adds
        // SUNDAY (1) - 4 = -3 days. If the 1st is a Sunday, it adds 0.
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
}
