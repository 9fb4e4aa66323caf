package com.nd.android.store.businiss;

import com.nd.android.store.command.BackgroundTask;
import com.nd.android.store.command.ResultCallback;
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
        BackgroundTask.execute(new BackgroundTask(null) {
            @Override
            public Object call() throws Exception {
                return ServiceFactory.INSTANCE.getWalletService().getBalance();
            }
        }, new ResultCallback<BalanceInfo>(null) {
            @Override
            public void onSuccess(BalanceInfo result) {
                callBack.onGetbalance(result.getEmoney(), result.getGold());
            }

            @Override
            public void onError(Exception e) {
                Logger.w(TAG, e.getMessage());
                callBack.onGetbalance(0, 0);
            }
        });
    }
}
