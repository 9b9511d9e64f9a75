/*
 * Robolectric tests of sign-in and the home screen against a test server. They cover logging in
 * through the real login form, the twenty home tiles, the parent's child picker, the offline
 * snackbar, and the record screens each listing the server's rows. The local signIn types
 * credentials and taps the button, and it is used where login itself is under test.
 * TestSupport.signIn is used where it is not. Results are read back through the PrefManager held
 * by App, which the login and home screens write.
 */
package com.alledor;

import static com.alledor.TestSupport.STUDENT;
import static com.alledor.TestSupport.list;
import static com.alledor.TestSupport.tap;
import static com.alledor.TestSupport.text;
import static com.alledor.TestSupport.waitForRows;
import static com.alledor.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alledor.userauth.LoginActivity;
import com.alledor.userauth.TransportActivity;
import com.alledor.utility.App;
import com.alledor.utility.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Listed in tile order: entry i is the screen that tapping tile i must start, and there are
     * exactly twenty of them.
     */
    private static final Class<?>[] TILE_SCREENS = {AttendanceActivity.class, GalleryFolderActivity.class,
            AssignmentActivity.class, InvoiceActivity.class, BirthdayActivity.class, CalendarActivity.class,
            TransportActivity.class, BooksActivity.class, ExamActivity.class, ExamTermsActivity.class,
            TeacherActivity.class, TimeTableActivity.class, NoticesActivity.class, NewsActivity.class,
            PollActivity.class, LMSCategoryActivity.class, CoursesActivity.class, WebviewActivity.class,
            WebConferenceListActivity.class, WebUrlListActivity.class};

    private String baseUrl;
    private PrefManager prefs;

    @Before
    public void setUp() throws Exception {
        baseUrl = TestSupport.startServer();
        // The PrefManager held by App; the login writes the user, the school and the children
        // here.
        prefs = App.getInstance().getPrefManager();
    }

    private static LoginActivity signIn(String username, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText(username);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // Waits until login either finishes, meaning success, or shows a toast, meaning failure,
        // whichever comes first.
        waitUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    @Test
    public void aStudentSignsInAndEachOfTheTwentyTilesOpensItsScreen() throws Exception {
        // A successful login starts the home screen; that intent is reused to build HomeActivity.
        Intent home = shadowOf(signIn("student", "student123")).getNextStartedActivity();
        assertEquals("11", prefs.getUser().getLoginuserID());
        assertEquals(baseUrl, prefs.getSchool().getBaseUrl());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The child picker is hidden for a student.
        assertEquals(View.GONE, activity.findViewById(R.id.spChild).getVisibility());
        assertEquals(20, list(activity).getAdapter().getItemCount());
        for (int i = 0; i < TILE_SCREENS.length; i++) {
            tap(list(activity), i);
            assertEquals(TILE_SCREENS[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aParentSignsInWithTheFirstChildAndAPickedChildIsWhatTheScreensPost() throws Exception {
        signIn("parent", "parent123");
        // A parent login stores both children and selects the first one, 21, by default.
        assertEquals(2, prefs.getChildren().size());
        assertEquals("21", prefs.getStudent().getStudentID());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((Spinner) home.findViewById(R.id.spChild)).setSelection(1);
        // Idling lets the picker's selection handler run, storing child 22; the timetable built
        // next is fetched for that child and lists History.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("22", prefs.getStudent().getStudentID());
        Activity timetable = Robolectric.buildActivity(TimeTableActivity.class).setup().get();
        waitForRows(list(timetable), 1);
        assertEquals("History", text(list(timetable).getChildAt(0), R.id.tvSubject));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginActivity login = signIn("parent", "wrong");
        // A failed login toasts the message from the server's reply.
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void offlineTheHomeScreenShowsARedSnackbar() {
        TestSupport.signIn(baseUrl, STUDENT, null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline when the home screen starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling lets the snackbar be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = home.findViewById(R.id.snackbar_text);
        assertEquals("Not connected to the internet", snackbar.getText().toString());
        assertEquals(Color.RED, snackbar.getCurrentTextColor());
    }

    @Test
    public void theRecordScreensListTheServersRowsAndTheMarkSheetTheStudentsPage() throws Exception {
        TestSupport.signIn(baseUrl, STUDENT, null);
        // Each entry gives a screen, the number of rows it must list and the title of its first
        // row.
        Object[][] screens = {{BooksActivity.class, 2, "Mathematics for Class 1"}, {AssignmentActivity.class, 1, "Fractions worksheet"},
                {TeacherActivity.class, 2, "Mr. Iyer"}, {SubjectsActivity.class, 1, "Mathematics"},
                {TransportActivity.class, 1, "Route 4: Lake Road"}, {PollActivity.class, 1, "Annual day theme"}};
        for (Object[] screen : screens) {
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            waitForRows(list(activity), (Integer) screen[1]);
            assertEquals(screen[2], text(list(activity).getChildAt(0), R.id.tvTitle));
        }
        WebviewActivity marks = Robolectric.buildActivity(WebviewActivity.class).setup().get();
        // The mark sheet is a page loaded from the base URL with the signed-in student's id 11 as
        // its query.
        assertEquals(baseUrl + "/marksheet?studentID=11", shadowOf((WebView) marks.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }
}
