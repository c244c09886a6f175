/*
 * Writes debug log lines under a fixed tag, one tag per method.
 */
package w0;

import android.util.Log;

public class Zkyt {

    public static void LogDByDebug(String msg) {
        Log.d("DBT-ADS", msg);
    }

    public static void LogDByMaxDebug(String msg) {
        Log.d("DBT-MAX", msg);
    }
}
