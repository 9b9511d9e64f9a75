/*
 * Runs one payment through a WebView. onCreate reads the merchant key and MID, checks the five
 * order fields from the launching intent, has AWLMEAPI build the request message and POSTs it to
 * the configured transaction URL. When a finished page has the expected title, its HTML is read
 * back through JavaScript, and the pipe-separated response is split into named extras and returned
 * with RESULT_OK before the WebView is torn down. A broadcast with the configured action closes
 * the activity at any time. A failure before the POST only logs, leaving the activity open with no
 * result set.
 */
package com.talnora.in.ipg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.awl.merchanttoolkit.dto.ReqMsgDTO;
import com.awl.merchanttoolkit.transaction.AWLMEAPI;
import com.talnora.in.utility.Utility;

import java.io.IOException;

/**
 * handles Creation of merchantRequest String and performs the Payment Processing.
 * This will send the standard Transaction request message to Transaction Url and receives the transaction
 * response from response Url.
 */
public class PaymentStandard extends AppCompatActivity {
    private FrameLayout webViewContainer;
    private WebView webView;
    private String encryptionKey, mid, merchantRequest;
    /**
     * The simple class name is the log tag for every error logged below.
     */
    private String Tag = getClass().getSimpleName();

    /**
     * Lets another component close this screen by broadcasting the action named by
     * broadcast_action_name. No result is set on this path, so the caller sees the default
     * cancelled result.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getString(R.string.broadcast_action_name));
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity instance.
        registerReceiver(receiver, intentFilter);
        final ProgressBar progressBar = findViewById(R.id.ipg_progressBar);
        webViewContainer = findViewById(R.id.frame_layout);
        webView = findViewById(R.id.web_view);
        // Cookies, cache and history are wiped before the first request, so no earlier gateway
        // session leaks into this payment.
        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookies only exists from Lollipop on, so older devices use the deprecated
        // synchronous call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookie();
        } else {
            cookieManager.removeAllCookies(null);
        }
        webView.clearCache(true);
        webView.clearHistory();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once a load reaches 100 and is never shown again, so later
                // page loads show no progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, String url) {
                // Only a page whose title equals page_title is inspected. Every other page,
                // including intermediate gateway pages, is left alone.
                if (view.getTitle().equals(getString(R.string.page_title))) {
                    // The callback receives the body's outer HTML as a JSON-encoded string, and
                    // the markers below are searched in that encoded text.
                    view.evaluateJavascript("(function(){return window.document.body.outerHTML})();",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    s.contains(getString(R.string.success));
                                    // A page without the response string stays up for the user to read.
                                    if (!s.contains("responseString") || !s.contains("|{")) {
                                        return;
                                    }
                                    // The fields start a fixed offset past the last
                                    // "responseString" marker and end at the last "|{". Using the
                                    // last occurrence of both markers ties the slice to the final
                                    // response block on the page.
                                    String str = s.substring(s.lastIndexOf("responseString") + 44, s.lastIndexOf("|{")).trim();
                                    // split takes a regular expression, so the pipe is escaped.
                                    // Java also drops trailing empty strings, so the response must
                                    // still hold at least 21 fields after that, or the indexing
                                    // below throws.
                                    String[] response = str.split("\\|");
                                    Intent intent = new Intent();
                                    // Extras keep the gateway's field order: index 0 is the order
                                    // id, through index 20 for the last additional field.
                                    intent.putExtra("orderId", response[0]);
                                    intent.putExtra("PgMeTrnRefNo", response[1]);
                                    intent.putExtra("RRN", response[2]);
                                    intent.putExtra("statusCode", response[3]);
                                    intent.putExtra("statusDescription", response[4]);
                                    intent.putExtra("transactionAmount", response[5]);
                                    intent.putExtra("TrnReqDate", response[6]);
                                    intent.putExtra("authNStatus", response[7]);
                                    intent.putExtra("authZStatus", response[8]);
                                    intent.putExtra("captureStatus", response[9]);
                                    intent.putExtra("PgRefCancelReqId", response[10]);
                                    intent.putExtra("RefundAmt", response[11]);
                                    intent.putExtra("addlField_1", response[12]);
                                    intent.putExtra("addlField_2", response[13]);
                                    intent.putExtra("addlField_3", response[14]);
                                    intent.putExtra("addlField_4", response[15]);
                                    intent.putExtra("addlField_5", response[16]);
                                    intent.putExtra("addlField_6", response[17]);
                                    intent.putExtra("addlField_7", response[18]);
                                    intent.putExtra("addlField_8", response[19]);
                                    intent.putExtra("addField_9", response[20]);

                                    setResult(RESULT_OK, intent);
                                    // The WebView is detached from its container before destroy,
                                    // which Android requires for a WebView still in a layout.
                                    webViewContainer.removeView(webView);
                                    webView.removeAllViews();
                                    webView.destroy();
                                    finish();
                                }
                            });
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        try {
            // Both values come from the merchant details. If the lookup throws, they stay null and
            // the else branch logs which one is missing.
            encryptionKey = Utility.getMerchantDetails(getString(R.string.key), this);
            mid = Utility.getMerchantDetails(getString(R.string.mid), this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (encryptionKey != null && mid != null) {
            Intent intent = getIntent();
            String orderId = intent.getStringExtra("orderId");
            String transactionAmount = intent.getStringExtra("transactionAmount");
            String transactionCurrency = intent.getStringExtra("transactionCurrency");
            String transactionDiscription = intent.getStringExtra("transactionDescription");
            String transactionType = intent.getStringExtra("transactionType");


            // Nothing is sent unless all five fields are present and non-empty.
            if (validateParams(orderId, transactionAmount, transactionCurrency, transactionDiscription, transactionType)) {
                try {
                    // If either URL property cannot be read, the IOException skips request
                    // building entirely and only logs.
                    String transactionUrl = Utility.getProperty(getString(R.string.ipg_transaction_standard), getApplicationContext());
                    String responseUrl = Utility.getProperty(getString(R.string.ipg_response_url), getApplicationContext());
                    ReqMsgDTO reqMsgDto=new ReqMsgDTO();
                    reqMsgDto.setOrderId(orderId);
                    reqMsgDto.setMid(mid);//mid
                    reqMsgDto.setTrnAmt(transactionAmount);//transactionAmount
                    reqMsgDto.setTrnCurrency(transactionCurrency);
                    reqMsgDto.setMeTransReqType(transactionType);
                    reqMsgDto.setEnckey(encryptionKey);
                    reqMsgDto.setResponseUrl(responseUrl);//responseUrl
                    reqMsgDto.setTrnRemarks(transactionDiscription);
                    reqMsgDto.setAddField1(getString(R.string.sdk_identifier));
                    AWLMEAPI API=new AWLMEAPI();
                    try {
                        ReqMsgDTO dto =API.generateTrnReqMsg(reqMsgDto);
                        // Reset so the field holds a message only when this generation attempt
                        // succeeded.
                        merchantRequest=null;
                        // The exact, case-sensitive status text "Success" is required. Anything
                        // else logs and sends nothing.
                        if (dto.getStatusDesc().equals("Success")){//Request Message Generation Success.
                            merchantRequest=dto.getReqMsg();
                            processPayment(merchantRequest, transactionUrl, mid);
                        }else {//Request Message Generation failed.
                            Log.e(Tag,getString(R.string.error_transaction_request_message));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    Log.e(Tag, getString(R.string.error_missing_url));
                    e.printStackTrace();
                }
            }

        } else {
            if (encryptionKey == null) {
                Log.e(Tag, getString(R.string.error_encryption_key_not_found));

            } else
                Log.e(Tag, getString(R.string.error_mid_not_found));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void processPayment(String merchantRequest, String transactionUrl, String mid) {
        // The body is form-style: the merchantRequest value first, then MID, joined by "&".
        final String postData = "merchantRequest=" + merchantRequest + "&MID=" + mid;
        webView.postUrl(transactionUrl, postData.getBytes());
    }

    private boolean validateParams(String orderId, String transactionAmount, String transactionCurrency, String transactionDiscription, String transactionType) {
        return validateParamsForStandardTransaction(orderId, transactionAmount, transactionCurrency, transactionDiscription, transactionType);
    }

    private boolean validateParamsForStandardTransaction(String orderId, String transactionAmount, String transactionCurrency, String transactionDiscription, String mE_TransReqType) {

        // Every field is checked, not just the first bad one, so each missing value gets its own
        // log line. For example, an empty orderId and a null currency log two errors and return
        // false.
        boolean flag = true;
        if (orderId == null || orderId.equals("")) {
            Log.e(Tag, getString(R.string.error_missing_order_id));
            flag = false;
        }
        if (transactionAmount == null || transactionAmount.equals("")) {
            Log.e(Tag, getString(R.string.error_missing_transaction_amount));
            flag = false;
        }
        if (transactionDiscription == null || transactionDiscription.equals("")) {
            Log.e(Tag, getString(R.string.error_missing_transaction_discription));
            flag = false;
        }
        if (transactionCurrency == null || transactionCurrency.equals("")) {
            Log.e(Tag, getString(R.string.error_missing_transaction_currency));
            flag = false;
        }
        if (mE_TransReqType == null || mE_TransReqType.equals("")) {
            Log.e(Tag, getString(R.string.error_missing_transaction_type));
            flag = false;
        }
        return flag;

    }

}
