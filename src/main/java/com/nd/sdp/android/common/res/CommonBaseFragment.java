/*
 * Base support fragment that relays its lifecycle to the callbacks
 * CommonFragmentLifeCycleMananger.INSTANCE returns for getContext(), fetched anew at every step.
 * onAttach and onCreate run the callbacks before super, so they act ahead of the fragment's own
 * handling; all later steps call super first. Views are inflated with the host activity's
 * LayoutInflater.
 */
package com.nd.sdp.android.common.res;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.sdp.android.common.res.lifecycle.IFragmentLifeCycle;
import com.nd.sdp.android.common.res.manager.CommonFragmentLifeCycleMananger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * Application层的Fragment基类
 */
public class CommonBaseFragment extends Fragment {
	public CommonBaseFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 使用宿主Activity的LayoutInflater
	 */
	@Override
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		// Needs the fragment to be attached, since getActivity() is null otherwise;
		// savedInstanceState is ignored.
		return getActivity().getLayoutInflater();
	}

	@Override
	public void onAttach(Context context) {
		// The manager is queried with getContext(), not with the context argument passed in.
		IFragmentLifeCycle[] fragmentLifeCycles = collectFragmentLifecycleCallbacks();

		for (IFragmentLifeCycle iMyFragmentLifeCycle : fragmentLifeCycles) {
			iMyFragmentLifeCycle.onAttach(context, this);
		}
		super.onAttach(context);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		IFragmentLifeCycle[] fragmentLifeCycles = collectFragmentLifecycleCallbacks();

		for (IFragmentLifeCycle fragmentLifeCycle : fragmentLifeCycles) {
			fragmentLifeCycle.onCreate(this, savedInstanceState);
		}

		super.onCreate(savedInstanceState);
	}


	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Callbacks receive the view built by onCreateView, after super has handled it.
		super.onViewCreated(view, savedInstanceState);

		IFragmentLifeCycle[] fragmentLifeCycles = collectFragmentLifecycleCallbacks();

		for (IFragmentLifeCycle fragmentLifeCycle : fragmentLifeCycles) {
			fragmentLifeCycle.onViewCreated(this, view, savedInstanceState);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		IFragmentLifeCycle[] fragmentLifeCycles = collectFragmentLifecycleCallbacks();

		for (IFragmentLifeCycle fragmentLifeCycle : fragmentLifeCycles) {
			fragmentLifeCycle.onActivityCreated(this, savedInstanceState);
		}
	}


	@Override
	public void onStart() {
		super.onStart();

		IFragmentLifeCycle[] iMyFragmentLifeCycles = collectFragmentLifecycleCallbacks();
		for (IFragmentLifeCycle iMyFragmentLifeCycle : iMyFragmentLifeCycles) {
			iMyFragmentLifeCycle.onStart(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		IFragmentLifeCycle[] iMyFragmentLifeCycles = collectFragmentLifecycleCallbacks();

		for (IFragmentLifeCycle iMyFragmentLifeCycle : iMyFragmentLifeCycles) {
			iMyFragmentLifeCycle.onResume(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		IFragmentLifeCycle[] iMyFragmentLifeCycles = collectFragmentLifecycleCallbacks();

		for (IFragmentLifeCycle iMyFragmentLifeCycle : iMyFragmentLifeCycles) {
			iMyFragmentLifeCycle.onPause(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		IFragmentLifeCycle[] iMyFragmentLifeCycles = collectFragmentLifecycleCallbacks();
		for (IFragmentLifeCycle fragmentLifeCycle : iMyFragmentLifeCycles) {
			fragmentLifeCycle.onStop(this);
		}
	}

	@Override
	public void onDestroy() {
		// Callbacks run after super.onDestroy, so they see a fragment whose onDestroy has already
		// finished.
		super.onDestroy();

		IFragmentLifeCycle[] iMyFragmentLifeCycles = collectFragmentLifecycleCallbacks();
		for (IFragmentLifeCycle fragmentLifeCycle : iMyFragmentLifeCycles) {
			fragmentLifeCycle.onDestroy(this);
		}
	}


	@Override
	public void onDetach() {
		super.onDetach();
		IFragmentLifeCycle[] iMyFragmentLifeCycles = collectFragmentLifecycleCallbacks();
		for (IFragmentLifeCycle fragmentLifeCycle : iMyFragmentLifeCycles) {
			fragmentLifeCycle.onDetach(this);
		}
	}


	/**
	 * Returns a new array copied from the manager's list, so changes made during a dispatch loop
	 * apply from the next step; no callbacks yield an empty array.
	 */
	private IFragmentLifeCycle[] collectFragmentLifecycleCallbacks() {
		ArrayList<IFragmentLifeCycle> arrayList
				= CommonFragmentLifeCycleMananger.INSTANCE.getFragmentLifecycleCallbacks(getContext());

		if (arrayList.size() > 0) {
			return arrayList.toArray(new IFragmentLifeCycle[arrayList.size()]);
		} else {
			return new IFragmentLifeCycle[0];
		}
	}


}
