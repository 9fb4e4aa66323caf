package com.nd.android.store.businiss;

import com.nd.android.store.command.BackgroundTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.dao.bean.ExpressCalculationBean;

/**
 * Store server calls of the order screen, run off the main thread; the answer or the error goes
 * to the callback on the main thread.
 */
public class StoreBusManager {
    private static final StoreBusManager INSTANCE = new StoreBusManager();

    public static StoreBusManager instance() {
        return INSTANCE;
    }

    /** How many vouchers of the pack the user holds. */
    public void getVoucherCount(final long ticketPackId, ResultCallback<Integer> callback) {
        BackgroundTask.execute(new BackgroundTask(null) {
            @Override
            public Object call() throws Exception {
                return ServiceFactory.INSTANCE.getVoucherService().getVoucherCount(ticketPackId);
            }
        }, callback);
    }

    /** The express fee for the goods sent to the address. */
    public void expressCalculation(final ExpressCalculationBean bean, ResultCallback<Double> callback) {
        BackgroundTask.execute(new BackgroundTask(null) {
            @Override
            public Object call() throws Exception {
                return ServiceFactory.INSTANCE.getOrderService().expressCalculation(bean);
            }
        }, callback);
    }
}
