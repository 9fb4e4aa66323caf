package com.nd.android.storesdk.dao.bean;

import java.io.Serializable;

/** Store SDK replacement: one goods line of an express fee request. */
public class ExpressGoodBean implements Serializable {
    private String goodsId;
    private int count;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
