// Stand-in for the Google Mobile Ads SDK's AdRequest: ad services are not rebuilt here. Every
// load of the stand-ins is answered in answer() below.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	// Only a test's own call sets it: every load then answers no fill
	public static boolean sNoFill = false;

	/**
	 * Answers a load after the call has returned, on the main looper: a network error without a
	 * connected network, no fill while sNoFill is set, else a loaded ad.
	 */
	void answer(final Context context, final AdListener listener, final Runnable loaded) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				NetworkInfo info = ((ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (info == null || !info.isConnected()) {
					listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
				} else if (sNoFill) {
					listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
				} else {
					loaded.run();
				}
			}
		});
	}

	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
