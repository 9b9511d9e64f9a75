/*
 * Builds the mark sheet URL from stored preferences (school base URL, signed-in user and picked
 * student) and loads it once in onCreate; the up arrow acts as Back.
 */
package com.alledor;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alledor.model.UserModel;
import com.alledor.utility.App;

/**
 * The student's mark sheet: the school server's page for the student, in a WebView.
 */
public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_webview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        UserModel user = App.getInstance().getPrefManager().getUser();
        // A Student account views its own sheet by its login ID; any other user type reads the
        // student picked in preferences, so getStudent() must be set before this screen opens.
        String studentID = user.getUsertype().equalsIgnoreCase("Student") ? user.getLoginuserID()
                : App.getInstance().getPrefManager().getStudent().getStudentID();
        WebView mWebView = findViewById(R.id.mWebView);
        // A plain WebViewClient keeps pages that the mark sheet links to inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        // The server path is fixed: with studentID 42 the request is the base URL followed by
        // "/marksheet?studentID=42".
        mWebView.loadUrl(App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/marksheet?studentID=" + studentID);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow does exactly what Back does.
        onBackPressed();
        return true;
    }
}
