// Stand-in for SafeDK's Logger: its debug lines are dropped.
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
    }
}
