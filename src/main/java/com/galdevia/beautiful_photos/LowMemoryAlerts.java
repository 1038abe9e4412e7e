package com.galdevia.beautiful_photos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

/**
 * Heap checks that log when free heap is low, and a system memory query.
 */
public class LowMemoryAlerts {
    private final float CHECK_MEMORY_FREQ_SECONDS = 3;
    private final float LOW_MEMORY_THRESHOLD_PERCENT = 5;
    private Handler memoryHandler_;

    //check periodically for memory anomalies
    public void checkAppMemory() {

        // A new Handler on every call binds to the calling thread's Looper. Each run reschedules
        // itself every 3 s with no stop.
        memoryHandler_ = new Handler();

        long maxMemory = Runtime.getRuntime().maxMemory();
        // The heap the VM has claimed less the free space inside it. Example: max 256 MB and
        // 245 MB used gives about 4.3 % free, which is logged.
        long usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

        float usedMemoryFraction = (float) usedMemory / maxMemory;

        float percentFree = (1 - usedMemoryFraction) * 100;
        if (percentFree <= LOW_MEMORY_THRESHOLD_PERCENT) {
            Log.e("Low Memory", "" + percentFree);
        }
        memoryHandler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAppMemory();
            }
        }, (int) CHECK_MEMORY_FREQ_SECONDS * 1000);
    }

    public void handleLowMemory() {
    }

    public ActivityManager.MemoryInfo getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        Log.e("memory info=", ""+memoryInfo);
        return memoryInfo;
    }

    //warn the user when the system is low on memory
    public void warnIfLowMemory(final Context context) {
         LowMemoryAlerts lowAlarm = new LowMemoryAlerts();
        // before memory intensive work check the memory state
        ActivityManager.MemoryInfo mi = lowAlarm.getAvailableMemory(context);
        if (mi.lowMemory) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);

            // set title
            alertDialogBuilder.setTitle("Insufficient Memory");

            // set dialog message
            alertDialogBuilder
                    .setMessage("Please free memory to run efficiently....");

            alertDialogBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            System.exit(0);
                        }
                    });
            alertDialogBuilder.create().show();
        }
    }
}
