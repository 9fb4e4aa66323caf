/*
 * Holds the store's data in memory, filled by Gson from a class-path resource in load; each
 * service locks this one instance and calls its finders, which throw a DaoException with a code
 * for an unknown user, goods, sku, address or voucher pack, while an unknown pick-up point gives
 * null; copy returns a new object through a JSON round trip, so a change to it does not reach the
 * held data.
 */
package com.nd.android.storesdk.service;

import com.google.gson.Gson;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.bean.user.UserInfo;
import com.nd.android.storesdk.bean.wallet.CurrencyInfo;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Store SDK replacement: the store server's data, kept in memory. It starts from the data file
 * that ships with the app (store_data.json beside ServiceFactory); every service works on it
 * under its lock.
 */
public class StoreData {
    static final Gson GSON = new Gson();

    List<CurrencyInfo> currencies;
    List<UserInfo> users;
    List<GoodsDetailInfo> goods;
    List<SelfTakesInfo> selfTakes;
    List<ReceiptAddressInfo> addresses;
    List<TicketPack> ticketPacks;
    List<ExpressRule> express;
    Map<String, Integer> bought = new HashMap<String, Integer>();
    Map<Long, SelfTakesLastInfo> lastSelfTake = new HashMap<Long, SelfTakesLastInfo>();
    int seq;

    static class TicketPack {
        long id;
        String name;
        Map<String, Integer> counts;
    }

    static class ExpressRule {
        String province;
        double first;
        double extra;
    }

    public static StoreData load(Class<?> owner, String name) {
        try (Reader in = new InputStreamReader(owner.getResourceAsStream(name), "UTF-8")) {
            return GSON.fromJson(in, StoreData.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the store data " + name, e);
        }
    }

    static <T> T copy(T o) {
        return o == null ? null : (T) GSON.fromJson(GSON.toJson(o), o.getClass());
    }

    static DaoException error(String code, String message) {
        return new DaoException(code, message);
    }

    long uid() {
        return UserAdapterHelper.getCurrentUserUid();
    }

    UserInfo user(long uid) throws DaoException {
        for (UserInfo u : users) {
            if (u.getUid() == uid) {
                return u;
            }
        }
        throw error("UC/USER_NOT_FOUND", "user " + uid + " not found");
    }

    GoodsDetailInfo goods(String id) throws DaoException {
        for (GoodsDetailInfo g : goods) {
            if (g.getId().equals(id)) {
                return g;
            }
        }
        throw error("SHOP/GOODS_NOT_FOUND", "goods " + id + " not found");
    }

    SkuInfo sku(GoodsDetailInfo g, String skuId) throws DaoException {
        for (SkuInfo s : g.getSku()) {
            if (s.getId().equals(skuId)) {
                return s;
            }
        }
        throw error("SHOP/SKU_NOT_FOUND", "sku " + skuId + " not found");
    }

    SelfTakesInfo selfTake(String id) {
        for (SelfTakesInfo s : selfTakes) {
            if (s.getId().equals(id)) {
                return s;
            }
        }
        return null;
    }

    ReceiptAddressInfo address(String id, long uid) throws DaoException {
        for (ReceiptAddressInfo a : addresses) {
            if (a.getId().equals(id) && a.getUid() == uid) {
                return a;
            }
        }
        throw error("SHOP/ADDRESS_NOT_FOUND", "address " + id + " not found");
    }

    TicketPack pack(long id) throws DaoException {
        for (TicketPack p : ticketPacks) {
            if (p.id == id) {
                return p;
            }
        }
        throw error("SHOP/TICKET_PACK_NOT_FOUND", "voucher pack " + id + " not found");
    }

    int tickets(TicketPack p, long uid) {
        Integer n = p.counts.get(String.valueOf(uid));
        return n == null ? 0 : n;
    }

    int bought(String goodsId, long uid) {
        Integer n = bought.get(goodsId + "/" + uid);
        return n == null ? 0 : n;
    }
}
