/*
 * Sums and deletes the files under both the internal and the external cache folders. A missing
 * external folder counts as empty.
 */
package cn.calrorix.hh.base.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/** Size and clearing of the app's cache folders. */
public class CacheUtils {
    public static String getTotalCacheSize(Context context) {
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    public static void clearAllCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    /**
     * Recurses into folders. A null or missing file counts as 0, and a folder whose listFiles
     * returns null adds nothing.
     */
    private static long size(File f) {
        if (f == null || !f.exists()) return 0;
        if (f.isFile()) return f.length();
        long sum = 0;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) sum += size(c);
        return sum;
    }

    /**
     * Empties depth first, so each subfolder is already empty when delete is called on it. The
     * cache folders themselves are kept.
     */
    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File c : children) {
            clear(c);
            c.delete();
        }
    }
}
