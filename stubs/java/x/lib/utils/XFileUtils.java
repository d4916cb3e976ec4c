// Stands in for the company library x.lib (not served): file size.
package x.lib.utils;

import java.io.File;

public class XFileUtils {
    public static long getFileSizeKb(File file) {
        return file.length() / 1024;
    }
}
