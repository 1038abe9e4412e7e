// Stand-in for Google's AdWords conversion tracking SDK (not the real AdWordsConversionReporter): logs the report, sends nothing.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {
    public static void reportWithConversionId(Context context, String conversionId, String label,
                                              String value, boolean isRepeatable) {
        Log.i("AdWordsConversion", conversionId + " " + label + " " + value + " repeatable=" + isRepeatable);
    }
}
