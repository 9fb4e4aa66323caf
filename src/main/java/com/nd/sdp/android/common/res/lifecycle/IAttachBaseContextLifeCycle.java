package com.nd.sdp.android.common.res.lifecycle;

import android.content.Context;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * 可替换 Activity 的 base context 的插件
 */
public interface IAttachBaseContextLifeCycle {
    Context onAttachBaseContext(CommonBaseCompatActivity activity, Context newBase);
}
