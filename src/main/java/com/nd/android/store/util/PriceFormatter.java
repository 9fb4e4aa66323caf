package com.nd.android.store.util;

import java.math.BigDecimal;

/**
 * Shows a number with at most two decimals and no trailing zeros (8.50 as "8.5", 9.0 as "9").
 */
public final class PriceFormatter {

    public static String format(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
