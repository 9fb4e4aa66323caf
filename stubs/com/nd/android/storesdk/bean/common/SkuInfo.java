package com.nd.android.storesdk.bean.common;

import java.io.Serializable;
import java.util.ArrayList;

/** Store SDK replacement: a stock-keeping unit of a goods item: its attributes, stock and prices. */
public class SkuInfo implements Serializable {
    private String id;
    private int inventory;
    private ArrayList<SkuAttributeInfo> attributes;
    private ArrayList<PriceInfo> price;

    public String getId() {
        return id;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public ArrayList<SkuAttributeInfo> getAttributes() {
        return attributes;
    }

    public ArrayList<PriceInfo> getPrice() {
        return price;
    }
}
