/*
 * Reads balances from the shared StoreData under its lock, and returns currency settings as
 * copies.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.user.UserInfo;
import com.nd.android.storesdk.bean.wallet.BalanceInfo;
import com.nd.android.storesdk.bean.wallet.CurrencyInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/** Store SDK replacement: wallet balances and the currencies' display configuration. */
public class WalletService {
    private final StoreData d;

    public WalletService(StoreData d) {
        this.d = d;
    }

    public BalanceInfo getBalance() throws DaoException {
        synchronized (d) {
            UserInfo u = d.user(d.uid());
            return new BalanceInfo(u.getEmoney(), u.getGold());
        }
    }

    public List<CurrencyInfo> getCurrencyConfig() {
        synchronized (d) {
            List<CurrencyInfo> out = new ArrayList<CurrencyInfo>();
            for (CurrencyInfo c : d.currencies) {
                out.add(StoreData.copy(c));
            }
            return out;
        }
    }
}
