// Stand-in for the Flurry analytics SDK: the remote service can't be reached here, so each call
// only writes what it was given to the log under the tag FlurryAgent.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "onStartSession " + context.getClass().getSimpleName() + " " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "onEndSession " + context.getClass().getSimpleName());
    }

    public static void logEvent(String eventName) {
        Log.i(TAG, "logEvent " + eventName);
    }
}
