package com.nd.android.store.businiss;

import android.os.Handler;
import android.os.Looper;

import com.nd.android.store.command.ResultCallback;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.dao.bean.ExpressCalculationBean;

import java.util.concurrent.Callable;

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
        run(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return ServiceFactory.INSTANCE.getVoucherService().getVoucherCount(ticketPackId);
            }
        }, callback);
    }

    /** The express fee for the goods sent to the address. */
    public void expressCalculation(final ExpressCalculationBean bean, ResultCallback<Double> callback) {
        run(new Callable<Double>() {
            @Override
            public Double call() throws Exception {
                return ServiceFactory.INSTANCE.getOrderService().expressCalculation(bean);
            }
        }, callback);
    }

    private static <T> void run(final Callable<T> job, final ResultCallback<T> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = job.call();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }
}
