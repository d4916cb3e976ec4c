// Stands in for the company library x.lib (not served): string checks.
package x.lib.utils;

public class XStringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Empty, blank or the text "null". */
    public static boolean isEmptyStr(String s) {
        return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim());
    }
}
