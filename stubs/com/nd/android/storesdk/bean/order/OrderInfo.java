package com.nd.android.storesdk.bean.order;

/** Store SDK replacement: a created, unpaid order. */
public class OrderInfo {
    private final String id;
    private final double amount;

    public OrderInfo(String id, double amount) {
        this.id = id;
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    /** The total to pay, shipping included. */
    public double getAmount() {
        return amount;
    }
}
