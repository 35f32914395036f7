package com.ixsalin.restauration.Helper;

import android.util.Log;

import com.ixsalin.restauration.param.Config;

/**
 * Writes to the Android log. Callers pass new Exception().getStackTrace(), whose first element is
 * the place that logs. These calls run in catch blocks and worker threads, so they never throw.
 */
public class MessageLog {

    private static final String TAG = "Restauration";

    public static void CatchMessage(StackTraceElement[] where, Exception e) {
        Log.e(TAG, place(where) + " " + e, e);
    }

    public static void MessageError(StackTraceElement[] where, String msg) {
        Log.e(TAG, place(where) + " " + msg);
    }

    /**
     * Request and response dumps, written only while Config.IS_DEBUGGING is true.
     */
    public static void MessageDebug(StackTraceElement[] where, String msg) {
        if (Config.IS_DEBUGGING) {
            Log.d(TAG, place(where) + " " + msg);
        }
    }

    private static String place(StackTraceElement[] where) {
        return where == null || where.length == 0 ? "" : String.valueOf(where[0]);
    }
}
