// Stands in for the company library x.lib (not served): date and duration texts.
package x.lib.utils;

import android.content.Context;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class XDateUtils {
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String dateToString(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String formatMillisToDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /** "mm:ss", or "HH:mm:ss" from an hour up (or always, with alwaysHours). */
    private static String clock(long seconds, boolean alwaysHours) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 || alwaysHours ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatSecondsToTime(long seconds) {
        return clock(seconds, false);
    }

    /** A countdown's remaining milliseconds as a clock. */
    public static String formatSecond(long millis) {
        return clock(millis / 1000, false);
    }

    /** Milliseconds as "HH:mm:ss". */
    public static String formatSecondZ(long millis) {
        return clock(millis / 1000, true);
    }

    /** Time left of a span of seconds that began at startMillis; "-" first once it has passed. */
    public static String formatSecondsCountDown(long startMillis, long spanSeconds) {
        long left = startMillis + spanSeconds * 1000 - System.currentTimeMillis();
        return left < 0 ? "-" + clock(-left / 1000, false) : clock(left / 1000, false);
    }

    public static String formatRemainSecond(long seconds) {
        long d = seconds / 86400, h = seconds % 86400 / 3600, m = seconds % 3600 / 60;
        if (d > 0) return d + "天" + h + "小时";
        if (h > 0) return h + "小时" + m + "分";
        return m + "分" + seconds % 60 + "秒";
    }

    public static int getAge(Date birth) {
        Calendar now = Calendar.getInstance(), b = Calendar.getInstance();
        b.setTime(birth);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < b.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == b.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH)) age--;
        return Math.max(age, 0);
    }

    /** How long ago, in words ("刚刚", "5分钟前", ...), or the date after a month. */
    public static String natureTime(long millis) {
        long ago = (System.currentTimeMillis() - millis) / 1000;
        if (ago < 60) return "刚刚";
        if (ago < 3600) return ago / 60 + "分钟前";
        if (ago < 86400) return ago / 3600 + "小时前";
        if (ago < 30 * 86400L) return ago / 86400 + "天前";
        return formatMillisToDate(millis, "yyyy-MM-dd");
    }

    public static String natureTime(long millis, Context context) {
        return natureTime(millis);
    }
}
