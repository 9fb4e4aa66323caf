package com.nd.android.storesdk.bean.common;

import java.io.Serializable;

/** Store SDK replacement: one attribute of a SKU, such as colour = red. */
public class SkuAttributeInfo implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
