package com.nd.android.store.businiss;

import android.os.Handler;
import android.os.Looper;

import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.wallet.BalanceInfo;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * The current user's wallet balances (e-money and gold), loaded off the main thread and handed
 * to the callback on it.
 */
public class BalanceManager {
    public static final String TAG = "BalanceManager";
    private static final BalanceManager INSTANCE = new BalanceManager();

    public interface BalanceCallBack {
        void onGetbalance(int emoneyBalance, int goldBalance);
    }

    public static BalanceManager getInstance() {
        return INSTANCE;
    }

    /** A balance that cannot be loaded is logged and counts as 0. */
    public void getBalanceInfo(final BalanceCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BalanceInfo balance = new BalanceInfo(0, 0);
                try {
                    balance = ServiceFactory.INSTANCE.getWalletService().getBalance();
                } catch (Exception e) {
                    Logger.w(TAG, e.getMessage());
                }
                final BalanceInfo result = balance;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onGetbalance(result.getEmoney(), result.getGold());
                    }
                });
            }
        }).start();
    }
}
