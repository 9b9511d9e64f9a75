/*
 * Robolectric tests of the fee flow: the slip list and its total due, ticking slips to pay,
 * handing off to the PaymentStandard gateway screen, and the gateway's result shown on the fee
 * screen. PostRecordingWebView replaces the WebView shadow. It records what the gateway posts, and
 * it lets a test play a finished page together with the body its script reads. InvoiceActivity
 * starts PayInvoiceActivity for request code 1. PayInvoiceActivity forwards that result to
 * PaymentStandard and finishes, so the gateway's answer comes back to InvoiceActivity, which the
 * test plays with receiveResult.
 */
package com.alledor;

import static com.alledor.TestSupport.CHILD;
import static com.alledor.TestSupport.PARENT;
import static com.alledor.TestSupport.STUDENT;
import static com.alledor.TestSupport.list;
import static com.alledor.TestSupport.signIn;
import static com.alledor.TestSupport.tap;
import static com.alledor.TestSupport.text;
import static com.alledor.TestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.talnora.in.ipg.PaymentStandard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Registers the recording shadow for every WebView built in these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeesTest.PostRecordingWebView.class)
public class FeesTest {

    /** Robolectric's WebView shadow, also keeping what postUrl posts and showing a loaded page. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * postedUrl stays null until postUrl is called; the missing-amount test relies on this.
         */
        String postedUrl, postedData, title;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // The posted bytes are turned into a string so the test can match the form body as
            // text.
            postedData = new String(postData);
        }

        @Implementation
        protected String getTitle() {
            // Returns the title set by pageFinished, and null before it is called.
            return title;
        }

        /** The gateway's page finishes loading with this title and its script reads this body. */
        Activity pageFinished(String title, String body) {
            this.title = title;
            // Runs the activity's own page-finished handler with the posted URL first, then hands
            // the body to the latest evaluateJavascript callback. The body comes JSON-quoted, the
            // way script results arrive.
            getWebViewClient().onPageFinished((WebView) realView, postedUrl);
            getLastEvaluatedJavascriptCallback().onReceiveValue(body);
            // Returns the owning activity so the caller can check whether it is finishing.
            return (Activity) realView.getContext();
        }
    }

    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        baseUrl = TestSupport.startServer();
        signIn(baseUrl, STUDENT, null);
    }

    /**
     * Builds the gateway screen with the given intent and returns the shadow of its web_view.
     */
    private static PostRecordingWebView payment(Intent intent) {
        Activity activity = Robolectric.buildActivity(PaymentStandard.class, intent).setup().get();
        return Shadow.extract(activity.findViewById(R.id.web_view));
    }

    @Test
    public void feeScreenShowsTheSlipsAndTheTotalDueAndOpensASlip() throws Exception {
        InvoiceActivity activity = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        waitForRows(list(activity), 3);
        // The total due sums the student's three slips to 1750; after switching to the parent's
        // child below it becomes 1800.
        assertEquals("₹1750", text(activity.findViewById(R.id.linPayment), R.id.tvTotalDueAmount));
        tap(list(activity), 1);
        assertEquals("Transport", text(list(activity).getChildAt(1), R.id.tvInvoiceType));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvoiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("INV-1102", details.getStringExtra("invoiceID"));

        // Signs in again as the parent, so a freshly built fee screen reads the child's slips.
        signIn(baseUrl, PARENT, CHILD);
        activity = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        waitForRows(list(activity), 1);
        assertEquals("₹1800", text(activity.findViewById(R.id.linPayment), R.id.tvTotalDueAmount));
    }

    @Test
    public void payingTheTickedSlipsPostsToTheGatewayAndItsResultShowsOnTheFeeScreen() throws Exception {
        InvoiceActivity fees = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        fees.payFees(null);
        Intent payList = shadowOf(fees).getNextStartedActivity();
        assertEquals(PayInvoiceActivity.class.getName(), payList.getComponent().getClassName());
        // Request code 1 is what ties the later receiveResult back to this start.
        assertEquals(1, shadowOf(fees).getNextStartedActivityForResult().requestCode);

        PayInvoiceActivity activity = Robolectric.buildActivity(PayInvoiceActivity.class, payList).setup().get();
        waitForRows(list(activity), 3);
        // Paying with no slip ticked starts nothing.
        activity.pay(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Row 0 is ticked, then row 1 is ticked and unticked, which leaves only row 0 and a total
        // of 1500. Ticking row 1 again adds its 250, for 1750.
        for (int row : new int[]{0, 1, 1}) {
            list(activity).getChildAt(row).findViewById(R.id.checkbox).performClick();
        }
        assertEquals("₹1500", text(activity.getWindow().getDecorView(), R.id.tvTotalAmount));
        list(activity).getChildAt(1).findViewById(R.id.checkbox).performClick();
        assertEquals("₹1750", text(activity.getWindow().getDecorView(), R.id.tvTotalAmount));
        activity.pay(null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentStandard.class.getName(), pay.getComponent().getClassName());
        // FORWARD_RESULT sends the gateway's result past PayInvoiceActivity, which finishes,
        // straight to the fee screen.
        assertTrue((pay.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(pay.getStringExtra("orderId").matches("\\d+"));
        // The amount is sent as a bare number, without the currency sign.
        assertEquals("1750", pay.getStringExtra("transactionAmount"));
        assertEquals("INR", pay.getStringExtra("transactionCurrency"));
        assertEquals("School fees", pay.getStringExtra("transactionDescription"));
        assertEquals("S", pay.getStringExtra("transactionType"));
        assertTrue(activity.isFinishing());

        PostRecordingWebView gateway = payment(pay);
        assertEquals("http://localhost:8643/ipg/transaction", gateway.postedUrl);
        // The body must be a merchantRequest of at least 40 word or dash characters, followed by
        // the MID field.
        assertTrue(gateway.postedData, gateway.postedData.matches("merchantRequest=[\\w-]{40,}&MID=TESTMID0001"));
        // A response page whose body holds no result keeps the gateway screen open.
        assertFalse(gateway.pageFinished("Payment Response", "\"<body>Session expired, please try again</body>\"").isFinishing());

        // Plays the gateway's declined result arriving back at the fee screen for the
        // PayInvoiceActivity start.
        shadowOf(fees).receiveResult(payList, Activity.RESULT_OK, new Intent()
                .putExtra("orderId", pay.getStringExtra("orderId")).putExtra("PgMeTrnRefNo", "REF-7")
                .putExtra("statusDescription", "Declined"));
        // Idling the main looper lets the result handler run and show its dialog.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Status desc: Declined\nRef No: REF-7\nOrder id: " + pay.getStringExtra("orderId"), message.getText().toString());
    }

    @Test
    public void paymentWithAMissingAmountPostsNothing() {
        // Without transactionAmount the gateway never calls postUrl, so postedUrl stays null.
        assertNull(payment(new Intent().putExtra("orderId", "42").putExtra("transactionCurrency", "INR")
                .putExtra("transactionDescription", "School fees").putExtra("transactionType", "S")).postedUrl);
    }
}
