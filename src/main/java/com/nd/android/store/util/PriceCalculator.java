package com.nd.android.store.util;

import java.math.BigDecimal;

/**
 * Exact price arithmetic (decimal, not binary floating point).
 */
public final class PriceCalculator {

    /** Price of {@code num} items: price × num. */
    public static double calculate(double price, int num) {
        return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(num)).doubleValue();
    }

    /** Amount with a fee added: amount + fee. */
    public static double calculate(double amount, double fee) {
        return BigDecimal.valueOf(amount).add(BigDecimal.valueOf(fee)).doubleValue();
    }
}
