/*
 * Wraps an InterstitialAd whose load results go to a Callback and which can be shown once it has
 * loaded. Unlike the banner, it keeps no flag of its own. getShow and showAd both ask isLoaded,
 * which reads the ad's own loaded state and is false when there is no ad. showAd shows only a
 * loaded ad and then reports it through onAdShown.
 */
package com.dormevex.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One interstitial ad. Made with no arguments, where ads are not supported, every call does
 * nothing and nothing is ever loaded.
 */
public class InterstitialAdUnit {
	public interface Callback {
		String[] getTestDevices();

		void onAdLoaded(InterstitialAdUnit unit);

		void onAdFailedToLoad(InterstitialAdUnit unit, int errorCode);

		void onAdShown(InterstitialAdUnit unit);
	}

	private InterstitialAd mInterstitialAd = null;
	private Callback mCallback = null;

	public InterstitialAdUnit() {
	}

	public InterstitialAdUnit(String adUnitId, Context context, Callback callback) {
		mCallback = callback;
		mInterstitialAd = new InterstitialAd(context);
		mInterstitialAd.setAdUnitId(adUnitId);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mCallback.onAdLoaded(InterstitialAdUnit.this);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				mCallback.onAdFailedToLoad(InterstitialAdUnit.this, errorCode);
			}
		});
	}

	/**
	 * 表示できる広告があるか
	 */
	public boolean getShow() {
		return isLoaded();
	}

	public void loadAd() {
		if (mInterstitialAd != null) {
			// Reuses the banner's request builder, so every unit takes its test devices from its
			// callback in the same way.
			mInterstitialAd.loadAd(BannerAdUnit.buildRequest(mCallback.getTestDevices()));
		}
	}

	public boolean isLoaded() {
		return mInterstitialAd != null && mInterstitialAd.isLoaded();
	}

	/**
	 * 読み込み済みの広告を表示
	 * 
	 * @return true-表示を行った
	 */
	public boolean showAd() {
		// An unloaded ad returns false without showing anything or calling onAdShown.
		if (!isLoaded()) {
			return false;
		}
		mInterstitialAd.show();
		mCallback.onAdShown(this);
		return true;
	}
}
