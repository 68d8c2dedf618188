// Stand-in for the Google Mobile Ads SDK's NativeContentAd: ad services are not rebuilt here.
package com.google.android.gms.ads.formats;

public class NativeContentAd extends NativeAd {
	public NativeContentAd(CharSequence headline) {
		super(headline);
	}

	public interface OnContentAdLoadedListener {
		void onContentAdLoaded(NativeContentAd ad);
	}
}
