// Stand-in for the Google Mobile Ads SDK's AdView: ad services are not rebuilt here. A loaded ad
// is the word "Ad" on the view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
	private AdListener mAdListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	public void loadAd(AdRequest request) {
		request.answer(getContext(), mAdListener, new Runnable() {
			public void run() {
				setText("Ad");
				mAdListener.onAdLoaded();
			}
		});
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
