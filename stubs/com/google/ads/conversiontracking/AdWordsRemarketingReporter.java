// Stand-in for Google's AdWords remarketing SDK (not the real AdWordsRemarketingReporter): logs the report, sends nothing.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AdWordsRemarketingReporter {
    public static void reportWithConversionId(Context context, String conversionId, Map<String, Object> customParameters) {
        Log.i("AdWordsRemarketing", conversionId + " " + customParameters);
    }
}
