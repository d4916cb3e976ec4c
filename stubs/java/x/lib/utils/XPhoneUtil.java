// Stands in for the company library x.lib (not served): phone number masking.
package x.lib.utils;

public class XPhoneUtil {
    /** Hides the middle digits: 13812345678 -> 138****5678. */
    public static String hidePhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
