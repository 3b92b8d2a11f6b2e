/*
 * Static wrapper over android.util.Log that writes each message under one fixed tag, with a
 * constant flag per level.
 */
package com.NormeFen.utils;

import android.util.Log;

public final class Logger {

    /**
     * All flags are true, so every level logs; setting one to false turns its calls into no-ops.
     */
    private static final boolean VERBOSE = true;
    private static final boolean INFO = true;
    private static final boolean WARN = true;
    private static final boolean ERROR = true;
    private static final boolean DEBUG = true;
    private static final String tag = "Blynk";

    public static void e(String message) {
        if (ERROR) {
            Log.e(tag, message);
        }
    }

    public static void e(String message,Throwable throwable){
        if (ERROR) {
            Log.e(tag, message, throwable);
        }
    }

    public static void d(String message) {
        if (DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void v(String message) {
        if (VERBOSE) {
            Log.v(tag, message);
        }
    }

    public static void w(String message) {
        if (WARN) {
            Log.w(tag, message);
        }
    }

    public static void i(String log) {
        if (INFO) {
            Log.i(tag, log);
        }
    }
}
