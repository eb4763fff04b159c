/*
 * Checks the ad wrappers against the game bridge. NativeUtils calls configure and show the
 * AdsGoogle banner and interstitial, the activity lifecycle reaches AdsGoogle, and AdsAdmob,
 * AdsGdt and AdsInMobi are driven directly. Results reaching the game are read from nativeCalls as
 * "adsResult <isfull> <status>", but InMobi's banner result is read from the AdsLog tag. Each
 * wrapper is a static singleton fetched with getIntance, so the per-test reset clears all four
 * first.
 */
package com.cymetix.utils.Ads;

import static com.cymetix.nocrash.GameTestSupport.clearStatic;
import static com.cymetix.nocrash.GameTestSupport.launch;
import static com.cymetix.nocrash.GameTestSupport.nativeCalls;
import static com.cymetix.nocrash.GameTestSupport.runMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.cymetix.nocrash.AppActivity;
import com.cymetix.utils.NativeUtils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Without this, a wrapper built in an earlier test would carry its state into the next one.
	 */
	@Before
	public void newProcess() throws ReflectiveOperationException {
		clearStatic(AdsGoogle.class, "mAdsGoogle");
		clearStatic(AdsAdmob.class, "mAdsAdmob");
		clearStatic(AdsGdt.class, "mAdsGdt");
		clearStatic(AdsInMobi.class, "mAdsInMobi");
	}

	/**
	 * Matches on the prefix, so a logged message may carry more text after the expected start.
	 */
	private static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdsLog")) {
			if (item.msg.startsWith(message)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void bannerIsAddedAtTheBottomLoadedAndHidden() {
		AppActivity activity = launch();
		NativeUtils.configerAds("banner-id", 2, "full-id");
		NativeUtils.showBannerAd(true);
		runMainLooper();
		View banner = AdsGoogle.getIntance(activity).getBannerView();
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) banner.getLayoutParams();
		assertEquals(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, params.gravity);
		// Only the 320x50 banner fits the default 320 dp wide screen.
		assertEquals(50, params.height);
		// A loaded banner reports status 1 here; an empty banner id reports 0 instead, as
		// emptyBannerIdFailsAndABadGdtSiteAddsNoBanner shows.
		assertTrue(nativeCalls.contains("adsResult false 1"));

		NativeUtils.showBannerAd(false);
		runMainLooper();
		// Hiding only sets the view to GONE, and the wrapper keeps the same view instance.
		assertEquals(View.GONE, banner.getVisibility());
		assertSame(banner, AdsGoogle.getIntance(activity).getBannerView());
	}

	@Test
	public void fullScreenAdShowsWhenLoadedAndIsBuiltAgainAfterClosing() {
		AppActivity activity = launch();
		NativeUtils.configerAds("banner-id", 2, "full-id");
		NativeUtils.showFullScreenAd(true);
		runMainLooper();
		// There is exactly one report, with isfull true, and the interstitial appears as a started
		// activity carrying the ad's show action.
		assertEquals(asList("adsResult true 1"), nativeCalls);
		assertEquals(InterstitialAd.ACTION_SHOW, shadowOf(activity).getNextStartedActivity().getAction());

		nativeCalls.clear();
		// prepareAd on its own reports nothing and starts nothing; only the next show reports
		// again.
		NativeUtils.prepareAd(true);
		runMainLooper();
		assertTrue(nativeCalls.isEmpty());
		assertNull(shadowOf(activity).getNextStartedActivity());
		NativeUtils.showFullScreenAd(true);
		runMainLooper();
		assertEquals(asList("adsResult true 1"), nativeCalls);
	}

	@Test
	public void activityLifecyclePausesResumesAndDestroysTheBanner() {
		// Built with setup instead of launch, so start-up reports stay in nativeCalls until they
		// are cleared after the pause below.
		ActivityController<AppActivity> controller =
				Robolectric.buildActivity(AppActivity.class).setup();
		NativeUtils.configerAds("banner-id", 2, "full-id");
		NativeUtils.showBannerAd(true);
		runMainLooper();

		controller.pause();
		nativeCalls.clear();
		NativeUtils.showBannerAd(true);
		runMainLooper();
		// While paused, a show request reports nothing to the game; after resume the same request
		// reports again.
		assertTrue(nativeCalls.isEmpty());

		controller.resume();
		NativeUtils.showBannerAd(true);
		runMainLooper();
		assertEquals(asList("adsResult false 1"), nativeCalls);

		NativeUtils.showBannerAd(false);
		runMainLooper();
		View banner = AdsGoogle.getIntance(controller.get()).getBannerView();
		controller.destroy();
		// Destroying the activity detaches the banner from its parent and clears the wrapper's
		// reference to it.
		assertNull(banner.getParent());
		assertNull(AdsGoogle.getIntance(controller.get()).getBannerView());
	}

	@Test
	public void admobGdtAndInMobiAddAndLoadTheirBanners() {
		AppActivity activity = launch();
		AdsAdmob.initAds("admob-id", 1, "admob-full-id");
		AdsAdmob admob = AdsAdmob.getIntance(activity);
		admob.showBannerAd(true);
		runMainLooper();
		assertNotNull(admob.getBannerView().getParent());
		assertTrue(nativeCalls.contains("adsResult false 1"));

		nativeCalls.clear();
		// The GDT id has two comma-separated parts; with a single part, as in the last-but-one
		// test, no banner view is made and an error is logged.
		AdsGdt.initAds("app-id,pos-id", 1, "");
		AdsGdt gdt = AdsGdt.getIntance(activity);
		gdt.showBannerAd(true);
		runMainLooper();
		assertNotNull(gdt.getBannerView().getParent());
		assertTrue(nativeCalls.contains("adsResult false 1"));

		AdsInMobi.initAds("site-id", 1, "");
		AdsInMobi inMobi = AdsInMobi.getIntance(activity);
		inMobi.showBannerAd(true);
		runMainLooper();
		assertNotNull(inMobi.getBannerView().getParent());
		assertTrue(logged("onBannerRequestSucceeded"));

		admob.showFullScreenAd(true);
		// The interstitial appears only after the main looper runs.
		assertNull(shadowOf(activity).getNextStartedActivity());
		runMainLooper();
		assertEquals(InterstitialAd.ACTION_SHOW, shadowOf(activity).getNextStartedActivity().getAction());

		for (AdsBase ads : new AdsBase[] {admob, inMobi}) {
			View banner = ads.getBannerView();
			ads.destroy();
			assertNull(banner.getParent());
			assertNull(ads.getBannerView());
		}
	}

	@Test
	public void emptyBannerIdFailsAndABadGdtSiteAddsNoBanner() {
		AppActivity activity = launch();
		// Empty ids make the banner request fail with status 0, and it never reports success.
		NativeUtils.configerAds("", 2, "");
		NativeUtils.showBannerAd(true);
		runMainLooper();
		assertTrue(nativeCalls.contains("adsResult false 0"));
		assertFalse(nativeCalls.contains("adsResult false 1"));

		AdsGdt.initAds("app-id", 1, "");
		AdsGdt gdt = AdsGdt.getIntance(activity);
		gdt.showBannerAd(true);
		// Checked without running the looper, because the bad id is refused at once.
		assertNull(gdt.getBannerView());
		assertTrue(logged("AdsGdt mSite error = app-id"));
	}

	@Test
	public void inMobiSlotSizeIsTheLargestThatFitsTheScreen() {
		// The slot code depends on the screen: 15 for the default configuration, 12 at 480x320 dp
		// and 11 at 800x480 dp. Each check launches a new activity so that it picks up the
		// qualifiers just set.
		assertEquals(15, (int) AdsInMobi.getOptimalSlotSize(launch()));
		RuntimeEnvironment.setQualifiers("w480dp-h320dp");
		assertEquals(12, (int) AdsInMobi.getOptimalSlotSize(launch()));
		RuntimeEnvironment.setQualifiers("w800dp-h480dp");
		assertEquals(11, (int) AdsInMobi.getOptimalSlotSize(launch()));
	}
}
