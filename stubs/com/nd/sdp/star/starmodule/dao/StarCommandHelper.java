package com.nd.sdp.star.starmodule.dao;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Replacement for the star module's command runner: runs the request on an I/O thread and hands
 * its result to the callback (if any) on the main thread; a failure is logged and not handed on.
 */
public class StarCommandHelper {
    public static <T> Subscription doCommand(final StarRequest<T> request, final StarCallBack<T> callBack) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return request.execute();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<T>() {
            @Override
            public void call(T result) {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                Logger.w("StarCommandHelper", "request failed: " + e);
            }
        });
    }
}
