package com.nd.android.storesdk.bean.goods;

import com.nd.android.storesdk.bean.common.SkuInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Store SDK replacement: a goods item as the goods service answers it. */
public class GoodsDetailInfo implements Serializable {
    private String id;
    private String name;
    private String description;
    private String thumbnail;
    private String detail;
    private ArrayList<SkuInfo> sku;
    private SaleStrategyInfo saleStrategy;
    private int isVipOnly;
    private double rebateAmount;
    private String rebateType;
    private double vipDiscount;
    private boolean virtual;
    private boolean freeShipping;
    private List<String> selftakesIdList;
    private int pickupType;
    private boolean giftable;
    private long ticketPackId;
    private String ticketPackName;
    private int ticketDeduction;
    private String ticketUrlCmp;
    private String ticketUrlWeb;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /** The image-text detail, as HTML. */
    public String getDetail() {
        return detail;
    }

    public ArrayList<SkuInfo> getSku() {
        return sku;
    }

    public SaleStrategyInfo getSaleStrategy() {
        return saleStrategy;
    }

    public int getIsVipOnly() {
        return isVipOnly;
    }

    public double getRebateAmount() {
        return rebateAmount;
    }

    public String getRebateType() {
        return rebateType;
    }

    public double getVipDiscount() {
        return vipDiscount;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public boolean isFreeShipping() {
        return freeShipping;
    }

    public List<String> getSelftakesIdList() {
        return selftakesIdList;
    }

    /** 0 express only, 1 self-take only, 2 both. */
    public int getPickupType() {
        return pickupType;
    }

    public boolean isGiftable() {
        return giftable;
    }

    public long getTicketPackId() {
        return ticketPackId;
    }

    public String getTicketPackName() {
        return ticketPackName;
    }

    public void setTicketPackName(String ticketPackName) {
        this.ticketPackName = ticketPackName;
    }

    public int getTicketDeduction() {
        return ticketDeduction;
    }

    public String getTicketUrlCmp() {
        return ticketUrlCmp;
    }

    public String getTicketUrlWeb() {
        return ticketUrlWeb;
    }
}
