// Stand-in for Firebase's FirebaseApp (not the real one): keeps the application context the other Firebase stand-ins use.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static Context appContext;

    public static void initializeApp(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return appContext;
    }
}
