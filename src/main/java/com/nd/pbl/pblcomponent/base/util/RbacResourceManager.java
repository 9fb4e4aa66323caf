/*
 * Fetches and tests the component's RBAC resources for the current user.
 * setResourcesWithCmpNameObservable runs a CardCmd request on RxJava's io scheduler and delivers
 * the result on the Android main thread; isEnableResource then checks that result for one resource
 * code.
 */
package com.nd.pbl.pblcomponent.base.util;

import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.rbac.bean.RbacResult;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The RBAC resources of this component for the signed-in user.
 */
public class RbacResourceManager {
    public interface RbacResourceListener {
        void onSuccessCallback(RbacResult result);
    }

    public static boolean isEnableResource(RbacResult result, String resourceCode) {
        // False for a null result or a null resource list, so a failed or empty fetch disables
        // every resource.
        return result != null && result.getResources() != null && result.getResources().contains(resourceCode);
    }

    /** Fetches the resources off the main thread and hands them to the listener on it. */
    public static Subscription setResourcesWithCmpNameObservable(final RbacResourceListener listener) {
        // The caller keeps the returned Subscription; unsubscribing, e.g. when its screen closes,
        // stops the listener from being called.
        return Observable.fromCallable(new Callable<RbacResult>() {
            @Override
            public RbacResult call() throws Exception {
                return CardCmd.get("rbac/resources?component=com.nd.pbl.pblcomponent&uid=" + URLParam.getUserId(), RbacResult.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RbacResult>() {
            @Override
            public void call(RbacResult result) {
                listener.onSuccessCallback(result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Errors are only logged, and the listener gets no call on failure.
                Logger.w("RbacResourceManager", "rbac failed: " + e);
            }
        });
    }
}
