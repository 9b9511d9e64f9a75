/*
 * Robolectric tests of the news, notice and gallery screens, run as STUDENT against a test server
 * started before each test. They check that each list shows the server's rows and that a news card
 * opens a sheet with its texts. They also check that images open ImageActivity with a URL and a
 * label, and that the download button asks for storage permission before enqueuing anything. The
 * click helper clicks a view inside a row, then idles the main looper so fragments and dialogs
 * posted by the click are shown before the test looks for them.
 */
package com.alledor;

import static com.alledor.TestSupport.STUDENT;
import static com.alledor.TestSupport.list;
import static com.alledor.TestSupport.row;
import static com.alledor.TestSupport.signIn;
import static com.alledor.TestSupport.tap;
import static com.alledor.TestSupport.text;
import static com.alledor.TestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class NewsGalleryTest {

    /**
     * URL of the first news row's image, expected both in the ImageActivity intent and in the
     * download request.
     */
    private static final String NEWS_IMAGE = "http://localhost:8642/uploads/news/annual-day.png";

    @Before
    public void setUp() throws Exception {
        signIn(TestSupport.startServer(), STUDENT, null);
    }

    private static void click(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks that the intent targets ImageActivity and carries the image URL under OBJECT and the
     * label under OBJECT1.
     */
    private static void assertImageScreen(Intent intent, String url, String label) {
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("com.campusbox.app.utility.OBJECT"));
        assertEquals(label, intent.getStringExtra("com.campusbox.app.utility.OBJECT1"));
    }

    @Test
    public void newsNoticesAndFoldersListTheServersRows() throws Exception {
        Activity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        waitForRows(list(news), 2);
        assertEquals("Annual Day", text(row(list(news), 0), R.id.tvTitle));
        assertEquals("Annual Day on 20 December", text(row(list(news), 0), R.id.tvHeadline));
        assertEquals("2026-12-01 by Principal", text(row(list(news), 0), R.id.tvDate));

        Activity notices = Robolectric.buildActivity(NoticesActivity.class).setup().get();
        waitForRows(list(notices), 2);
        assertEquals("Winter break", text(row(list(notices), 0), R.id.tvTitle));
        assertEquals("The school is closed from 24 December to 1 January.", text(row(list(notices), 0), R.id.tvNotice));

        Activity folders = Robolectric.buildActivity(GalleryFolderActivity.class).setup().get();
        waitForRows(list(folders), 2);
        assertEquals("Sports Meet", text(row(list(folders), 1), R.id.tvTitle));
    }

    @Test
    public void aNewsCardOpensTheSheetWithItsTextsAndItsImageTheImageScreen() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        waitForRows(list(activity), 2);
        click(row(list(activity), 1), R.id.mCardView);
        // The card's detail sheet is the fragment tagged Tablet_specific.
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("Tablet_specific").getView();
        assertEquals("Science fair winners", text(sheet, R.id.tvTitle));
        assertEquals("Class 3 wins the science fair", text(sheet, R.id.tvHeadline));
        assertEquals("Meera's solar oven took the first prize.", text(sheet, R.id.tvSubject));
        assertEquals("2026-11-20 by Ms. Das", text(sheet, R.id.tvDate));

        // Tapping the image of row 0 opens it labelled News.
        click(row(list(activity), 0), R.id.ivImage);
        assertImageScreen(shadowOf(activity).getNextStartedActivity(), NEWS_IMAGE, "News");
    }

    @Test
    public void aFolderListsItsOwnImagesAndAnImageOpensTheImageScreen() throws Exception {
        Activity folders = Robolectric.buildActivity(GalleryFolderActivity.class).setup().get();
        waitForRows(list(folders), 2);
        // Tapping folder 1, Sports Meet, opens its image list, which is titled with the folder
        // name and holds three images.
        tap(list(folders), 1);
        Intent next = shadowOf(folders).getNextStartedActivity();

        Activity images = Robolectric.buildActivity(GalleryImagesActivity.class, next).setup().get();
        waitForRows(list(images), 3);
        assertEquals("Sports Meet", images.getTitle().toString());
        click(row(list(images), 2), R.id.ivImage);
        assertImageScreen(shadowOf(images).getNextStartedActivity(), "http://localhost:8642/uploads/gallery/2/prizes.png", "Gallery");
    }

    @Test
    public void theDownloadButtonAsksForThePermissionThenEnqueuesTheImage() throws Exception {
        Activity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        waitForRows(list(activity), 2);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // Without the permission, the click enqueues nothing and requests WRITE_EXTERNAL_STORAGE
        // instead.
        click(row(list(activity), 0), R.id.fabDownload);
        assertEquals(0, downloads.getRequestCount());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Once the permission is granted, the same click enqueues exactly one request for the
        // image and shows an AlertDialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(row(list(activity), 0), R.id.fabDownload);
        assertEquals(1, downloads.getRequestCount());
        assertEquals(Uri.parse(NEWS_IMAGE), shadowOf(downloads.getRequest(0)).getUri());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
