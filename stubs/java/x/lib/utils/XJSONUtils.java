// Stands in for the company library x.lib (not served): Gson helpers.
package x.lib.utils;

import com.google.gson.Gson;
import java.lang.reflect.Type;

public class XJSONUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
