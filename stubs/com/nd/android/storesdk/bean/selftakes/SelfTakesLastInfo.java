package com.nd.android.storesdk.bean.selftakes;

import java.io.Serializable;

/** Store SDK replacement: the pick-up person and point of the user's last self-take order. */
public class SelfTakesLastInfo implements Serializable {
    private String userName;
    private String phoneNo;
    private SelfTakesInfo selfTake;

    public SelfTakesLastInfo(String userName, String phoneNo, SelfTakesInfo selfTake) {
        this.userName = userName;
        this.phoneNo = phoneNo;
        this.selfTake = selfTake;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public SelfTakesInfo getSelfTake() {
        return selfTake;
    }
}
