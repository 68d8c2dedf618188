// Stand-in for the Google Mobile Ads SDK's NativeAd: ad services are not rebuilt here.
package com.google.android.gms.ads.formats;

public class NativeAd {
	private final CharSequence mHeadline;

	NativeAd(CharSequence headline) {
		mHeadline = headline;
	}

	public CharSequence getHeadline() {
		return mHeadline;
	}
}
