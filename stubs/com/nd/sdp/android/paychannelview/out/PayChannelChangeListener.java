package com.nd.sdp.android.paychannelview.out;

/**
 * Replacement for the pay-channel view library: told of the channel picked in the selector.
 */
public interface PayChannelChangeListener {
    void onPayChannelChange(String channel);
}
