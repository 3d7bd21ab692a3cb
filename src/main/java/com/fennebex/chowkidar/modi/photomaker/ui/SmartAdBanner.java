package com.fennebex.chowkidar.modi.photomaker.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdkUtils;
import com.startapp.android.publish.ads.banner.Banner;

/**
 * Banner container that fills itself with one ad view at construction and asks that view for an ad
 * each time it is attached to a window. A static counter shared by all instances picks the
 * network. Odd-numbered instances get an AppLovin banner that swaps itself for a StartApp banner
 * when loading fails, and even-numbered ones get a StartApp banner.
 */
public class SmartAdBanner extends FrameLayout {

	public static String _APPNEXTBANNER = "";
	/**
	 * Counts instances across the whole process and is never reset. For example, the first banner
	 * gets 1 (AppLovin), the second 2 (StartApp) and the third 3 (AppLovin).
	 */
	private static int counter = 0;

	@SuppressLint("NewApi")
	public SmartAdBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SmartAdBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SmartAdBanner(Context context) {
		super(context);
		init();
	}

	/**
	 * Acts only on the first child and does nothing when the container is empty; any exception
	 * while loading is swallowed.
	 */
	public void loadNextAd() {
		try {
			if (getChildCount() == 0)
				return;
			if (getChildAt(0) instanceof AppLovinAdView) {
				AppLovinAdView adView = (AppLovinAdView) getChildAt(0);
				adView.loadNextAd();
			} else if (getChildAt(0) instanceof Banner) {
				Banner banner = (Banner) getChildAt(0);
				banner.loadAd();
			}
		} catch (Exception e) {

		}
	}

	private void init() {

		// Alternates between an AppLovin banner and a StartApp banner
		counter++;

		if (counter % 2 == 1) {

			AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, getContext());

			// The height is the standard banner height converted from dp to pixels.
			adView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(
					getContext(), AppLovinAdSize.BANNER.getHeight())));

			adView.setAdLoadListener(new AppLovinAdLoadListener() {
				@Override
				public void adReceived(AppLovinAd appLovinAd) {
				}

				@Override
				public void failedToReceiveAd(int errorCode) {
					// Fall back to a StartApp banner
					removeAllViews();
					// Without an Activity context no fallback is added, so the container stays
					// empty after removeAllViews.
					if (getContext() instanceof Activity) {
						Activity activity = (Activity) getContext();
						Banner banner = new Banner(activity);
						LayoutParams lp = new LayoutParams(
								LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(getContext(),
								AppLovinAdSize.BANNER.getHeight()));
						lp.gravity = Gravity.CENTER_HORIZONTAL;
						addView(banner, lp);
						loadNextAd();
					}
				}
			});
			this.addView(adView);

		} else {

			if (getChildCount() <= 0) {
				if (getContext() instanceof Activity) {
					Activity activity = (Activity) getContext();
					Banner banner = new Banner(activity);
					LayoutParams lp = new LayoutParams(
							LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(
							getContext(), AppLovinAdSize.BANNER.getHeight()));
					lp.gravity = Gravity.CENTER_HORIZONTAL;
					addView(banner, lp);
				}
			}

		}


	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		loadNextAd();
	}
}
