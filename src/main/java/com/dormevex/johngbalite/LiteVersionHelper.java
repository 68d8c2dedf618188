/*
 * Drives the free edition's ads for an Activity. It builds banner, native and interstitial ad
 * units, picks which banner-area format to show for the current orientation, and steps down a
 * fallback list when a load fails. The units call back into this class, so a failed load runs
 * incrementBannerPriority, then resetBannerAd, then loadBannerAd for the next format. Call
 * onCreate once the layout is set and before the lifecycle, reset or interstitial methods, because
 * those use the units it creates. It also shows the upgrade and license dialogs and reports
 * whether airplane mode with no connection should restrict use.
 */
package com.dormevex.johngbalite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dormevex.ads.BannerAdUnit;
import com.dormevex.ads.InterstitialAdUnit;
import com.dormevex.ads.NativeAdUnit;
import com.dormevex.common.EmuEnvironment;

public class LiteVersionHelper implements NativeAdUnit.Callback,
	InterstitialAdUnit.Callback, BannerAdUnit.Callback {
	//デバグ情報
	private static final boolean STRICT_AD_CHECK = false;

	// バナー広告種別
	private static final int BAD_NONE = 0;
	private static final int BAD_BANNER = 1;
	private static final int BAD_APPINST = 2;
	private static final int BAD_CONTENT = 3;

	// 各種形態に対する広告表示優先順位(読み込み失敗時に次へ進む)
	private static final int BAD_PRIORITY_PORT[] = { BAD_BANNER, BAD_APPINST,
			BAD_CONTENT, BAD_NONE };
	private static final int BAD_PRIORITY_LAND[] = { BAD_APPINST, BAD_CONTENT,
			BAD_BANNER, BAD_NONE };

	// メインハンドラメッセージ
	public static final int HANDLER_ID_SHOWMSG = 10000;
	/**
	 * Posted to the supplied Handler on every way out of the license error dialog.
	 */
	public static final int HANDLER_ID_CLOSE = 10002;

	/**
	 * メンバ変数
	 */
	// 広告最終状態
	private boolean mShowBAd = true;
	private boolean mShowIAd = true;
	/**
	 * Set true by the first banner or native load and never cleared here.
	 */
	private boolean mAdActive = false;

	/**
	 * Point at the portrait or landscape units chosen by resetBannerAd. They stay null until then,
	 * which makes loadBannerAd return without loading.
	 */
	private BannerAdUnit mCurrentBannerAdUnit = null;
	private NativeAdUnit mCurrentNativeAdUnit = null;
	private InterstitialAdUnit mInterstitialAdUnit;

	private BannerAdUnit mBannerAdUnitL;
	private BannerAdUnit mBannerAdUnitP;
	private NativeAdUnit mNativeAdUnitL;
	private NativeAdUnit mNativeAdUnitP;

	// 広告表示用の質問ダイアログの表示済みかどうかを示す
	private boolean mShowMsg = false;

	// 親アクティビティ
	private Activity mParentActivity = null;

	// メッセージハンドラ
	private Handler mHandler = null;

	private String mUri = null;

	// 解析用
	private FirebaseAnalytics mAnalytics = null;

	/**
	 * Indexes into BAD_PRIORITY_PORT and BAD_PRIORITY_LAND, kept per orientation so rotating keeps
	 * how far each list has already fallen back.
	 */
	private int mBAdPriorityP = 0;
	private int mBAdPriorityL = 0;

	/**
	 * コンストラクタ
	 */
	public LiteVersionHelper(final Activity activity, final Handler handler,
			final String uri, final FirebaseAnalytics analytics) {
		mParentActivity = activity;
		mHandler = handler;
		mUri = uri;
		mAnalytics = analytics;

		//広告の初期化
		MobileAds.initialize(activity.getApplicationContext(),
				EmuDef.AD_APP_ID);
	}

	/**
	 * 横画面かどうか
	 * 
	 * @return 横ならtrue
	 */
	private boolean isLandscape() {
		Resources res = mParentActivity.getResources();
		return res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * バナー広告を表示するか
	 * 
	 * @return true-する，false-しない
	 */
	public boolean getShowAd() {
		// On platforms without ad support the first operand alone makes this true, and with the
		// flags as set in this class it is true elsewhere too.
		return !EmuEnvironment.isAdSupportedPlatform(mParentActivity) || mShowBAd
				|| mShowIAd;
	}

	/**
	 * インタースティシャル広告を表示するか
	 * 
	 * @return true-する，false-しない
	 */
	public boolean getShowInterstitialAd() {
		// There is no null check, so onCreate must have run first.
		return mInterstitialAdUnit.getShow();
	}

	/**
	 * 広告が有効な状態かどうかを返す
	 * 
	 * @return true-広告状態有効
	 */
	public boolean isAdActive() {
		return mAdActive;
	}

	/**
	 * 広告の優先度を増加させ，再読み込み
	 */
	private void incrementBannerPriority() {
		if (isLandscape()) {
			// Moves one step down the list but never past the last index, then resetBannerAd
			// requests the new format at once. For example, portrait index 0 (banner) failing
			// becomes 1 (app install), while landscape at 3 (BAD_NONE) stays at 3.
			mBAdPriorityL = mBAdPriorityL < BAD_PRIORITY_LAND.length - 1 ? mBAdPriorityL + 1
					: mBAdPriorityL;
		} else {
			mBAdPriorityP = mBAdPriorityP < BAD_PRIORITY_PORT.length - 1 ? mBAdPriorityP + 1
					: mBAdPriorityP;
		}

		// 再表示
		resetBannerAd();
	}

	/**
	 * バナー広告の読み込み
	 */
	public void loadBannerAd() {
		// Returns until resetBannerAd has picked the current units.
		if (mCurrentBannerAdUnit == null || mCurrentNativeAdUnit == null) {
			return;
		}

		boolean isLandscape = isLandscape();

		int bad = isLandscape ? BAD_PRIORITY_LAND[mBAdPriorityL]
				: BAD_PRIORITY_PORT[mBAdPriorityP];
		// BAD_NONE has no case, so once a list is exhausted nothing is requested.
		switch (bad) {
		case BAD_BANNER:
			mCurrentBannerAdUnit.loadAd();
			break;

		case BAD_APPINST:
			mCurrentNativeAdUnit.loadAppInstallAd();
			break;

		case BAD_CONTENT:
			mCurrentNativeAdUnit.loadContentAd();
			break;
		}
	}

	/**
	 * バナー広告のリセット
	 */
	public void resetBannerAd() {
		// Hides all four units first, so after a rotation or fallback only the unit picked below
		// can be visible.
		mBannerAdUnitP.setVisibility(View.GONE);
		mBannerAdUnitL.setVisibility(View.GONE);
		mNativeAdUnitP.setVisibility(View.GONE);
		mNativeAdUnitL.setVisibility(View.GONE);

		boolean isLandscape = isLandscape();

		mCurrentBannerAdUnit = isLandscape ? mBannerAdUnitL : mBannerAdUnitP;
		mCurrentNativeAdUnit = isLandscape ? mNativeAdUnitL : mNativeAdUnitP;

		int bad = isLandscape ? BAD_PRIORITY_LAND[mBAdPriorityL]
				: BAD_PRIORITY_PORT[mBAdPriorityP];

		// Any entry other than BAD_BANNER, including BAD_NONE, makes the native unit visible. A
		// load starts only when the chosen unit is not already showing an ad.
		if (bad == BAD_BANNER) {
			mCurrentBannerAdUnit.setVisibility(View.VISIBLE);
			if (!mCurrentBannerAdUnit.getShow()) {
				loadBannerAd();
			}
		} else {
			mCurrentNativeAdUnit.setVisibility(View.VISIBLE);
			if (!mCurrentNativeAdUnit.getShow()) {
				loadBannerAd();
			}
		}
	}

	/**
	 * インタースティシャル広告の読み込み
	 */
	public void loadInterstitialAd() {
		// Skips loading on platforms without ad support, where onCreate built the unit with its
		// no-argument constructor.
		if (EmuEnvironment.isAdSupportedPlatform(mParentActivity) && mInterstitialAdUnit != null) {
			mInterstitialAdUnit.loadAd();
		}
	}

	/**
	 * インタースティシャル広告の読み込み状態を取得
	 * 
	 * @return true-読み込み済み
	 */
	public boolean isInterstitialAdLoaded() {
		return mInterstitialAdUnit != null && mInterstitialAdUnit.isLoaded();
	}

	/**
	 * インタースティシャル広告を表示
	 * 
	 * @return true-表示を行った
	 */
	public boolean showInterstitialAd() {
		// Short-circuits so showAd is only called when ads are supported and the unit exists, and
		// then returns showAd's own result.
		return EmuEnvironment.isAdSupportedPlatform(mParentActivity) && mInterstitialAdUnit != null
				&& mInterstitialAdUnit.showAd();
	}

	/**
	 * 広告ユニットの生成
	 */
	public void onCreate() {
		// Without ad support, no-argument units are built so the rest of the class can call them
		// without null checks. Otherwise each unit is bound to its view from the Activity's
		// layout, which must already be set.
		if (!EmuEnvironment.isAdSupportedPlatform(mParentActivity)) {
			mBannerAdUnitP = new BannerAdUnit();
			mBannerAdUnitL = new BannerAdUnit();
			mNativeAdUnitP = new NativeAdUnit();
			mNativeAdUnitL = new NativeAdUnit();
			mInterstitialAdUnit = new InterstitialAdUnit();
		} else {
			// バナー広告
			mBannerAdUnitP = new BannerAdUnit(
					mParentActivity.findViewById(R.id.adViewPortrait), this);
			mBannerAdUnitL = new BannerAdUnit(
					mParentActivity.findViewById(R.id.adViewLandscape), this);

			// ネイティブ広告
			mNativeAdUnitP = new NativeAdUnit(EmuDef.NADA_UNIT_ID,
					EmuDef.NADC_UNIT_ID, mParentActivity
							.findViewById(R.id.frame_nadbase_portrait),
					mParentActivity, this);
			mNativeAdUnitL = new NativeAdUnit(EmuDef.NADA_UNIT_ID,
					EmuDef.NADC_UNIT_ID, mParentActivity
							.findViewById(R.id.frame_nadbase_landscape),
					mParentActivity, this);

			// インタースティシャル広告
			mInterstitialAdUnit = new InterstitialAdUnit(EmuDef.IAD_UNIT_ID,
					mParentActivity, this);
		}

		// Chooses and loads the first format for the current orientation.
		resetBannerAd();
	}

	/**
	 * 中断
	 */
	public void onPause() {
		// Only the banner units get pause, resume and destroy calls.
		mBannerAdUnitP.pause();
		mBannerAdUnitL.pause();
	}

	/**
	 * 再開
	 */
	public void onResume() {
		mBannerAdUnitP.resume();
		mBannerAdUnitL.resume();
	}

	/**
	 * 破棄
	 */
	public void onDestroy() {
		mBannerAdUnitP.destroy();
		mBannerAdUnitL.destroy();
	}

	/**
	 * 無料版の案内ダイアログを表示する
	 */
	public void showNoticeDlg() {
		// mShowMsg keeps a second dialog from opening while one is up; cancelling or pressing
		// either button clears it.
		if (!mShowMsg) {
			mShowMsg = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(
					mParentActivity);
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.msg_notice_free_version);
			builder.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					mShowMsg = false;
				}
			});
			builder.setPositiveButton(R.string.button_purchase,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mShowMsg = false;
							showMarket();
						}
					});
			builder.setNegativeButton(R.string.button_later,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mShowMsg = false;
						}
					});
			builder.show();
		}
	}

	/**
	 * ライセンスエラー発生時のメッセージ
	 */
	public void showLicenseErrorDlg() {
		// Skipped while the Activity is finishing. Every way out of the dialog posts
		// HANDLER_ID_CLOSE to the handler.
		if (!mParentActivity.isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					mParentActivity);
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.msg_notice_free_version);
			builder.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					mHandler.sendEmptyMessage(HANDLER_ID_CLOSE);
				}
			});
			builder.setPositiveButton(R.string.button_purchase,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent it = new Intent(Intent.ACTION_VIEW,
									Uri.parse(mUri));
							it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mParentActivity.startActivity(it);
							mHandler.sendEmptyMessage(HANDLER_ID_CLOSE);
						}
					});
			builder.setNegativeButton(R.string.button_later,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mHandler.sendEmptyMessage(HANDLER_ID_CLOSE);
						}
					});
			// Replaces the cancel listener set above, since the builder keeps only one; both post
			// the same message.
			builder.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					mHandler.sendEmptyMessage(HANDLER_ID_CLOSE);
				}
			});

			builder.show();
		}
	}

	/**
	 * マーケットへ誘導
	 */
	public void showMarket() {
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(mUri));
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Failures to start the Activity, such as no app able to handle mUri, are ignored.
		try {
			mParentActivity.startActivity(it);
		} catch (Exception e) {
		}
	}

	/**
	 * テストデバイス取得
	 */
	@Override
	public String[] getTestDevices() {
		// Returns an empty array, so no device is registered as a test device.
		String[] testDevices = {};
		return testDevices;
	}

	/**
	 * バナー表示失敗時
	 */
	@Override
	public void onAdFailedToLoad(BannerAdUnit unit, int errorCode) {
		// A network error leaves the priority unchanged and starts no reload. Any other error
		// falls back to the next format.
		switch (errorCode) {
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			break;

		default:
			// incrementBannerPriority calls resetBannerAd, which loads the next format.
			incrementBannerPriority();

			break;
		}
	}

	@Override
	public void onAdLoaded(BannerAdUnit unit) {
		mAdActive = true;
		mShowBAd = true;

		// 解析ツール
		mAnalytics.logEvent("show_banner_ad", null);
	}

	/**
	 * バナー表示失敗時
	 */
	@Override
	public void onAdFailedToLoad(NativeAdUnit unit, int errorCode) {
		// Follows the same fallback rule as the banner callback.
		switch (errorCode) {
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			break;

		default:
			incrementBannerPriority();

			break;
		}
	}

	@Override
	public void onAdLoaded(NativeAdUnit unit) {
		// A native load also starts loading the interstitial, which the banner callback does not
		// do.
		mAdActive = true;
		mShowBAd = true;

		// インタースティシャルをロード
		mInterstitialAdUnit.loadAd();

		// 解析ツール
		mAnalytics.logEvent("show_banner_ad", null);
	}

	/**
	 * インタースティシャル表示失敗時
	 */
	@Override
	public void onAdFailedToLoad(InterstitialAdUnit unit, int errorCode) {

	}

	/**
	 * Interstitial load results are not acted on; only its display is logged.
	 */
	@Override
	public void onAdLoaded(InterstitialAdUnit unit) {

	}

	@Override
	public void onAdShown(InterstitialAdUnit unit) {
		// 解析ツール
		mAnalytics.logEvent("show_interstitial_ad", null);
	}

	/**
	 * NewApi is suppressed because Settings.Global is read only after the isKitkatOrLater check,
	 * and older versions report false.
	 */
	@SuppressLint("NewApi")
	private boolean isAirPlaneMode(Context context) {
		boolean isAirPlaneMode = false;
		if (EmuEnvironment.isKitkatOrLater()) {
			int mode = Settings.Global.getInt(context.getContentResolver(),
					Settings.Global.AIRPLANE_MODE_ON, 0);
			isAirPlaneMode = (mode != 0);
		}
		return isAirPlaneMode;
	}

	/**
	 * No active network (null info) counts as not connected.
	 */
	private boolean isNetworkConnected(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * 制限がかかっているかどうかを取得
	 */
	public boolean isRestrictionEnabled(Context context) {
		// Never restricts on platforms without ad support or before KitKat.
		if (!EmuEnvironment.isAdSupportedPlatform(context)) {
			return false;
		}

		if (!EmuEnvironment.isKitkatOrLater()) {
			return false;
		}

		// Restricts only when airplane mode is on and nothing is connected. For example, airplane
		// mode on with Wi-Fi turned back on gives false.
		boolean isAirPlaneMode = isAirPlaneMode(context);
		boolean isNetworkConnected = isNetworkConnected(context);

		//（機内モードがオン）＋（ネットワーク未接続）の組み合わせなら制限する
		return isAirPlaneMode && !isNetworkConnected;
	}
}
