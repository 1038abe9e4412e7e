/*
 * Shows the launch screen for six seconds, then opens MerchandiseActivity and finishes itself.
 * onCreate reports an AdWords conversion with its last argument false, locks portrait orientation,
 * starts the countdown, and starts the Facebook SDK and app-event logging. onResume compares the
 * installed version code with the one stored in preferences. When the installed code is higher,
 * onResume reports a conversion with the last argument true and stores the new code.
 * LAST_RECORDED_VERSION_KEY names both the preferences file and the key inside it.
 */
package com.galdevia.beautiful_photos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.analytics.Tracker;

public class SplashScreen extends Activity {
    private static final String LAST_RECORDED_VERSION_KEY = "1.0.0";
    /**
     * sharedPreferences is pointed at the version file in onResume; BEAUTIFUL_PHOTOS_PREFS and
     * sEdit are not used in this class.
     */
    public String BEAUTIFUL_PHOTOS_PREFS = "BeautifulPhotos";
    public SharedPreferences.Editor sEdit;
    public SharedPreferences sharedPreferences;
    Tracker mTracker;
    CountDownTimer myTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs on each onCreate, before the countdown starts.
        AdWordsConversionReporter.reportWithConversionId(getApplicationContext(),
                "YOUR_CONVERSION_ID",
                "YOUR_CONVERSION_LABEL",
                "0.00",
                false);

        /* Set screen orientation */
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 6000 ms in total, ticking every 1000 ms; the ticks are ignored and only onFinish acts.
        // onDestroy cancels it, so a screen left or re-created before it ends opens nothing.
        myTimer = new CountDownTimer(6000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                Intent intent = new Intent(SplashScreen.this, MerchandiseActivity.class);
                startActivity(intent);
                finish();
            }
        };
        myTimer.start();

        // Facebook setup runs after the timer starts, so it does not delay the countdown.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

    }
    @Override
    protected void onDestroy() {
        myTimer.cancel();
        super.onDestroy();
    }
    @Override
    public void onResume(){
        super.onResume();
        try {
            // Get the application's version code from the context
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int currentAppVersion = pInfo.versionCode;

            // Get saved version code
            sharedPreferences = getSharedPreferences(LAST_RECORDED_VERSION_KEY, Context.MODE_PRIVATE);
            // getInt returns -1 when nothing is stored. On a first run, -1 != 0 lets the check
            // pass, and a current code of 3 is greater than -1, so it reports and stores 3. Later
            // runs with 3 stored skip the report until the code rises, say to 4. A stored 0 skips
            // the block.
            if (sharedPreferences.getInt(LAST_RECORDED_VERSION_KEY, -1) != 0) {
                int lastRecordedAppVersion = sharedPreferences.getInt(LAST_RECORDED_VERSION_KEY, -1);

                if (currentAppVersion > lastRecordedAppVersion) {
                    AdWordsConversionReporter.reportWithConversionId(getApplicationContext(),
                            "YOUR_CONVERSION_ID",
                            "YOUR_CONVERSION_LABEL",
                            "0.00",
                            true);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt(LAST_RECORDED_VERSION_KEY, currentAppVersion);
                    // commit writes synchronously, so the new version code is saved before
                    // onResume returns.
                    editor.commit();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The package always looks up its own name, so this only logs and leaves the stored
            // code unchanged.
            Log.w("MyApp", e.getMessage());
        }
    }
}
