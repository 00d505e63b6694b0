/*
 * Stand-in for the ad SDK's banner view, which no registry serves here. It shows a plain grey
 * box the size of the banner, loads nothing and makes no network call.
 */
package com.google.ads;

import android.app.Activity;
import android.view.ViewGroup;

public class AdView extends ViewGroup {

	private final AdSize size;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.size = size;
		setBackgroundColor(0xFFBDBDBD);
	}

	/** Nothing is fetched: the placeholder is laid out again, as a banner is once it loads. */
	public void loadAd(AdRequest request) {
		post(this::requestLayout);
	}

	/**
	 * Releases nothing here, unlike the SDK's, which frees the banner's ad.
	 */
	public void destroy() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(size.width * density), Math.round(size.height * density));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
