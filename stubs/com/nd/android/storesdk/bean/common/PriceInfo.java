package com.nd.android.storesdk.bean.common;

import java.io.Serializable;

/** Store SDK replacement: one price of a SKU in one currency (CHANNEL_CASH, CHANNEL_EMONEY, CHANNEL_GOLD). */
public class PriceInfo implements Serializable {
    private String currency;
    private double newPrice;
    private double vipPrice;

    public String getCurrency() {
        return currency;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public double getVipPrice() {
        return vipPrice;
    }
}
