/*
 * Delivers a finished SkinChangeTask's outcome on the main thread. On success it passes the task's
 * path, resources and package name to notifySkinUpdate and then calls onSuccess. On failure it
 * only calls onFailed.
 */
package com.nd.android.skin.loaderimpl;

import com.nd.android.skin.loader.SkinManager;
import com.nd.sdp.imapp.fix.Hack;

class SkinNotifyRunnable implements Runnable {
	final SkinChangeTask task;
	final boolean success;

	SkinNotifyRunnable(SkinChangeTask task, boolean success) {
		this.task = task;
		this.success = success;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void run() {
		if (success) {
			SkinManager.getInstance().notifySkinUpdate(task.skinPath,
					task.resources, task.packageName);
			if(task.listener!=null){
				task.listener.onSuccess();
			}
		} else {
			if(task.listener!=null){
				task.listener.onFailed();
			}
		}
	}
}
