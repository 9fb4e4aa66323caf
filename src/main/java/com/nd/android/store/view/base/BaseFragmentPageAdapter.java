/*
 * Feeds a pager from a growing list of fragments. addFragment appends and notifies, while getItem
 * and getCount read the same list, so page positions follow the order of addFragment calls.
 */
package com.nd.android.store.view.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面适配器: one page for each fragment added, in order.
 */
public class BaseFragmentPageAdapter extends FragmentPagerAdapter {
	private final List<Fragment> mFragments = new ArrayList<Fragment>();

	public BaseFragmentPageAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
	}

	public void addFragment(Fragment fragment) {
		mFragments.add(fragment);
		// Notifying makes the pager ask getCount again, so a fragment added after the adapter is
		// attached still gets its page.
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
