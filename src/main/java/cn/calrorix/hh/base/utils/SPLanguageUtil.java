/*
 * Reads the first locale of the application context's current configuration. getInstance builds a
 * new wrapper on every call, holding the application context rather than the one passed in.
 */
package cn.calrorix.hh.base.utils;

import android.content.Context;

import java.util.Locale;

/** The language the app shows: the device's. */
public class SPLanguageUtil {
    private final Context context;

    private SPLanguageUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SPLanguageUtil getInstance(Context context) {
        return new SPLanguageUtil(context);
    }

    public Locale getLocale() {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
