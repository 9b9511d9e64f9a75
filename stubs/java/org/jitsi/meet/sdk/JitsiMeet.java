/*
 * Stand-in for the Jitsi Meet SDK's entry point (the SDK is not rebuilt here): keeps the default
 * options that a launch without a server falls back on.
 */
package org.jitsi.meet.sdk;

public class JitsiMeet {

    static JitsiMeetConferenceOptions defaultOptions = new JitsiMeetConferenceOptions();

    public static void setDefaultConferenceOptions(JitsiMeetConferenceOptions options) {
        defaultOptions = options;
    }
}
