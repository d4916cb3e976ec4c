/*
 * getMimeType first decodes only an image header and falls back to the path's extension.
 * getPathFromUri returns a file uri's own path first, then a readable path from the media DATA
 * column. Failing both, it copies the content into a new cache file and returns that file's path,
 * or null.
 */
package cn.calrorix.hh.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileTypeUtils {
    /** The file's MIME type, read from an image's header, else from its extension; null when unknown. */
    public static String getMimeType(String path) {
        if (path == null) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only bounds are decoded, so no pixel memory is allocated. For a non-image, outMimeType
        // stays null.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outMimeType != null) return o.outMimeType;
        // For "a/photo.JPG", the extension "JPG" is lowered to "jpg" and mapped to image/jpeg. An
        // unknown extension maps to null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path).toLowerCase());
    }

    /** A file path for the uri: its own for file uris and media rows, else a copy in the cache. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        // Exceptions from providers without a DATA column are swallowed, so the copy fallback
        // still runs.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // The stored path is returned only when it can be read; otherwise the content is
            // copied.
            if (c != null && c.moveToFirst() && c.getString(0) != null && new File(c.getString(0)).canRead()) return c.getString(0);
        } catch (RuntimeException ignored) {
        }
        // The current time in the name keeps successive picks from overwriting each other in most
        // cases.
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            // Any failure to open, read or write the copy yields null.
            return null;
        }
    }
}
