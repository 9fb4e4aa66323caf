package com.nd.sdp.android.paychannelview.out;

import android.content.Context;

/**
 * Replacement for the pay-channel view library: makes the selector.
 */
public class PayChannelHelper {
    public static PayChannelSelector createSelector(Context context, int type) {
        return new PayChannelSelector(context);
    }
}
