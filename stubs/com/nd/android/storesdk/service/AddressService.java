package com.nd.android.storesdk.service;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/** Store SDK replacement: the current user's delivery addresses. */
public class AddressService {
    private final StoreData d;

    public AddressService(StoreData d) {
        this.d = d;
    }

    public List<ReceiptAddressInfo> getAddressList() {
        synchronized (d) {
            List<ReceiptAddressInfo> out = new ArrayList<ReceiptAddressInfo>();
            for (ReceiptAddressInfo a : d.addresses) {
                if (a.getUid() == d.uid()) {
                    out.add(StoreData.copy(a));
                }
            }
            return out;
        }
    }

    /** The address marked default, else the first one; null when the user has none. */
    public ReceiptAddressInfo getDefaultAddress() {
        List<ReceiptAddressInfo> list = getAddressList();
        for (ReceiptAddressInfo a : list) {
            if (a.isDefault()) {
                return a;
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    /** Saves a new address of the current user (the first one becomes the default). */
    public ReceiptAddressInfo addAddress(ReceiptAddressInfo info) throws DaoException {
        if (TextUtils.isEmpty(info.getConsignee()) || TextUtils.isEmpty(info.getMobile()) || TextUtils.isEmpty(info.getAddress())) {
            throw StoreData.error("SHOP/ADDRESS_INVALID", "consignee, mobile and address are required");
        }
        synchronized (d) {
            ReceiptAddressInfo a = StoreData.copy(info);
            a.setId("A" + (++d.seq));
            a.setUid(d.uid());
            a.setDefault(getAddressList().isEmpty());
            d.addresses.add(a);
            return StoreData.copy(a);
        }
    }
}
