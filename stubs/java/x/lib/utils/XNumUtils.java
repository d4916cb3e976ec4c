// Stands in for the company library x.lib (not served): number display.
package x.lib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class XNumUtils {
    /** Counts from 1000 up in thousands with one decimal ("1.2k"); smaller ones as they are. */
    public static String getThousandUnitsFormat(Number n) {
        long v = n == null ? 0 : n.longValue();
        if (Math.abs(v) < 1000) return String.valueOf(v);
        return BigDecimal.valueOf(v).divide(BigDecimal.valueOf(1000), 1, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString() + "k";
    }
}
