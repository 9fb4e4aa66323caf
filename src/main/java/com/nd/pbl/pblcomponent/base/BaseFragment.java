package com.nd.pbl.pblcomponent.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.star.starmodule.dao.StarCallBack;

/**
 * Base of the component's fragments: inflates {@link #getViewLayout()} and hands the root to
 * {@link #afterCreate}. Replies wrapped by {@link #weakWrap} are dropped once the fragment is gone.
 */
public abstract class BaseFragment extends Fragment {
    protected abstract int getViewLayout();

    protected abstract void afterCreate(View root, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getViewLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterCreate(view, savedInstanceState);
    }

    protected View findView(int id) {
        return getView().findViewById(id);
    }

    protected <T> StarCallBack<T> weakWrap(final StarCallBack<T> callBack) {
        return new StarCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                if (isAdded() && getView() != null) {
                    callBack.onSuccess(result);
                }
            }
        };
    }
}
