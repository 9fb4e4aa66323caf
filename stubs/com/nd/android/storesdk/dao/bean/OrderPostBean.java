package com.nd.android.storesdk.dao.bean;

import java.io.Serializable;

/** Store SDK replacement: one goods line of a new order, optionally a gift to another user. */
public class OrderPostBean implements Serializable {
    private final String goodsId;
    private final String skuId;
    private final int count;
    private final String giftReceiver;

    public OrderPostBean(String goodsId, String skuId, int count) {
        this(goodsId, skuId, count, null, null);
    }

    public OrderPostBean(String goodsId, String skuId, int count, String giftReceiver, String remark) {
        this.goodsId = goodsId;
        this.skuId = skuId;
        this.count = count;
        this.giftReceiver = giftReceiver;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getSkuId() {
        return skuId;
    }

    public int getCount() {
        return count;
    }

    public String getGiftReceiver() {
        return giftReceiver;
    }
}
