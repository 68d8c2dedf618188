// Stand-in for the Google Mobile Ads SDK's NativeAppInstallAd: ad services are not rebuilt here.
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {
	public NativeAppInstallAd(CharSequence headline) {
		super(headline);
	}

	public interface OnAppInstallAdLoadedListener {
		void onAppInstallAdLoaded(NativeAppInstallAd ad);
	}
}
