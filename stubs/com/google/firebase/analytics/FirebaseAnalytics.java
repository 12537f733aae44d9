// Stand-in for Firebase Analytics: its client can't start under this build and its server can't be
// had. Each event the app logs is written to logcat under the tag "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics
{
    public static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    public static FirebaseAnalytics getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params)
    {
        Log.i(TAG, params == null ? name : name + " " + params);
    }
}
