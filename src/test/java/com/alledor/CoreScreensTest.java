/*
 * Robolectric tests that drive single screens of the app against a test server started before each
 * test, after signing in as STUDENT. Each test builds one activity with the intent extras it
 * reads, waits until the server reply has filled its list, and then checks row texts by view id or
 * the intent the screen started next. One test runs its own MockWebServer so it can queue exact
 * replies in order. The image test turns on native graphics so the loaded bitmap has real pixels
 * to read.
 */
package com.alledor;

import static com.alledor.TestSupport.CHILD;
import static com.alledor.TestSupport.PARENT;
import static com.alledor.TestSupport.STUDENT;
import static com.alledor.TestSupport.list;
import static com.alledor.TestSupport.pullToRefresh;
import static com.alledor.TestSupport.signIn;
import static com.alledor.TestSupport.tap;
import static com.alledor.TestSupport.text;
import static com.alledor.TestSupport.waitForRows;
import static com.alledor.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alledor.model.webconference.WebConferenceModel;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class CoreScreensTest {

    /**
     * Base URL returned by startServer; it is passed to signIn and used to build the image URL.
     */
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        baseUrl = TestSupport.startServer();
        signIn(baseUrl, STUDENT, null);
    }

    /**
     * Pops the next intent the activity started, or returns null when it started none, so each
     * call sees a different start.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void invoiceDetailsShowsFeeHeadsAndTotals() throws Exception {
        Activity activity = Robolectric.buildActivity(InvoiceDetailsActivity.class,
                new Intent().putExtra("invoiceID", "INV-1101")).setup().get();
        waitForRows(list(activity), 2);
        // The totals are read after a pull to refresh, so they must still be right once the reload
        // has replaced the first load.
        pullToRefresh(activity);
        // The totals block is the container two levels above tvNetAmount; searching from there
        // keeps the lookups out of the list rows. Total 1500 plus previous balance 100 gives the
        // net 1600 asserted below.
        View totals = (View) activity.findViewById(R.id.tvNetAmount).getParent().getParent();
        assertEquals("₹1500", text(totals, R.id.tvTotal));
        assertEquals("₹100", text(totals, R.id.tvPreviousBalance));
        assertEquals("₹1600", text(totals, R.id.tvNetAmount));
        assertEquals("Lab fee", text(list(activity).getChildAt(1), R.id.tvTitle));
    }

    @Test
    public void timetableListsTheStudentsOwnRoutine() throws Exception {
        TimeTableActivity activity = Robolectric.buildActivity(TimeTableActivity.class).setup().get();
        waitForRows(list(activity), 2);
        assertEquals("Mathematics", text(list(activity).getChildAt(0), R.id.tvSubject));
        assertEquals("09:00 - 09:45", text(list(activity).getChildAt(0), R.id.tvTime));
    }

    @Test
    public void aFailedReplyOrAnEmptyArrayLeavesTheListAsItWas() throws Exception {
        // The queued replies are served in order: the first fills the list with one Art row, the
        // second is a failure reply and the third is an empty array.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("[{result:'success',routines:[{subject:'Art'}]}]"));
        server.enqueue(new MockResponse().setBody("[{result:'failed',message:'No record found'}]"));
        server.enqueue(new MockResponse().setBody("[]"));
        // The trailing slash is stripped so paths join onto this URL the same way they join onto
        // the shared base URL.
        signIn(server.url("/").toString().replaceAll("/$", ""), STUDENT, null);
        TimeTableActivity activity = Robolectric.buildActivity(TimeTableActivity.class).setup().get();
        waitForRows(list(activity), 1);
        // Calls 2 and 3 take the failed reply and then the empty one; after each, the list must
        // still hold only the Art row.
        for (int call = 2; call <= 3; call++) {
            activity.studentClassTimetable();
            // The reply counts as handled once the latest dialog is no longer showing.
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(1, list(activity).getAdapter().getItemCount());
            assertEquals("Art", text(list(activity).getChildAt(0), R.id.tvSubject));
        }
        // takeRequest returns the first recorded request, the initial load, whose form body
        // carries the signed-in student's id.
        assertEquals("studentID=11", server.takeRequest().getBody().readUtf8());
        server.shutdown();
    }

    @Test
    public void aConferenceJoinsTheRoomAfterTheUrlsLastSlash() throws Exception {
        Activity activity = Robolectric.buildActivity(WebConferenceListActivity.class).setup().get();
        waitForRows(list(activity), 3);
        pullToRefresh(activity);
        // Rows 1 and 2 have no server part in their URL, so tapping either one starts nothing and
        // shows the toast.
        for (int withoutServer = 1; withoutServer <= 2; withoutServer++) {
            tap(list(activity), withoutServer);
            assertNull(next(activity));
            assertEquals("Invalid server URL!", ShadowToast.getTextOfLatestToast());
        }
        // For row 0, the URL is split at its last slash: the part before it becomes serverURL and
        // the part after it, maths-1A, becomes the room.
        tap(list(activity), 0);
        Intent joined = next(activity);
        assertEquals(JitsiMeetActivity.class.getName(), joined.getComponent().getClassName());
        assertEquals("https://meet.example.org/school", joined.getStringExtra("serverURL"));
        assertEquals("maths-1A", joined.getStringExtra("room"));
    }

    @Test
    public void aWebLinkOpensInACustomTab() throws Exception {
        // Signs in again as PARENT with CHILD, so the link list is fetched for that child.
        signIn(baseUrl, PARENT, CHILD);
        Activity activity = Robolectric.buildActivity(WebUrlListActivity.class).setup().get();
        waitForRows(list(activity), 1);
        pullToRefresh(activity);
        tap(list(activity), 0);
        Intent webview = next(activity);
        // The link travels as a serialized WebConferenceModel under the OBJECT extra key.
        WebConferenceModel model = (WebConferenceModel) webview.getSerializableExtra("com.campusbox.app.utility.OBJECT");
        assertEquals("https://library.example.org/class2", model.getUrl());

        // The webview screen gets the captured intent; it must hand the URL on as an ACTION_VIEW
        // intent and finish itself.
        Activity tab = Robolectric.buildActivity(WebConferenceWebviewActivity.class, webview).setup().get();
        Intent custom = next(tab);
        assertEquals(Intent.ACTION_VIEW, custom.getAction());
        assertEquals(Uri.parse("https://library.example.org/class2"), custom.getData());
        assertTrue(tab.isFinishing());
    }

    @Test
    public void jitsiJoinsTheTypedRoomOnItsServerAndNothingWithoutOne() {
        JitsiActivity activity = Robolectric.buildActivity(JitsiActivity.class).setup().get();
        // With the conference name still empty, the click starts nothing.
        activity.onButtonClick(null);
        assertNull(next(activity));
        ((EditText) activity.findViewById(R.id.conferenceName)).setText("staff-room");
        activity.onButtonClick(null);
        Intent joined = next(activity);
        // The server comes from the screen, not from the text the user typed; only the room name
        // is taken from the field.
        assertEquals("https://conf.meetings.example/", joined.getStringExtra("serverURL"));
        assertEquals("staff-room", joined.getStringExtra("room"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageScreenShowsTheServedImageUnderItsTitle() throws Exception {
        Activity activity = Robolectric.buildActivity(ImageActivity.class, new Intent()
                .putExtra("com.campusbox.app.utility.OBJECT", baseUrl + "/uploads/news/annual-day.png")
                .putExtra("com.campusbox.app.utility.OBJECT1", "News")).setup().get();
        // The title comes from the OBJECT1 extra.
        assertEquals("News", activity.getTitle().toString());
        ImageView image = activity.findViewById(R.id.ivImage);
        // Polls until the image has loaded and its centre pixel equals the expected ARGB value.
        waitUntil(() -> {
            Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == 0xFFF9A825;
        });
    }
}
