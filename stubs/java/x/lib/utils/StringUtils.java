// Stands in for the company library x.lib (not served): string checks.
package x.lib.utils;

import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmptyStr(String s) {
        return XStringUtils.isEmptyStr(s);
    }

    /** A mainland mobile number: 11 digits starting 13-19. */
    public static boolean matchPhone(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }
}
