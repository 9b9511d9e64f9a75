/*
 * Stand-in for the Jitsi Meet SDK's conference screen (the SDK is not rebuilt here): it joins
 * nothing and shows the server and room it would join, the options merged with the defaults.
 */
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class JitsiMeetActivity extends Activity {

    public static void launch(Context context, JitsiMeetConferenceOptions options) {
        String server = String.valueOf(options.serverURL != null ? options.serverURL : JitsiMeet.defaultOptions.serverURL);
        context.startActivity(new Intent(context, JitsiMeetActivity.class)
                .putExtra("serverURL", server)
                .putExtra("room", options.room));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Conference " + getIntent().getStringExtra("room") + " on " + getIntent().getStringExtra("serverURL"));
        setContentView(text);
    }
}
