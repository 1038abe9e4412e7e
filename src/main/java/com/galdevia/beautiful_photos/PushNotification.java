/*
 * Reads the current Firebase Instance ID token, logs it and returns it; the result is null if no
 * token has been issued yet.
 */
package com.galdevia.beautiful_photos;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

public class PushNotification {

    private static final String TAG = "PushNotification Class";


    public String getDevToken(){
        String token;
        token = FirebaseInstanceId.getInstance().getToken();

        Log.e(TAG, "Token : " + token);
        return token;
    }
}
