package com.nd.sdp.android.common.res.param;

/**
 * Activity 参数读取
 */
public interface IParamActivity {
    <T> T getParam(String key, T defValue);
}
