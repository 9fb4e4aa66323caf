/*
 * A no-op implementation of every IFragmentLifeCycle callback, so subclasses override only the
 * hooks they need.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.nd.sdp.android.common.res.CommonBaseFragment;

/**
 * Fragment 状态感知适配器，所有方法均为空实现
 */
public class FragmentLifeCycleAdapter implements IFragmentLifeCycle {

    @Override
    public void onAttach(Context context, CommonBaseFragment fragment) {
    }

    @Override
    public void onCreate(CommonBaseFragment fragment, @Nullable Bundle savedInstanceState) {
    }

    /**
     * FragmentDividerApplyLifeCycle overrides this hook.
     */
    @Override
    public void onViewCreated(CommonBaseFragment fragment, View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(CommonBaseFragment fragment, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onStart(CommonBaseFragment fragment) {
    }

    @Override
    public void onResume(CommonBaseFragment fragment) {
    }

    @Override
    public void onPause(CommonBaseFragment fragment) {
    }

    @Override
    public void onStop(CommonBaseFragment fragment) {
    }

    @Override
    public void onDestroy(CommonBaseFragment fragment) {
    }

    @Override
    public void onDetach(CommonBaseFragment fragment) {
    }

}
