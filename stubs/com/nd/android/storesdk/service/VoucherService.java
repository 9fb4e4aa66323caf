package com.nd.android.storesdk.service;

import com.nd.smartcan.frame.exception.DaoException;

/** Store SDK replacement: the user's vouchers. */
public class VoucherService {
    private final StoreData d;

    public VoucherService(StoreData d) {
        this.d = d;
    }

    /** How many vouchers of the pack the current user holds. */
    public int getVoucherCount(long ticketPackId) throws DaoException {
        synchronized (d) {
            return d.tickets(d.pack(ticketPackId), d.uid());
        }
    }
}
