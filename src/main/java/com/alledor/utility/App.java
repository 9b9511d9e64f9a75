/*
 * Holds the single PrefManager for the process and exposes this Application through a static
 * getter, which returns null until onCreate has run.
 */
package com.alledor.utility;

import android.app.Application;

/**
 * The application: keeps the one PrefManager that every screen reads the user, the student and
 * the school from.
 */
public class App extends Application {

    private static App mInstance;
    private PrefManager mPrefManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the PrefManager is made, so code reached from here can already call
        // getInstance.
        mInstance = this;
        mPrefManager = new PrefManager(this);
    }

    public static synchronized App getInstance() {
        return mInstance;
    }

    public PrefManager getPrefManager() {
        return mPrefManager;
    }
}
