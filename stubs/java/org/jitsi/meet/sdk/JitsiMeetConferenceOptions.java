/*
 * Stand-in for the Jitsi Meet SDK's conference options (the SDK is not rebuilt here): the server
 * and room that JitsiMeetActivity shows it would join.
 */
package org.jitsi.meet.sdk;

import java.net.URL;

public class JitsiMeetConferenceOptions {

    URL serverURL;
    String room;

    public static class Builder {
        private JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();

        public Builder setServerURL(URL serverURL) {
            options.serverURL = serverURL;
            return this;
        }

        public Builder setRoom(String room) {
            options.room = room;
            return this;
        }

        /**
         * This stub drops the flag, whereas the Jitsi Meet SDK's builder records it among the
         * options' feature flags.
         */
        public Builder setWelcomePageEnabled(boolean enabled) {
            return this;
        }

        public JitsiMeetConferenceOptions build() {
            return options;
        }
    }
}
