/*
 * Runs the grid and list screens under Robolectric against the local test server, signed in as the
 * student unless a test signs in again. Each test builds an activity, waits for its background
 * load to fill mList or the list's rows, then taps cells and checks text colour, background
 * drawable and the day sheet found under the Tablet_specific tag. Grid positions count from the
 * first Sunday shown, so month arithmetic sets every index below.
 */
package com.alledor;

import static com.alledor.TestSupport.CHILD;
import static com.alledor.TestSupport.PARENT;
import static com.alledor.TestSupport.STUDENT;
import static com.alledor.TestSupport.list;
import static com.alledor.TestSupport.row;
import static com.alledor.TestSupport.signIn;
import static com.alledor.TestSupport.tap;
import static com.alledor.TestSupport.text;
import static com.alledor.TestSupport.waitForRows;
import static com.alledor.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarExamTest {

    /**
     * Kept so a test can sign in again as another user on the same server.
     */
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        baseUrl = TestSupport.startServer();
        // Every test starts as the student with no chosen child.
        signIn(baseUrl, STUDENT, null);
    }

    /** Picks Previous or Next until the grid shows March 2026 (whose 1st is a Sunday, cell 0). */
    private static RecyclerView toMarch2026(MonthGridActivity<?> activity) {
        int months;
        // Months still to move: from June 2025 the count is 1*12 + 2 - 5 = 9, so Next is picked
        // nine times; a negative count picks Previous.
        while ((months = (2026 - activity.currentDate.get(Calendar.YEAR)) * 12 + Calendar.MARCH - activity.currentDate.get(Calendar.MONTH)) != 0) {
            shadowOf(activity).clickMenuItem(months > 0 ? R.id.next : R.id.previous);
        }
        return list(activity);
    }

    /**
     * Only positions the layout manager has laid out return a view.
     */
    private static TextView cell(RecyclerView grid, int position) {
        return (TextView) grid.getLayoutManager().findViewByPosition(position);
    }

    private static int background(RecyclerView grid, int position) {
        // Compares resource ids such as R.drawable.cal_row_bg rather than drawables.
        return shadowOf(cell(grid, position).getBackground()).getCreatedFromResId();
    }

    private static boolean highlighted(RecyclerView grid, int position) {
        // White text is how a highlighted day shows.
        return cell(grid, position).getCurrentTextColor() == grid.getResources().getColor(R.color.colorWhite);
    }

    private static String sheet(MonthGridActivity<?> activity) {
        // The day sheet is a fragment whose root view is a single TextView listing the day's names
        // or events.
        return ((TextView) activity.getSupportFragmentManager().findFragmentByTag("Tablet_specific").getView()).getText().toString();
    }

    @Test
    public void birthdaysHighlightTheirDaysListTheirNamesAndFollowTheMonth() throws Exception {
        BirthdayActivity activity = Robolectric.buildActivity(BirthdayActivity.class).setup().get();
        RecyclerView grid = toMarch2026(activity);
        // Three birthdays come back for the student.
        waitUntil(() -> activity.mList.size() == 3);
        // With the 1st in cell 0, cell 13 is 14 March; tapping it opens its sheet.
        tap(grid, 13);
        assertEquals("March 2026", activity.getSupportActionBar().getSubtitle());
        // Five weeks of seven: 31 March days in cells 0 to 30, then 1 to 4 April.
        assertEquals(35, grid.getAdapter().getItemCount());
        assertEquals("14", cell(grid, 13).getText().toString());
        assertEquals(R.drawable.cal_row_bg, background(grid, 13));
        assertFalse(highlighted(grid, 12));
        assertEquals("Rohan Gupta\nSara Ali", sheet(activity));

        // April 2026 starts on a Wednesday, so cell 0 is 29 March in the hint colour, cell 3 is 1
        // April in black and cell 4 is the highlighted 2 April; cell 13, now 10 April, must lose
        // March's highlight.
        shadowOf(activity).clickMenuItem(R.id.next);
        tap(grid, 0);
        assertEquals("April 2026", activity.getSupportActionBar().getSubtitle());
        assertEquals("29", cell(grid, 0).getText().toString());
        assertEquals(grid.getResources().getColor(R.color.colorHintLight), cell(grid, 0).getCurrentTextColor());
        assertTrue(highlighted(grid, 4));
        assertFalse(highlighted(grid, 13));
        assertEquals(grid.getResources().getColor(android.R.color.black), cell(grid, 3).getCurrentTextColor());

        // After signing in as the parent with CHILD and going back to March, load refetches and
        // only that child's birthday comes back, on 20 March in cell 19, while 14 March loses its
        // highlight.
        signIn(baseUrl, PARENT, CHILD);
        shadowOf(activity).clickMenuItem(R.id.previous);
        activity.load();
        waitUntil(() -> activity.mList.size() == 1);
        tap(grid, 19);
        assertTrue(highlighted(grid, 19));
        assertFalse(highlighted(grid, 13));
        assertEquals("Anita Roy", sheet(activity));
    }

    @Test
    public void calendarColoursHolidaysAndEventsAsFlaggedAndListsADaysEvents() throws Exception {
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        RecyclerView grid = toMarch2026(activity);
        // Six March events come back.
        waitUntil(() -> activity.mList.size() == 6);
        tap(grid, 24);
        // Cell 9 is 10 March, cell 17 is 18 March and cell 24 is 25 March; one flag gives green,
        // the other blue, and a day with both gets rect_blue_green.
        assertEquals(R.drawable.rect_green, background(grid, 9));
        assertEquals(R.drawable.rect_blue, background(grid, 17));
        assertEquals(R.drawable.rect_blue_green, background(grid, 24));
        assertEquals("Sports day\nFounders' day", sheet(activity));

        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Tablet_specific")).dismiss();
        // Dismissing the sheet first lets the final null check show that no later tap opened
        // another.
        shadowOf(activity).clickMenuItem(R.id.next);
        // Reused cells keep no other day's look or events: only Mar 31 (2) and Apr 6 (8) have some.
        for (int position = 0; position < 35; position++) {
            if (position != 2 && position != 8) {
                tap(grid, position);
            }
        }
        // In April, cell 8 is 6 April with its blue flag, while cell 24, now 22 April, which
        // showed 25 March's two flags, is back to black text on rect_white.
        assertEquals(R.drawable.rect_blue, background(grid, 8));
        assertEquals(grid.getResources().getColor(android.R.color.black), cell(grid, 24).getCurrentTextColor());
        assertEquals(R.drawable.rect_white, background(grid, 24));
        // None of the 33 days tapped without events opened a sheet.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Tablet_specific"));
    }

    @Test
    public void attendanceListsTheStudentsDays() throws Exception {
        Activity activity = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        // Three attendance rows; the second shows its date in dd MMM yyyy form and its status.
        waitForRows(list(activity), 3);
        assertEquals("03 Mar 2026", text(list(activity).getChildAt(1), R.id.tvDate));
        assertEquals("Absent", text(list(activity).getChildAt(1), R.id.tvStatus));
    }

    @Test
    public void examsListTheScheduleOfTheChildsClass() throws Exception {
        // As the parent with CHILD chosen, the schedule is that child's class; date and time
        // appear as the server sends them.
        signIn(baseUrl, PARENT, CHILD);
        Activity activity = Robolectric.buildActivity(ExamActivity.class).setup().get();
        waitForRows(list(activity), 1);
        View row = list(activity).getChildAt(0);
        assertEquals("English", text(row, R.id.tvSubjectName));
        assertEquals("ENG-2", text(row, R.id.tvSubjectCode));
        assertEquals("2026-04-06", text(row, R.id.tvDate));
        assertEquals("10:00", text(row, R.id.tvTime));
    }

    @Test
    public void marksListEachSubjectWithItsExams() throws Exception {
        Activity activity = Robolectric.buildActivity(ExamTermsActivity.class).setup().get();
        // Two subjects come back, Mathematics first; its inner list's second exam shows mark and
        // maximum joined by a slash.
        waitForRows(list(activity), 2);
        View maths = list(activity).getChildAt(0);
        assertEquals("Mathematics", text(maths, R.id.tvSubject));
        View midTerm = ((RecyclerView) maths.findViewById(R.id.mRecyclerView)).getChildAt(1);
        assertEquals("Mid term", text(midTerm, R.id.tvExamName));
        assertEquals("42/50", text(midTerm, R.id.tvMarks));
        // Rebinding must not stack another divider on the inner list: exactly one decoration
        // remains.
        list(activity).getAdapter().notifyDataSetChanged();
        assertEquals(1, ((RecyclerView) row(list(activity), 0).findViewById(R.id.mRecyclerView)).getItemDecorationCount());
    }
}
