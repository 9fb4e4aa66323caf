package com.nd.android.storesdk.bean.selftakes;

import java.io.Serializable;

/** Store SDK replacement: a self-take (pick-up) point. */
public class SelfTakesInfo implements Serializable {
    private String id;
    private String title;
    private String address;
    private boolean enabled;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
