package com.dormevex.common;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * Facts about the platform the emulator runs on.
 */
public class EmuEnvironment {
	/**
	 * 広告対応プラットフォームかどうか
	 * 
	 * @return false on a television, else true
	 */
	public static boolean isAdSupportedPlatform(Context context) {
		int type = context.getResources().getConfiguration().uiMode
				& Configuration.UI_MODE_TYPE_MASK;
		return type != Configuration.UI_MODE_TYPE_TELEVISION;
	}

	/**
	 * KitKat以降かどうか
	 */
	public static boolean isKitkatOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}
}
