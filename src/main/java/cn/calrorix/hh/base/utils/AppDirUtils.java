package cn.calrorix.hh.base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** The app's folders (each ending in a separator, created on demand). */
public class AppDirUtils {
    public static String fontDir(Context context) {
        return dir(new File(context.getFilesDir(), "font"));
    }

    /** Working images (crops, picks, posters). */
    public static String getImageDir() {
        return dir(new File(base(), "image"));
    }

    /** Pictures the user saves, beside the gallery's. */
    public static String getImageSaveDir() {
        return dir(new File(base(), Environment.DIRECTORY_PICTURES));
    }

    public static String getMusicDir() {
        return dir(new File(base(), "music"));
    }

    private static File base() {
        File f = ResourceUtils.context.getExternalFilesDir(null);
        return f != null ? f : ResourceUtils.context.getFilesDir();
    }

    private static String dir(File f) {
        f.mkdirs();
        return f.getAbsolutePath() + File.separator;
    }
}
