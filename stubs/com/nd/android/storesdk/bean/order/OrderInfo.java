package com.nd.android.storesdk.bean.order;

import com.nd.android.storesdk.dao.bean.OrderPostBean;

import java.io.Serializable;
import java.util.List;

/** Store SDK replacement: a created order; its status stays UNPAID until a payment marks it PAID. */
public class OrderInfo implements Serializable {
    private final String id;
    private final long uid;
    private final List<OrderPostBean> goods;
    private final String currency;
    private final double amount;
    private String status = "UNPAID";

    public OrderInfo(String id, long uid, List<OrderPostBean> goods, String currency, double amount) {
        this.id = id;
        this.uid = uid;
        this.goods = goods;
        this.currency = currency;
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public List<OrderPostBean> getGoods() {
        return goods;
    }

    public String getCurrency() {
        return currency;
    }

    /** The total to pay, shipping included. */
    public double getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
