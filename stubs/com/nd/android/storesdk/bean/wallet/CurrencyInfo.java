package com.nd.android.storesdk.bean.wallet;

import java.io.Serializable;

/** Store SDK replacement: the wallet's display configuration of one currency. */
public class CurrencyInfo implements Serializable {
    private String currency;
    private String prefix;

    public String getCurrency() {
        return currency;
    }

    public String getPrefix() {
        return prefix;
    }
}
