package com.nd.sdp.android.paychannelview.out;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Map;

/**
 * Replacement for the pay-channel view library: one radio button for each channel of the
 * currency given as "payment_channel" (cash: WeChat and Alipay; any other currency: itself; none:
 * every channel).
 * A pick is told to the listener; a currency with one channel has it picked at once.
 */
public class PayChannelSelector {
    private final RadioGroup mGroup;
    private PayChannelChangeListener mListener;
    private String mChannel;
    private int mPriceNdCoin;

    PayChannelSelector(Context context) {
        mGroup = new RadioGroup(context);
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = (RadioButton) group.findViewById(checkedId);
                mChannel = button == null ? null : (String) button.getTag();
                if (mListener != null) {
                    mListener.onPayChannelChange(mChannel);
                }
            }
        });
    }

    public void setPayChannelChangeListener(PayChannelChangeListener listener) {
        mListener = listener;
    }

    public void setPayChannelParam(Map param) {
        String currency = (String) param.get("payment_channel");
        String[] channels = currency == null
                ? new String[]{"CHANNEL_WECHAT", "CHANNEL_ALIPAY", "CHANNEL_EMONEY", "CHANNEL_GOLD"}
                : "CHANNEL_CASH".equals(currency)
                ? new String[]{"CHANNEL_WECHAT", "CHANNEL_ALIPAY"} : new String[]{currency};
        mGroup.clearCheck();
        mGroup.removeAllViews();
        for (String channel : channels) {
            RadioButton button = new RadioButton(mGroup.getContext());
            button.setId(android.view.View.generateViewId());
            button.setTag(channel);
            mGroup.addView(button);
        }
        setPriceNdCoin(mPriceNdCoin);
        if (channels.length == 1) {
            mGroup.check(mGroup.getChildAt(0).getId());
        }
    }

    /** The order's price in ND coins, shown on the ND-coin channel. */
    public void setPriceNdCoin(int priceNdCoin) {
        mPriceNdCoin = priceNdCoin;
        for (int i = 0; i < mGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) mGroup.getChildAt(i);
            String channel = (String) button.getTag();
            String name = String.valueOf(channel).replace("CHANNEL_", "");
            button.setText("CHANNEL_EMONEY".equals(channel) ? name + " " + priceNdCoin : name);
        }
    }

    public android.view.View getView() {
        return mGroup;
    }

    public String getPayChannel() {
        return mChannel;
    }
}
