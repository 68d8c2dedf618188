/*
 * Loads native ads through two AdLoaders, one for app-install ads and one for content ads, and
 * shows whichever ad arrives in the given frame. The caller chooses which of the two loads to
 * start. Both loaders share one AdListener, so a failure from either reaches the same
 * onAdFailedToLoad with no sign of which loader failed. A loaded ad of either kind goes through
 * showNativeAd, which replaces the frame's views with the ad's headline, marks the unit shown and
 * then calls onAdLoaded.
 */
package com.dormevex.ads;

import android.content.Context;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Native app-install and content ads, each from its own unit id, shown in an AdFrameLayout. Made
 * with no arguments, where ads are not supported, every call does nothing.
 */
public class NativeAdUnit {
	public interface Callback {
		String[] getTestDevices();

		void onAdLoaded(NativeAdUnit unit);

		void onAdFailedToLoad(NativeAdUnit unit, int errorCode);
	}

	private AdFrameLayout mFrame = null;
	private AdLoader mAppInstallAdLoader = null;
	private AdLoader mContentAdLoader = null;
	private Callback mCallback = null;

	// 広告を表示済みかどうか
	private boolean mShow = false;

	public NativeAdUnit() {
	}

	public NativeAdUnit(String appInstallAdUnitId, String contentAdUnitId,
			AdFrameLayout frame, Context context, Callback callback) {
		mFrame = frame;
		mCallback = callback;
		// Only failures are overridden here, because successes arrive through the format listeners
		// below.
		AdListener listener = new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				mCallback.onAdFailedToLoad(NativeAdUnit.this, errorCode);
			}
		};
		mAppInstallAdLoader = new AdLoader.Builder(context, appInstallAdUnitId)
				.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
					public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
						showNativeAd(ad);
					}
				}).withAdListener(listener).build();
		mContentAdLoader = new AdLoader.Builder(context, contentAdUnitId)
				.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
					public void onContentAdLoaded(NativeContentAd ad) {
						showNativeAd(ad);
					}
				}).withAdListener(listener).build();
	}

	/**
	 * 読み込んだ広告をフレームに表示
	 */
	private void showNativeAd(NativeAd ad) {
		// The headline is the only part of the ad put on screen, in a TextView built from the
		// frame's context.
		TextView headline = new TextView(mFrame.getContext());
		headline.setText(ad.getHeadline());
		// Clearing first keeps a single headline in the frame when a later ad replaces an earlier
		// one.
		mFrame.removeAllViews();
		mFrame.addView(headline);
		// Set before the callback, so getShow already reads true inside onAdLoaded.
		mShow = true;
		mCallback.onAdLoaded(this);
	}

	public boolean getShow() {
		return mShow;
	}

	public void loadAppInstallAd() {
		if (mAppInstallAdLoader != null) {
			mAppInstallAdLoader.loadAd(BannerAdUnit.buildRequest(mCallback.getTestDevices()));
		}
	}

	public void loadContentAd() {
		if (mContentAdLoader != null) {
			mContentAdLoader.loadAd(BannerAdUnit.buildRequest(mCallback.getTestDevices()));
		}
	}

	public void setVisibility(int visibility) {
		if (mFrame != null) {
			mFrame.setVisibility(visibility);
		}
	}
}
