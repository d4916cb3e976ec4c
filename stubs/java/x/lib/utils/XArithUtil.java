// Stands in for the company library x.lib (not served): decimal display of numbers.
package x.lib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class XArithUtil {
    /** The number with at most two decimals, no trailing zeros. */
    public static String scale(Number n) {
        BigDecimal d = n == null ? BigDecimal.ZERO : new BigDecimal(n.toString());
        return d.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** A value kept in hundredths, shown in units (12345 -> "123.45"). */
    public static String scaleDown(long v) {
        return BigDecimal.valueOf(v, 2).stripTrailingZeros().toPlainString();
    }
}
