/*
 * Gives SVGAParser a downloader that caches each animation file under the app cache dir in "svga".
 * resume works on a new thread and downloads the URL only when its cache file is missing. It then
 * opens the cached file and hands the stream to complete. Any exception on the way, from the
 * download, the rename or the read, is passed to failure, and both callbacks run on that
 * background thread.
 */
package cn.calrorix.hh.base.utils;

import com.opensource.svgaplayer.SVGAParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Fetches SVGA animations through a file cache, so each URL is downloaded once. */
public class SvgaFileDownloader extends SVGAParser.FileDownloader {
    @Override
    public void resume(URL url, Function1<InputStream, Unit> complete, Function1<Exception, Unit> failure) {
        File dir = new File(ResourceUtils.context.getCacheDir(), "svga");
        // The cache name is the URL string's hashCode in hex. For example, a hashCode of -1 gives
        // "ffffffff.svga", so the same URL always maps to the same file.
        File file = new File(dir, Integer.toHexString(url.toString().hashCode()) + ".svga");
        new Thread(() -> { try {
            if (!file.exists()) {
                dir.mkdirs();
                // The download goes to a ".part" file and is renamed only once it is complete. A
                // broken download therefore never becomes the cache file, and the next call starts
                // the .part again from empty.
                File part = new File(dir, file.getName() + ".part");
                try (InputStream in = url.openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                if (!part.renameTo(file)) throw new IOException("cannot keep " + file);
            }
            try (InputStream in = new FileInputStream(file)) {
                // The stream is closed as soon as complete returns, so complete must read
                // everything it needs before returning.
                complete.invoke(in);
            }
        } catch (Exception e) {
            failure.invoke(e);
        } }).start();
    }
}
