/*
 * Looks up user records through the store SDK's user service: getOrgName for the signed-in user
 * and getDisplayName for any uid, each running the lookup inside a BackgroundTask and passing its
 * String result to the caller's ResultCallback.
 */
package com.nd.android.store.businiss;

import com.nd.android.store.command.BackgroundTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;

/**
 * 用户信息: the current user's organisation name and users' display names, fetched in the
 * background and delivered on the main thread.
 */
public class UserInfoManager {
	private static final UserInfoManager INSTANCE = new UserInfoManager();

	public static UserInfoManager instance() {
		return INSTANCE;
	}

	public void getOrgName(ResultCallback<String> callback) {
		BackgroundTask.execute(new BackgroundTask(null) {
			@Override
			public Object call() throws Exception {
				// The current uid is read when the task runs, not when getOrgName is called.
				return ServiceFactory.INSTANCE.getUserService().getUser(UserAdapterHelper.getCurrentUserUid()).getOrgName();
			}
		}, callback);
	}

	public void getDisplayName(final long uid, ResultCallback<String> callback) {
		BackgroundTask.execute(new BackgroundTask(null) {
			@Override
			public Object call() throws Exception {
				return ServiceFactory.INSTANCE.getUserService().getUser(uid).getName();
			}
		}, callback);
	}
}
