/*
 * Keeps the app-wide skin state: a system skin context, the current skin path and a list of
 * observers. changeSkin starts a SkinChangeTask unless the path is already current. That task's
 * SkinNotifyRunnable calls notifySkinUpdate through SkinManager, which stores the path, attaches
 * the new Resources to the system context and calls each SkinChangeListener held by
 * SkinConfigHolder. init must run first, because mSkinPath and mSystemSkinContext stay null until
 * then and changeSkin and the notify methods dereference them.
 */
package com.nd.android.skin.loaderimpl;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.nd.android.skin.Skin;
import com.nd.android.skin.SkinConfig;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.listener.ISkinUpdate;
import com.nd.android.skin.loader.ISkinManager;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;
import com.nd.android.skin.loader.SkinMenu;
import com.nd.android.skin.loader.context.ISkinContextForResources;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.android.skin.log.Logger;
import com.nd.android.skin.setting.SkinChangeListener;
import com.nd.android.skin.setting.SkinConfigHolder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SkinManagerImpl implements ISkinManager {
	private ISkinContextForResources mSystemSkinContext;
	/**
	 * Created on the first attach; as a CopyOnWriteArrayList it can be iterated while another
	 * thread attaches or detaches.
	 */
	private List<ISkinUpdate> skinObservers;
	private Context mContext;
	private String mSkinPath;

	public SkinManagerImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void init(Context context, SkinConfig config) {
		if (context != null) {
			context = context.getApplicationContext();
		}
		// Both the resources and the package name are null here; a skin's resources are attached
		// later by attachResource.
		mSystemSkinContext = SkinContextFactory.getInstance().createByResources(
				context, null, null);
		SkinConfigHolder.INSTANCE.init(config);
		// This is the same marker that changeSkin and SkinChangeTask use for the default skin.
		// Asking for the default right after init therefore starts no task and only calls
		// onSuccess.
		mSkinPath = "default_skin_path";
		mContext = context;
	}

	@Override
	public SkinMenu createSkinMenu(Context activity, SkinContext skinContext, Menu menu, int menuId) {
		SkinMenu skinMenu = new SkinMenu(skinContext);
		skinMenu.parse(activity, menu, menuId);
		// The menu is always parsed. Skin colours are applied only when a non-default skin is set
		// and Skin's init status is SUCCESS; the INIT and PENDING states only log an error.
		if (!SkinManager.getInstance().isDefaultSkin(activity)) {
			if (Skin.sInitStatus == Skin.InitStatus.SUCCESS) {
				skinMenu.apply();
			}else if(Skin.sInitStatus == Skin.InitStatus.INIT){
				Logger.e(this.getClass(), "没有初始化!!!!!!!!");
			}else if(Skin.sInitStatus == Skin.InitStatus.PENDING){
				Logger.e(this.getClass(), "皮肤资源包还没有加载完成!!!!!!!!");
			}
		}
		return skinMenu;
	}

	@Override
	public void changeSkin(Context context, String skinPath, ILoaderListener listener) {
		// With a null context nothing happens, and the listener is not called.
		if(context != null){

			context = context.getApplicationContext();
			if(TextUtils.isEmpty(skinPath)){
				skinPath = "default_skin_path";
			}
			// When the path is already current, no task starts and the listener, if any, gets
			// onSuccess right away.
			if(mSkinPath.equals(skinPath)){
				Logger.w(SkinManager.class, "You need not have changed skin; already is from: "+skinPath);
				if (listener != null) {
					listener.onSuccess();
				}
			}else{
				if(!TextUtils.isEmpty(skinPath)){
					new SkinChangeTask(context, listener).execute(skinPath);
				}else{
					new SkinChangeTask(context, listener).execute();
				}
			}
		}
	}
	
	@Override
	public void attach(ISkinUpdate skinObserver) {
		if (skinObservers == null) {
			skinObservers = new CopyOnWriteArrayList<ISkinUpdate>();
		}
		// Adding an observer that is already present does nothing, so each observer appears at
		// most once.
		if (!skinObservers.contains(skinObserver)) {
			skinObservers.add(skinObserver);
		}
	}

	@Override
	public void detach(ISkinUpdate skinObserver) {
		if (skinObservers != null && skinObservers.contains(skinObserver)) {
			skinObservers.remove(skinObserver);
		}
	}

	@Override
	public void notifySkinUpdate(String skinPath, Resources r, String pkgName) {
		// The path is saved before the listeners run, so any listener that reads the current skin
		// path already sees the new one.
		saveSkinPath(mContext, skinPath);
		mSystemSkinContext.attachResource(r, pkgName);
		List<SkinChangeListener> listeners = SkinConfigHolder.INSTANCE.getSkinChangeListeners();
		for (SkinChangeListener skinChangeListener : listeners) {
			skinChangeListener.onSkinChanged(skinPath, r, pkgName);
		}
		if (skinObservers != null) {
			// registered observers are iterated but not called here
			for (ISkinUpdate observer : skinObservers) {
			}
		}
	}

	@Override
	public void notifySkinUpdateWithoutCallback(String skinPath, Resources r, String pkgName) {
		// Unlike notifySkinUpdate, this neither persists the path through SkinConfigHolder nor
		// calls any listener. A repeated path only logs a warning.
		if(mSkinPath.equals(skinPath)){
			Logger.w(toString(), "You need not have changed skin; already is from: "+skinPath);
		}else{
			mSkinPath = skinPath;
			mSystemSkinContext.attachResource(r, pkgName);
		}
	}

	@Override
	public void saveSkinPath(Context context, String skinPath) {
		// The in-memory path changes first; the stored config is written afterwards.
		mSkinPath = skinPath;
		SkinConfigHolder.INSTANCE.get().saveSkinPath(context, skinPath);
	}

	@Override
	public boolean isDefaultSkin(Context activity) {
		return SkinConfigHolder.INSTANCE.get().isDefaultSkin(activity);
	}

	@Override
	public boolean isDefaultSkin() {
		// Uses the base context of the system skin context that init built from the application
		// context.
		return SkinConfigHolder.INSTANCE.get().isDefaultSkin(mSystemSkinContext.getBaseContext());
	}

	@Override
	public String getCustomSkin(Context activity) {
		return SkinConfigHolder.INSTANCE.get().getCustomSkinPath(activity);
	}

	@Override
	public SkinContext getSystemSkinContext(){
		return mSystemSkinContext;
	}

	@Override
	public void addSkinChangeableView(Context context, View view, String attr, int attrResId) {
		// A context with no Skin attached to it is rejected with IllegalArgumentException, not
		// ignored.
		Skin skin = Skin.getSkin(context);
		if (skin != null) {
			skin.addSkinChangeableView(context, view, attr, attrResId);
		}else{
			throw new IllegalArgumentException("Activity must implement SkinActivityImpl");
		}
	}
}
