/*
 * Builds a fresh Retrofit for every request from the school stored in PrefManager, so a school
 * must be stored before the first call. With no converter factory only Retrofit's built-in
 * ResponseBody type works, which is why every ApiInterface call returns a raw body.
 */
package com.alledor.service;

import android.os.Handler;
import android.os.Looper;

import com.alledor.utility.App;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;

/**
 * Retrofit on the base URL of the stored school, built on each call so that a newly stored school
 * takes effect at once. Callbacks run on the main thread, where the screens touch their views.
 */
public class ApiClientDynamic {

    public static Retrofit getClient() {
        // Posting to the main looper's handler queues each callback behind the main thread's
        // current work, so onResponse and onFailure can touch views directly.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/")
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        mainHandler.post(runnable);
                    }
                })
                .build();
    }
}
