package com.nd.android.storesdk.bean.user;

import java.io.Serializable;

/** Store SDK replacement: a user as the store knows it: name, organisation, VIP flag and balances. */
public class UserInfo implements Serializable {
    private long uid;
    private String name;
    private String orgName;
    private boolean vip;
    private int emoney;
    private int gold;

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getOrgName() {
        return orgName;
    }

    public boolean isVip() {
        return vip;
    }

    public int getEmoney() {
        return emoney;
    }

    public int getGold() {
        return gold;
    }
}
