/*
 * Fragment base that inflates with its activity's LayoutInflater and can fetch the activity's Skin
 * when that activity implements SkinActivityImpl.
 */
package com.nd.android.skin.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.nd.android.skin.Skin;

@SuppressWarnings("deprecation")
@Deprecated
public class BaseFragment extends Fragment {
	@Override
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		super.getLayoutInflater(savedInstanceState);
		// The super call still runs, but its result is dropped in favor of the activity's
		// inflater.
		return getActivity().getLayoutInflater();
	}

	public Skin getActivitySkin() {
		// Returns null when the activity is not a SkinActivityImpl, which includes a null
		// activity.
		return getActivity() instanceof SkinActivityImpl ? ((SkinActivityImpl)getActivity()).getSkin() : null;
	}
	
}
