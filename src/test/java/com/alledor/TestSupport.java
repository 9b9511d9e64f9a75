/*
 * Gives the screen tests a replacement school server, a signed-in session and helpers that drive
 * the UI under Robolectric. startServer runs first and returns the base URL, which signIn stores
 * so that screens launched afterwards send their requests to that server. Replies arrive on the
 * main looper, so waitUntil and waitForRows alternate idling the looper with short sleeps until
 * the expected state appears. row, tap and pullToRefresh lay out or drive the list by hand and
 * then idle the looper, so the callbacks they trigger have run before the test reads views with
 * text.
 */
package com.alledor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alledor.model.ChildModel;
import com.alledor.model.SchoolModel;
import com.alledor.model.UserModel;
import com.alledor.utility.App;
import com.alledor.utility.PrefManager;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import school.SchoolServer;

/** Shared steps of the screen tests: the server replacement, a signed-in user, waiting, tapping. */
final class TestSupport {

    /**
     * Gson reads these relaxed JSON texts (bare names, single-quoted values) leniently, and signIn
     * turns them into a UserModel or a ChildModel.
     */
    static final String STUDENT = "{usertype:'Student',loginuserID:'11',classesID:'1',sectionID:'A'}";
    static final String PARENT = "{usertype:'Parent',loginuserID:'501'}";
    static final String CHILD = "{studentID:'21',classesID:'2',sectionID:'B'}";

    /**
     * Stays null until the first startServer call; later calls in the same class loader return it
     * without starting another server.
     */
    private static String baseUrl;

    /** The server replacement with stubs/' data, on the port of the base_url setting, once a run. */
    static String startServer() throws IOException {
        if (baseUrl == null) {
            // The port comes from the app's base_url resource, so the app's requests reach this
            // server: a base_url ending in :8642/ binds localhost:8642, and one with no port gives
            // -1, which InetSocketAddress rejects.
            baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
            try {
                // A test class loaded by another class loader has its own null baseUrl but finds
                // the port already bound; the BindException is ignored, which leaves the port to
                // the server that is already running.
                new SchoolServer("stubs/school-data.json", URI.create(baseUrl).getPort());
            } catch (BindException startedByAnotherTestClassLoader) {
            }
        }
        return baseUrl;
    }

    /** Stores what sign-in stores: the school, the user and, for a parent, the picked child. */
    static void signIn(String baseUrl, String user, String student) {
        PrefManager prefs = App.getInstance().getPrefManager();
        prefs.setSchool(new SchoolModel(baseUrl));
        // Each call parses a new model, so tests never share model objects.
        prefs.setUser(new Gson().fromJson(user, UserModel.class));
        prefs.setStudent(new Gson().fromJson(student, ChildModel.class));
    }

    /** Runs the main looper, where the server's replies arrive, until done holds. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s. Sleeping gives the server thread time to answer,
        // and idling runs the reply callbacks posted to the main looper.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked again after the loop, so one met on the last round passes and a
        // timeout fails the test instead of returning silently.
        assertTrue("timed out", done.getAsBoolean());
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.mRecyclerView);
    }

    static void waitForRows(RecyclerView recyclerView, int count) throws InterruptedException {
        // The adapter must already be set, and the count must match exactly, so a list that
        // overshoots never matches and times out.
        waitUntil(() -> recyclerView.getAdapter().getItemCount() == count);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position, with the list laid out tall enough to hold every row. */
    static View row(RecyclerView recyclerView, int position) {
        // With no window here, the list is given a fixed 480 by 4000 px frame by hand; a row lying
        // below 4000 px gets no view, and findViewByPosition then returns null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 4000);
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    /** A finger tap on the row at position, as RecyclerTouchListener sees one. */
    static void tap(RecyclerView recyclerView, int position) {
        View row = row(recyclerView, position);
        // The row's centre in the list's coordinates: a row with top 100 and height 60 is hit at y
        // = 130.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN then UP at the same point 50 ms apart reads as a tap rather than a long press or a
        // scroll, and both events go through the RecyclerView so its item touch listeners see
        // them.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A pull down on the screen's list: the spinner shows and, as at the end of its animation
     * (which Robolectric doesn't deliver), the layout calls its listener; then waits for the
     * spinner and the reload's dialog to stop, so that no reply arrives after the test.
     */
    static void pullToRefresh(Activity activity) throws Exception {
        SwipeRefreshLayout layout = activity.findViewById(R.id.mSwipeRefreshLayout);
        // Reads the layout's private listener by reflection, which fails with NoSuchFieldException
        // if the field is renamed.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // The refresh must show a dialog, because getLatestDialog gives the last dialog
        // Robolectric recorded; the wait ends once the spinner is off and that dialog is
        // dismissed.
        waitUntil(() -> !layout.isRefreshing() && !ShadowDialog.getLatestDialog().isShowing());
    }

    static String text(View root, int id) {
        // The view with id must be a TextView under root, or the cast or the lookup throws.
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
