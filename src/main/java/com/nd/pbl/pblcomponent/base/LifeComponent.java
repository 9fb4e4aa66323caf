/*
 * Entry point of the personal card component in the host app framework. onInit sets up the
 * process-wide image loader if it is not yet initialised and registers for the account login and
 * logout events. receiveEvent re-posts those events on the component's EventBus as LoginEvent and
 * LogoutEvent. goPage maps the page names me and others to activities, and getMeHeadCacheInfo
 * reads the signed-in user's cached header back from shared preferences.
 */
package com.nd.pbl.pblcomponent.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.commons.bus.EventBus;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.event.LoginEvent;
import com.nd.pbl.pblcomponent.event.LogoutEvent;
import com.nd.pbl.pblcomponent.home.PblMeActivity;
import com.nd.pbl.pblcomponent.home.PblOthersActivity;
import com.nd.pbl.pblcomponent.home.domain.CardProperties;
import com.nd.pbl.pblcomponent.home.domain.MeHeadCacheInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The personal home card component. Pages: {@code me} (own card) and {@code others?uid=<uid>}
 * (another user's card). Sign-in changes of the host are passed on as login/logout events.
 */
public class LifeComponent extends ComponentBase {
    private static final String TAG = "LifeComponent";

    @Override
    public void onInit() {
        // The check leaves an image loader configuration that was set elsewhere in place.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getContext()));
        }
        AppFactory.instance().registerEvent(UCManager.EVENT_LOGIN, this);
        AppFactory.instance().registerEvent(UCManager.EVENT_LOGOUT, this);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Intent intent;
        if ("me".equals(pageUri.getPageName())) {
            intent = new Intent(context, PblMeActivity.class);
        } else if ("others".equals(pageUri.getPageName())) {
            // Long.parseLong throws on a missing or non-numeric uid, so the parameter must be
            // present; e.g. others?uid=42 passes 42L.
            intent = new Intent(context, PblOthersActivity.class)
                    .putExtra(CardProperties.KEY_UID, Long.parseLong(pageUri.getParam().get("uid")));
        } else {
            // Unknown page names are logged and ignored.
            Logger.w(TAG, "no such page: " + pageUri);
            return;
        }
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public MapScriptable receiveEvent(Context context, String event, MapScriptable param) {
        if (UCManager.EVENT_LOGIN.equals(event)) {
            EventBus.postEvent("com.nd.pbl.pblcomponent.EVENT_LOGIN", new LoginEvent());
        } else if (UCManager.EVENT_LOGOUT.equals(event)) {
            EventBus.postEvent("com.nd.pbl.pblcomponent.EVENT_LOGOUT", new LogoutEvent());
        }
        // Returns null for every event, whether handled or not.
        return null;
    }

    /** The header the fragment saved for the signed-in user; null when there is none. */
    public static MeHeadCacheInfo getMeHeadCacheInfo() {
        // The key is the fixed prefix followed by the current user id, so each user has a separate
        // cached header.
        String json = new SharedPreferencesUtil(AppFactory.instance().getIApfApplication().getApplicationContext())
                .getString("com.nd.pbl.pblcomponent.HEAD_CACHE_KEY" + URLParam.getUserId());
        try {
            // A missing entry returns null, and unreadable JSON is logged and also returns null,
            // so callers see the same null in both cases.
            return json == null ? null : CardCmd.MAPPER.readValue(json, MeHeadCacheInfo.class);
        } catch (Exception e) {
            Logger.w(TAG, "bad head cache: " + e);
            return null;
        }
    }
}
