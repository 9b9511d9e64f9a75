/*
 * Robolectric tests of the learning screens, run as STUDENT against a test server. They cover LMS
 * categories opening their items, the subject and chapter sheets that narrow those items, the
 * course list and its search filter, and course rows opening the image, PDF and video screens.
 * pick drives one sheet: it opens the sheet through a menu item, checks a row and taps it. The
 * item list shared with the activity is then re-awaited at its narrower size.
 */
package com.alledor;

import static com.alledor.TestSupport.STUDENT;
import static com.alledor.TestSupport.list;
import static com.alledor.TestSupport.pullToRefresh;
import static com.alledor.TestSupport.row;
import static com.alledor.TestSupport.signIn;
import static com.alledor.TestSupport.tap;
import static com.alledor.TestSupport.text;
import static com.alledor.TestSupport.waitForRows;
import static com.alledor.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.adapter.CourseAdapter;
import com.alledor.model.LMSCategoryModel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class LearningTest {

    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        baseUrl = TestSupport.startServer();
        signIn(baseUrl, STUDENT, null);
    }

    /** Opens the sheet of the menu item and taps its row at position. */
    private static void pick(ELearningByCategoryActivity activity, int menuItem, String tag, int rows, int position, String text) throws Exception {
        // Idling after the menu click lets the dialog fragment be shown before it is looked up by
        // its tag.
        shadowOf(activity).clickMenuItem(menuItem);
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(R.id.mRecyclerView);
        waitForRows(sheet, rows);
        // Each sheet row is itself a TextView.
        assertEquals(text, ((TextView) row(sheet, position)).getText().toString());
        tap(sheet, position);
    }

    @Test
    public void aCategoryOpensItsItemsWhichTheSubjectAndChapterSheetsNarrow() throws Exception {
        Activity categories = Robolectric.buildActivity(LMSCategoryActivity.class).setup().get();
        waitForRows(list(categories), 2);
        pullToRefresh(categories);
        // Reads the row text through the view id tvTItle, spelt as it stands.
        assertEquals("Worksheets", text(list(categories).getChildAt(1), R.id.tvTItle));
        tap(list(categories), 0);
        Intent intent = shadowOf(categories).getNextStartedActivity();
        assertEquals(ELearningByCategoryActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped category travels as a serialized LMSCategoryModel whose id is "1".
        assertEquals("1", ((LMSCategoryModel) intent.getSerializableExtra("com.campusbox.app.utility.OBJECT")).getId());

        ELearningByCategoryActivity activity = Robolectric.buildActivity(ELearningByCategoryActivity.class, intent).setup().get();
        RecyclerView items = list(activity);
        // All five items are listed unfiltered. Subject Science narrows them to three, and chapter
        // Plants then narrows them to two.
        waitForRows(items, 5);
        // The title row joins "Chapter : ", the chapter name and the item title.
        assertEquals("Chapter : Geometry Angles and triangles", text(row(items, 1), R.id.tvTitle));
        pick(activity, R.id.subject, "subject", 2, 1, "Science");
        waitForRows(items, 3);
        assertEquals("Science", text(row(items, 0), R.id.tvSubject));
        pick(activity, R.id.chapter, "chapter", 4, 2, "Plants");
        waitForRows(items, 2);
        assertEquals("Chapter : Plants How leaves make food", text(row(items, 1), R.id.tvTitle));
    }

    @Test
    public void coursesAreListedAndTheSearchNarrowsThem() throws Exception {
        Activity activity = Robolectric.buildActivity(CoursesActivity.class).setup().get();
        waitForRows(list(activity), 4);
        assertEquals("English", text(row(list(activity), 3), R.id.tvSubject));
        assertEquals("Download", text(row(list(activity), 3), R.id.tvDownload));
        // The SearchView is the action view of the search item in the toolbar menu.
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        // Filtering runs on a thread of its own (Robolectric runs it inline); the rows it reads
        // change only when the result is published on the main thread.
        ReflectionHelpers.callInstanceMethod(((CourseAdapter) list(activity).getAdapter()).getFilter(), "performFiltering", ClassParameter.from(CharSequence.class, "MATH"));
        // The list still shows all four rows after that direct call.
        assertEquals(4, list(activity).getAdapter().getItemCount());
        // Setting the query without submitting runs the adapter's filter; two of the four courses
        // remain.
        search.setQuery("MATH", false);
        waitForRows(list(activity), 2);
        assertEquals("Chapter : Geometry Triangles explained", text(row(list(activity), 1), R.id.tvTitle));
        // An empty query brings back all four rows.
        search.setQuery("", false);
        waitForRows(list(activity), 4);
    }

    @Test
    public void courseRowsOpenTheirScreensAndTheVideosChatTakesAMessage() throws Exception {
        Activity activity = Robolectric.buildActivity(CoursesActivity.class).setup().get();
        waitForRows(list(activity), 4);
        // Every course file is served under this path of the base URL.
        String file = baseUrl + "/uploads/study_material/";
        // Tapping a row's image opens ImageActivity labelled Course.
        row(list(activity), 0).findViewById(R.id.ivImage).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(file + "algebra-board.png", image.getStringExtra("com.campusbox.app.utility.OBJECT"));
        assertEquals("Course", image.getStringExtra("com.campusbox.app.utility.OBJECT1"));

        row(list(activity), 1).findViewById(R.id.tvDownload).performClick();
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(file + "photosynthesis.pdf", pdf.getStringExtra("url"));
        // Building the PDF screen stores the served file as course.pdf in its cache directory. The
        // test waits until that file has the size of the file on disk, then compares every byte.
        File cached = new File(Robolectric.buildActivity(PDFViewActivity.class, pdf).setup().get().getCacheDir(), "course.pdf");
        byte[] served = Files.readAllBytes(Paths.get("stubs/uploads/study_material/photosynthesis.pdf"));
        waitUntil(() -> cached.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(cached.toPath()));

        row(list(activity), 2).findViewById(R.id.tvDownload).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), video.getComponent().getClassName());
        // The video row passes only the video id, under the Url extra.
        assertEquals("Xb3L9Qm2TzA", video.getStringExtra("Url"));

        Activity youtube = Robolectric.buildActivity(YoutubeActivity.class, video).setup().get();
        // YoutubeActivity builds the embed URL from that id.
        assertEquals("https://www.youtube.com/embed/Xb3L9Qm2TzA", shadowOf((WebView) youtube.findViewById(R.id.webView)).getLastLoadedUrl());
        RecyclerView chat = list(youtube);
        // The chat starts with two messages; sending one appends a third row and empties the text
        // box.
        waitForRows(chat, 2);
        assertEquals("Is the sum of angles always 180?", text(row(chat, 1), R.id.messageTv));
        EditText message = youtube.findViewById(R.id.etMessage);
        message.setText("Yes, in a flat triangle");
        youtube.findViewById(R.id.btnSend).performClick();
        waitForRows(chat, 3);
        assertEquals("Yes, in a flat triangle", text(row(chat, 2), R.id.messageTv));
        assertEquals("", message.getText().toString());
    }
}
