package com.nd.android.store.businiss;

import com.nd.android.storesdk.ServiceFactory;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;

/**
 * VIP 信息: whether the current user is a VIP (blocking; call it in a background task).
 */
public class VipManager {
	private static final VipManager INSTANCE = new VipManager();

	public static VipManager getInstance() {
		return INSTANCE;
	}

	public Boolean getHasVip() throws Exception {
		return ServiceFactory.INSTANCE.getUserService().getUser(UserAdapterHelper.getCurrentUserUid()).isVip();
	}
}
