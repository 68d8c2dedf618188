// Stand-in for the Google Mobile Ads SDK's AdLoader: ad services are not rebuilt here. A loaded
// native ad has a plain headline naming its format.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
	private final Builder mBuilder;

	private AdLoader(Builder builder) {
		mBuilder = builder;
	}

	public void loadAd(AdRequest request) {
		final Builder b = mBuilder;
		request.answer(b.mContext, b.mAdListener, new Runnable() {
			public void run() {
				if (b.mAppInstallListener != null) {
					b.mAppInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd("App install ad"));
				} else {
					b.mContentListener.onContentAdLoaded(new NativeContentAd("Content ad"));
				}
			}
		});
	}

	public static class Builder {
		private final Context mContext;
		private NativeAppInstallAd.OnAppInstallAdLoadedListener mAppInstallListener;
		private NativeContentAd.OnContentAdLoadedListener mContentListener;
		private AdListener mAdListener;

		/**
		 * This stub ignores the ad unit id, unlike the SDK, whose builder requests ads for that
		 * unit.
		 */
		public Builder(Context context, String adUnitId) {
			mContext = context;
		}

		public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
			mAppInstallListener = listener;
			return this;
		}

		public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
			mContentListener = listener;
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			mAdListener = listener;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(this);
		}
	}
}
