// Stands in for the company library x.lib (not served): logcat wrapper; a tag object logs under its class name.
package x.lib.utils;

import android.util.Log;

public class XLog {
    private static final String TAG = "XLog";

    private static void log(int priority, Object tag, Object msg) {
        String t = tag == null ? TAG : tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
        Log.println(priority, t, String.valueOf(msg));
    }

    public static void v(Object msg) {
        log(Log.VERBOSE, TAG, msg);
    }

    public static void v(Object tag, Object msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void d(Object tag, Object msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(Object msg) {
        log(Log.INFO, TAG, msg);
    }

    public static void i(Object tag, Object msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(Object msg) {
        log(Log.WARN, TAG, msg);
    }

    public static void e(Object msg) {
        log(Log.ERROR, TAG, msg);
    }

    public static void e(Object tag, Object msg) {
        log(Log.ERROR, tag, msg);
    }
}
