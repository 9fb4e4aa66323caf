/*
 * Shows a goods item's HTML detail in a scrolling TextView built in code. getInstance stores the
 * string in the arguments, and onCreateView reads it each time the view is created.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 图文详情页: the goods item's image-text detail (HTML).
 */
public class GoodsImgDetailFragment extends Fragment {
	private static final String KEY_DETAIL = "detail";

	public static Fragment getInstance(String detail) {
		GoodsImgDetailFragment fragment = new GoodsImgDetailFragment();
		Bundle args = new Bundle();
		args.putString(KEY_DETAIL, detail);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView scroll = new ScrollView(getContext());
		TextView text = new TextView(getContext());
		// 16 dp converted to pixels, truncated; e.g. density 2.0 gives 32 px on each side.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		String detail = getArguments().getString(KEY_DETAIL);
		// A missing detail shows an empty text instead of passing null to Html.fromHtml.
		text.setText(detail == null ? "" : Html.fromHtml(detail));
		scroll.addView(text);
		return scroll;
	}
}
