package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/** Store SDK replacement: self-take (pick-up) points. */
public class SelfTakeService {
    private final StoreData d;

    public SelfTakeService(StoreData d) {
        this.d = d;
    }

    /** The pick-up points where the goods item can be collected. */
    public List<SelfTakesInfo> getSelfTakeList(String goodsId) throws DaoException {
        synchronized (d) {
            List<SelfTakesInfo> out = new ArrayList<SelfTakesInfo>();
            List<String> ids = d.goods(goodsId).getSelftakesIdList();
            for (String id : ids == null ? new ArrayList<String>() : ids) {
                SelfTakesInfo s = d.selfTake(id);
                if (s != null) {
                    out.add(StoreData.copy(s));
                }
            }
            return out;
        }
    }

    /** Person and point of the current user's last self-take order; null before the first. */
    public SelfTakesLastInfo getSelfTakeLastInfo() {
        synchronized (d) {
            return StoreData.copy(d.lastSelfTake.get(d.uid()));
        }
    }
}
