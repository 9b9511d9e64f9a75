/*
 * Receives a WebConferenceModel from the starting intent and opens its URL in a browser Custom
 * Tab, then finishes at once. init configures the WebView and attaches myWebClient, but it ends by
 * handing the URL to the Custom Tab and closing this activity. When the tab closes, the user
 * returns to the screen that started this one.
 */
package com.alledor;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;

import com.alledor.model.ExamModel;
import com.alledor.model.webconference.WebConferenceModel;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;

public class WebConferenceWebviewActivity extends AppCompatActivity {
    private static final String TAG = WebConferenceWebviewActivity.class.getSimpleName();
    private WebView mWebView;
    private IOSDialog mDialog;
    private ArrayList<ExamModel> items;
    private WebConferenceModel model;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_webview);
        // Read under the same extra key that WebUrlListActivity writes. If the extra is absent,
        // model is null and init throws when it reads the URL.
        model = (WebConferenceModel) getIntent().getSerializableExtra("com.campusbox.app.utility.OBJECT");
        mDialog = new IOSDialog.Builder(WebConferenceWebviewActivity.this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorPrimary))
                .setSpinnerColorRes(R.color.colorPrimary)
                .setCancelable(true)
                .build();
        mWebView = findViewById(R.id.mWebView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        init();
    }

    private void init() {
        // Shown and dismissed within this one call, since finish follows straight after the tab is
        // launched.
        mDialog.show();
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A scale of 1 together with wide viewport and overview mode zooms the page out to fit the
        // screen width.
        mWebView.setInitialScale(1);
        settings.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new myWebClient());
        // The Custom Tab opens in its own activity, so the page does not load inside this screen's
        // WebView.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(model.getUrl()));
        Log.e(TAG, model.getUrl());
        mDialog.dismiss();
        // Finishing here keeps this empty screen off the back stack while the tab is showing.
        finish();
    }

    /**
     * Logs page events and errors, and keeps link navigation inside the same WebView.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.e(TAG, "ERORORRR" + error.toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e(TAG, "onPageStarted "+url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e(TAG, "shouldOverrideUrlLoading "+url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            Log.e(TAG, url);
            super.onPageFinished(view, url);
            // Closes the wait dialog once a page finishes loading in the WebView.
            mDialog.dismiss();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
