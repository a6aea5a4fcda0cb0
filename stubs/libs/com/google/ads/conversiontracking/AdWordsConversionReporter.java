// Stand-in for AdWords conversion tracking (an ad service), which no registry here serves. It
// reports nothing and only logs the conversion.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter
{
    public static void reportWithConversionId(Context context, String conversionId, String label, String value,
                                              boolean isRepeatable)
    {
        Log.d("AdWordsConversion", "conversion " + conversionId + "/" + label + " value " + value);
    }
}
