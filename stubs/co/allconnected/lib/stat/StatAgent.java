package co.allconnected.lib.stat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's analytics library: each event is one log line under the tag StatAgent.
 */
public class StatAgent {
    private static final String TAG = "StatAgent";

    public static void logEvent(Context context, String event, String value) {
        Log.i(TAG, event + " " + value);
    }

    public static void onEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "page_start " + page);
    }
}
