package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.smartcan.frame.exception.DaoException;

/** Store SDK replacement: goods look-ups. */
public class GoodsService {
    private final StoreData d;

    public GoodsService(StoreData d) {
        this.d = d;
    }

    /** The goods item with the current user's remaining sale-strategy quantity and voucher pack name. */
    public GoodsDetailInfo getGoodsDetail(String goodsId) throws DaoException {
        synchronized (d) {
            GoodsDetailInfo g = StoreData.copy(d.goods(goodsId));
            if (g.getSaleStrategy() != null) {
                g.getSaleStrategy().setMyQuantity(Math.max(0, g.getSaleStrategy().getLimit() - d.bought(goodsId, d.uid())));
            }
            if (g.getTicketPackId() > 0) {
                g.setTicketPackName(d.pack(g.getTicketPackId()).name);
            }
            return g;
        }
    }
}
