package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.user.UserInfo;
import com.nd.smartcan.frame.exception.DaoException;

/** Store SDK replacement: the users the store knows (name, organisation, VIP flag). */
public class UserService {
    private final StoreData d;

    public UserService(StoreData d) {
        this.d = d;
    }

    public UserInfo getUser(long uid) throws DaoException {
        synchronized (d) {
            return StoreData.copy(d.user(uid));
        }
    }
}
