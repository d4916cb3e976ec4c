// Stands in for the company library x.lib (not served): bitmaps of views, saving and blurring.
package x.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class XBitmapUtil {
    /** What the activity's window shows now, or null before it is laid out. */
    public static Bitmap getBitmapFromWindow(Activity activity) {
        return getCacheBitmapFromView(activity.getWindow().getDecorView());
    }

    public static Bitmap getCacheBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap as JPEG (PNG for a .png name); returns the file's path, or null if it failed. */
    public static String saveImage(Bitmap bitmap, File file) {
        if (bitmap == null) return null;
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        boolean png = file.getName().toLowerCase().endsWith(".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            XLog.e("XBitmapUtil", e);
            return null;
        }
    }

    /** Saves into dir under a new name and tells the media scanner; returns the path, "" if it failed. */
    public static String saveImageToGallery(Context context, Bitmap bitmap, File dir) {
        String path = saveImage(bitmap, new File(dir, System.currentTimeMillis() + ".jpg"));
        if (path == null) return "";
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        return path;
    }

    /** A blurred copy: shrunk to an eighth and stretched back with filtering. */
    public static Bitmap vagueImage(Context context, Bitmap bitmap) {
        int w = Math.max(1, bitmap.getWidth() / 8), h = Math.max(1, bitmap.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }
}
