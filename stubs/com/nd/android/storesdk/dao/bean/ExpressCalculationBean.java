package com.nd.android.storesdk.dao.bean;

import java.io.Serializable;
import java.util.List;

/** Store SDK replacement: an express fee request: the address and the goods to send. */
public class ExpressCalculationBean implements Serializable {
    private String addressId;
    private List<ExpressGoodBean> goods;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public List<ExpressGoodBean> getGoods() {
        return goods;
    }

    public void setGoods(List<ExpressGoodBean> goods) {
        this.goods = goods;
    }
}
