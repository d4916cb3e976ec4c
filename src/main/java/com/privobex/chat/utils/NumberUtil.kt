package com.privobex.chat.utils

import java.math.BigDecimal
import java.math.RoundingMode

/** Number formats of the wallet. */
object NumberUtil {
    /** A balance as shown: below 10000 as it is, from 10000 on in 万 with one decimal, rounded down ("12345" → "1.2万"). */
    fun scaleMoney(value: Long): String =
        if (value < 10000) value.toString()
        else BigDecimal(value).divide(BigDecimal(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万"
}
