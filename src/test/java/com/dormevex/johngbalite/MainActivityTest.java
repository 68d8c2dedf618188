/*
 * Robolectric tests for MainActivity that judge behaviour by what the ad views show and by which
 * analytics events reach the log. They cover the order in which ad units are tried in each
 * orientation, the interstitial's load and show, the notice and licence dialogs, and the
 * airplane-mode restriction. Every ad load is answered by a task posted to the main looper, so
 * tests idle or step that looper to let the answers arrive. AdRequest.sNoFill forces no-fill
 * answers and is reset after each test.
 */
package com.dormevex.johngbalite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import com.google.android.gms.ads.AdRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final ConnectivityManager mConnectivity = (ConnectivityManager) RuntimeEnvironment
			.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	private MainActivity mActivity;

	/**
	 * Resets the static no-fill switch, which would otherwise carry into later tests run in the
	 * same JVM.
	 */
	@After
	public void fillAgain() {
		AdRequest.sNoFill = false;
	}

	private MainActivity start() {
		return mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void setAirplaneMode(int mode) {
		Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, mode);
	}

	/**
	 * Returns the analytics event names in the order they were logged under that tag.
	 */
	private static List<String> events() {
		return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(item -> item.msg)
				.collect(Collectors.toList());
	}

	// Each visible ad view's name and the ad it shows
	private static String shown(MainActivity activity) {
		String shown = "";
		for (int id : new int[] { R.id.adViewPortrait, R.id.adViewLandscape,
				R.id.frame_nadbase_portrait, R.id.frame_nadbase_landscape }) {
			View view = activity.findViewById(id);
			if (view.getVisibility() == View.VISIBLE) {
				if (view instanceof ViewGroup) {
					view = ((ViewGroup) view).getChildAt(0);
				}
				// Entries are joined with no separator. An empty frame has a null first child,
				// which gives its name and a trailing space, as in "frame_nadbase_portrait ". If
				// no view is visible, the result is empty.
				shown += activity.getResources().getResourceEntryName(id) + " "
						+ (view == null ? "" : ((TextView) view).getText());
			}
		}
		return shown;
	}

	// Starts with no network, which leaves the index, then answers the next loads with no fill.
	// Not made visible, so that no frame is drawn between the loads' answers.
	private String shownAfterFailures(int failures) {
		NetworkInfo network = mConnectivity.getActiveNetworkInfo();
		shadowOf(mConnectivity).setActiveNetworkInfo(null);
		mActivity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
		// Runs the network-error answer, and anything it posts, before the network comes back.
		shadowOf(getMainLooper()).idle();
		shadowOf(mConnectivity).setActiveNetworkInfo(network);
		AdRequest.sNoFill = true;
		mActivity.mLiteVersionHelper.loadBannerAd();
		// Each runOneTask runs one posted no-fill answer. For example, 2 in portrait fails the
		// banner and then the app-install ad, so the content ad shows.
		for (int i = 0; i < failures; i++) {
			shadowOf(getMainLooper()).runOneTask();
		}
		AdRequest.sNoFill = false;
		// With fill restored, idling lets the next unit's load succeed and any follow-on tasks
		// finish.
		shadowOf(getMainLooper()).idle();
		return shown(mActivity);
	}

	@Test
	public void startShowsPortraitBannerAndLoadsIt() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		assertEquals("adViewPortrait Ad", shown(controller.get()));
		assertTrue(controller.get().mLiteVersionHelper.isAdActive());
		assertEquals(List.of("show_banner_ad"), events());
		// Drives the rest of the lifecycle, so pause, resume and destroy all reach the helper.
		controller.pause().resume().destroy();
	}

	@Test
	public void portraitTriesBannerAppInstallContentThenNothing() {
		assertEquals("adViewPortrait Ad", shownAfterFailures(0));
		assertFalse(mActivity.mLiteVersionHelper.isInterstitialAdLoaded());
		// One no-fill answer moves portrait on from the banner to the app-install native ad.
		assertEquals("frame_nadbase_portrait App install ad", shownAfterFailures(1));
		// a loaded native ad starts the interstitial's load
		assertTrue(mActivity.mLiteVersionHelper.isInterstitialAdLoaded());
		assertEquals("frame_nadbase_portrait Content ad", shownAfterFailures(2));
		// After three failures every portrait unit has failed, and the frame is left visible but
		// empty.
		assertEquals("frame_nadbase_portrait ", shownAfterFailures(3));
		assertFalse(mActivity.mLiteVersionHelper.isAdActive());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeTriesAppInstallContentBannerThenNothing() {
		// Landscape puts the banner last: the app-install ad, then the content ad, then the
		// banner.
		assertEquals("frame_nadbase_landscape App install ad", shownAfterFailures(0));
		assertEquals("frame_nadbase_landscape Content ad", shownAfterFailures(1));
		assertEquals("adViewLandscape Ad", shownAfterFailures(2));
		// After three failures the landscape frame is the view left visible and empty.
		assertEquals("frame_nadbase_landscape ", shownAfterFailures(3));
		assertFalse(mActivity.mLiteVersionHelper.isAdActive());
	}

	@Test
	public void turningShowsTheOtherOrientationsUnit() {
		// With no fill during setup, each portrait unit fails in turn.
		AdRequest.sNoFill = true;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		AdRequest.sNoFill = false;
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		shadowOf(getMainLooper()).idle();
		// Landscape's own order starts at its first unit and succeeds.
		assertEquals("frame_nadbase_landscape App install ad", shown(controller.get()));
		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange();
		shadowOf(getMainLooper()).idle();
		// portrait's own index ran to its end before the turn
		assertEquals("frame_nadbase_portrait ", shown(controller.get()));
	}

	@Test
	public void interstitialLoadsAndShowsOnce() {
		LiteVersionHelper helper = start().mLiteVersionHelper;
		assertFalse(helper.isInterstitialAdLoaded());
		assertFalse(helper.showInterstitialAd());
		// Nothing loads until asked, and after the idle the load has answered.
		helper.loadInterstitialAd();
		shadowOf(getMainLooper()).idle();
		assertTrue(helper.getShowInterstitialAd());
		// Showing logs show_interstitial_ad and uses up the ad, so it is neither loaded nor
		// showable afterwards.
		assertTrue(helper.showInterstitialAd());
		assertTrue(events().contains("show_interstitial_ad"));
		assertFalse(helper.isInterstitialAdLoaded());
		assertFalse(helper.showInterstitialAd());
	}

	@Test
	public void noticeOffersPurchaseOneAtATime() {
		start();
		// The notice is already up, because onCreate queued it and setup ran the looper.
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		mActivity.mLiteVersionHelper.showNoticeDlg();
		// A second request while the notice is showing opens no new dialog.
		assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(notice.isShowing());
		// The positive button closes the notice and opens the market URI.
		assertEquals(EmuDef.MARKET_URI, shadowOf(mActivity).getNextStartedActivity().getDataString());
		mActivity.mLiteVersionHelper.showNoticeDlg();
		AlertDialog later = ShadowAlertDialog.getLatestAlertDialog();
		later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(later.isShowing());
		// The negative button closes the dialog without starting anything or finishing the
		// activity.
		assertNull(shadowOf(mActivity).getNextStartedActivity());
		assertFalse(mActivity.isFinishing());
	}

	@Test
	public void licenceErrorInAirplaneModeClosesTheApp() {
		// Airplane mode together with no active network makes onCreate show the licence error
		// instead of the notice.
		setAirplaneMode(1);
		shadowOf(mConnectivity).setActiveNetworkInfo(null);
		start();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(EmuDef.MARKET_URI, shadowOf(mActivity).getNextStartedActivity().getDataString());
		// The error's positive button opens the market and also finishes the activity.
		assertTrue(mActivity.isFinishing());
		mActivity.mLiteVersionHelper.showLicenseErrorDlg();
		// A second call while the error is showing opens no new dialog.
		assertSame(error, ShadowAlertDialog.getLatestAlertDialog());
		start();
		// Cancelling the error also finishes the newly started activity.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(getMainLooper()).idle();
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void restrictionOnlyInAirplaneModeWithoutNetwork() {
		LiteVersionHelper helper = start().mLiteVersionHelper;
		assertFalse(helper.isRestrictionEnabled(mActivity));
		setAirplaneMode(1);
		assertFalse(helper.isRestrictionEnabled(mActivity));
		shadowOf(mConnectivity).setActiveNetworkInfo(null);
		// The restriction needs both conditions: airplane mode alone, or no network alone, leaves
		// it off.
		assertTrue(helper.isRestrictionEnabled(mActivity));
		setAirplaneMode(0);
		assertFalse(helper.isRestrictionEnabled(mActivity));
	}

	@Test
	@Config(qualifiers = "television")
	public void televisionRequestsNoAdsAndStillRuns() {
		setAirplaneMode(1);
		shadowOf(mConnectivity).setActiveNetworkInfo(null);
		LiteVersionHelper helper = start().mLiteVersionHelper;
		// The same airplane mode without a network turns no restriction on for a television.
		assertFalse(helper.isRestrictionEnabled(mActivity));
		helper.loadBannerAd();
		helper.loadInterstitialAd();
		shadowOf(getMainLooper()).idle();
		// No ad view becomes visible, and no ad loads, even after explicit requests.
		assertEquals("", shown(mActivity));
		assertFalse(helper.isAdActive());
		assertFalse(helper.isInterstitialAdLoaded());
		assertFalse(helper.showInterstitialAd());
		// the notice, not the licence error, shows
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE)
				.performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(mActivity.isFinishing());
	}
}
