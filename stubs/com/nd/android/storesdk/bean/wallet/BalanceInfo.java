package com.nd.android.storesdk.bean.wallet;

import java.io.Serializable;

/** Store SDK replacement: a user's wallet balances, e-money (ND coins) and gold. */
public class BalanceInfo implements Serializable {
    private final int emoney;
    private final int gold;

    public BalanceInfo(int emoney, int gold) {
        this.emoney = emoney;
        this.gold = gold;
    }

    public int getEmoney() {
        return emoney;
    }

    public int getGold() {
        return gold;
    }
}
