package com.nd.android.storesdk.bean.goods;

import java.io.Serializable;

/** Store SDK replacement: a sale strategy; pattern 0 is none, else each user may buy {@code limit}. */
public class SaleStrategyInfo implements Serializable {
    private int pattern;
    private int limit;
    private int myQuantity;

    public int getPattern() {
        return pattern;
    }

    public int getLimit() {
        return limit;
    }

    /** What the current user may still buy. */
    public int getMyQuantity() {
        return myQuantity;
    }

    public void setMyQuantity(int myQuantity) {
        this.myQuantity = myQuantity;
    }
}
