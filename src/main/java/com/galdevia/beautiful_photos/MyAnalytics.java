/*
 * Initializes Firebase when the process starts, before any activity runs, and creates the app's
 * analytics tracker lazily on first request.
 */
package com.galdevia.beautiful_photos;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;

/**
 * The application: sets up Firebase and hands out the app's one analytics tracker.
 */
public class MyAnalytics extends Application {
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }

    /**
     * synchronized so that threads calling at the same time still share one tracker instead of
     * each creating their own.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("YOUR_TRACKING_ID");
        }
        return mTracker;
    }
}
