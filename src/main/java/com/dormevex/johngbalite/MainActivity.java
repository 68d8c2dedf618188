/*
 * Sets up the launch screen and creates a LiteVersionHelper for the lite version's ads and
 * dialogs, then forwards each lifecycle call to it. The main-looper handler turns message ids
 * defined by the helper into actions: one opens the notice dialog and the other finishes the
 * activity. If the licence restriction holds, onCreate shows the error dialog. Otherwise it queues
 * the notice, which therefore opens after onCreate returns.
 */
package com.dormevex.johngbalite;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The launcher activity: joins LiteVersionHelper to its lifecycle and its main handler.
 */
public class MainActivity extends Activity {
	// 無料版の広告と案内
	LiteVersionHelper mLiteVersionHelper = null;

	// メインハンドラ
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LiteVersionHelper.HANDLER_ID_SHOWMSG:
				mLiteVersionHelper.showNoticeDlg();
				break;

			case LiteVersionHelper.HANDLER_ID_CLOSE:
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mLiteVersionHelper = new LiteVersionHelper(this, mHandler,
				EmuDef.MARKET_URI, FirebaseAnalytics.getInstance(this));
		mLiteVersionHelper.onCreate();

		if (mLiteVersionHelper.isRestrictionEnabled(this)) {
			mLiteVersionHelper.showLicenseErrorDlg();
		} else {
			mHandler.sendEmptyMessage(LiteVersionHelper.HANDLER_ID_SHOWMSG);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Shows the other orientation's unit
		mLiteVersionHelper.resetBannerAd();
	}

	@Override
	protected void onPause() {
		// The helper pauses before the activity does and resumes after it, so its work stays
		// inside the activity's active period.
		mLiteVersionHelper.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLiteVersionHelper.onResume();
	}

	@Override
	protected void onDestroy() {
		mLiteVersionHelper.onDestroy();
		super.onDestroy();
	}
}
