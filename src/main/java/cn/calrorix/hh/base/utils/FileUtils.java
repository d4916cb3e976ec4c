/*
 * Thin wrappers over java.io.File that report success as a boolean.
 */
package cn.calrorix.hh.base.utils;

import java.io.File;

public class FileUtils {
    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }
}
