/*
 * Wraps an AdView so that its load results reach a Callback and its loaded state can be read. The
 * two-argument constructor installs a listener that sets the loaded flag on success and forwards
 * each result. loadAd builds its request from the callback's test devices through buildRequest,
 * which the interstitial and native units also use. With no AdView, each method returns without
 * acting and getShow stays false.
 */
package com.dormevex.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * A banner ad on an AdView. Made with no arguments, where ads are not supported, every call does
 * nothing.
 */
public class BannerAdUnit {
	public interface Callback {
		String[] getTestDevices();

		void onAdLoaded(BannerAdUnit unit);

		void onAdFailedToLoad(BannerAdUnit unit, int errorCode);
	}

	private AdView mAdView = null;
	private Callback mCallback = null;

	// 広告を読み込み済みかどうか
	private boolean mShow = false;

	public BannerAdUnit() {
	}

	/**
	 * The callback must be non-null, because loadAd and both listener methods call it without a
	 * check.
	 */
	public BannerAdUnit(AdView adView, Callback callback) {
		mAdView = adView;
		mCallback = callback;
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Set before the callback, so getShow already reads true inside onAdLoaded.
				mShow = true;
				mCallback.onAdLoaded(BannerAdUnit.this);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				mCallback.onAdFailedToLoad(BannerAdUnit.this, errorCode);
			}
		});
	}

	/**
	 * テストデバイス付きの広告リクエスト生成
	 */
	static AdRequest buildRequest(String[] testDevices) {
		AdRequest.Builder builder = new AdRequest.Builder();
		for (String device : testDevices) {
			builder.addTestDevice(device);
		}
		return builder.build();
	}

	public boolean getShow() {
		return mShow;
	}

	public void loadAd() {
		if (mAdView != null) {
			mAdView.loadAd(buildRequest(mCallback.getTestDevices()));
		}
	}

	public void setVisibility(int visibility) {
		if (mAdView != null) {
			mAdView.setVisibility(visibility);
		}
	}

	public void pause() {
		if (mAdView != null) {
			mAdView.pause();
		}
	}

	public void resume() {
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	public void destroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
	}
}
