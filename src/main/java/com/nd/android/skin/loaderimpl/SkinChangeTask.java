/*
 * Loads a skin package's Resources on a background thread and reports the outcome back on the main
 * thread. doInBackground first asks SkinContextFactory for resources already cached for the path.
 * If there are none and the file exists, it builds an AssetManager over the file, wraps it with
 * the package's name and caches it in SkinResources. Every outcome posts a SkinNotifyRunnable,
 * which reads this task's skinPath, resources and packageName fields, so those fields are filled
 * before postResult is called. onPostExecute then passes the returned flag to the empty
 * onLoadResult hook.
 */
package com.nd.android.skin.loaderimpl;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.loader.ResourcesWrapper;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.android.skin.setting.SkinResources;
import com.nd.android.skin.util.PackageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.lang.reflect.Method;

public class SkinChangeTask extends AsyncTask<String, Integer, Boolean> {
	Resources resources ;
	String packageName;
	String skinPath;
	private Context context;
	private long startTime = 0;
	ILoaderListener listener;

    public SkinChangeTask(Context context, ILoaderListener listener) {
    	// The application context is stored, not the caller's; a null context stays null.
    	this.context = context!=null?context.getApplicationContext():context;
    	this.listener = listener;
    	if (Boolean.FALSE) {
    		System.out.println(Hack.class);
    	}
	}
    
    @Override
    protected void onPreExecute() {
    	if(listener!=null){
    		listener.onStart();
    	}
    	startTime  = System.currentTimeMillis();
    }
    
	@Override
	protected Boolean doInBackground(String... params) {
		Boolean needUpdateSkin = false;
		try {
			Log.i("SkinChangeTask", "换肤路径长度是"+params.length);
			skinPath = "default_skin_path"; // 当不填写路径，则默认施加默认皮肤
			if(params.length >0 && !TextUtils.isEmpty(params[0])){
				skinPath = params[0];
			}
			// A non-null result means this path was loaded before, so no package parsing is
			// needed.
			SkinContext skinContext = SkinContextFactory.getInstance().createByCachedResources(context, skinPath);
			if(skinContext!=null){
				resources = skinContext.getResources();
				packageName = skinContext.getPackageName();
				// The notification is posted before the method returns, so listeners hear of
				// success before onPostExecute runs.
				postResult(true);
				needUpdateSkin = true;
			}else{
				if (new File(skinPath).exists()) {
					// AssetManager has no public constructor taking a path, so the package file is
					// added through the addAssetPath method found by reflection.
					AssetManager assetManager = AssetManager.class.newInstance();
					Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
					addAssetPath.invoke(assetManager, skinPath);
					Resources sysResources = context.getResources();
					Resources r = new Resources(assetManager,
							sysResources.getDisplayMetrics(),
							sysResources.getConfiguration());
					packageName = PackageUtils.getPackageName(context, skinPath);
					resources = new ResourcesWrapper(r, packageName);
					// Cached under the same path key, so the next change to this path takes the
					// cached branch above.
					SkinResources.INSTANCE.put(skinPath, resources);
					postResult(true);
					needUpdateSkin = true;
				}else{
					postResult(false);
				}
			}
		} catch (Exception e) {
			// Any failure, including reflection errors or an unreadable package, is reported to
			// listeners as a failure and returns false.
			e.printStackTrace();
			postResult(false);
		}
		return needUpdateSkin;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onLoadResult(result);
	}
	
	private void postResult(final boolean success) {
		// postAtFrontOfQueue puts the notification ahead of main-thread messages already waiting,
		// including the one that delivers onPostExecute.
		new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new SkinNotifyRunnable(this, success));
	}
	
	/**
	 * An empty hook for subclasses; it receives true only when new resources were found or built.
	 */
	protected void onLoadResult(Boolean isNeedNotifySkinUpdate){
		
	}
}
