/*
 * Stores small app settings in one private SharedPreferences file named "app_settings", which both
 * methods open through prefs. put picks the typed setter from the runtime type of the value, and
 * get picks the typed getter from the runtime type of the default. A key must therefore be read
 * with a default of the same type it was written with.
 */
package cn.calrorix.hh.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Small app settings in SharedPreferences; the default value's type picks the stored type. */
public class SpUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor e = prefs(context).edit();
        // Boolean, Integer, Long and Float are stored as their own types. Any other value is
        // stored as its toString text, so put(key, 1.5) stores the string "1.5", and a null value
        // is passed on as a null string.
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else e.putString(key, value == null ? null : value.toString());
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after put already sees the new value.
        e.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences p = prefs(context);
        if (defaultValue instanceof Boolean) return p.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return p.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return p.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return p.getFloat(key, (Float) defaultValue);
        // Any default that is not Boolean, Integer, Long or Float falls through to the string
        // getter, including a null default.
        return p.getString(key, (String) defaultValue);
    }
}
