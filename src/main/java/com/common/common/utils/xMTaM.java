/*
 * Writes a debug log line with the caller's tag and message.
 */
package com.common.common.utils;

import android.util.Log;

public class xMTaM {

    public static void rrbUI(String tag, String msg) {
        Log.d(tag, msg);
    }
}
