/*
 * Creates each GDT and InMobi custom event by reflection, as mediation would, and records the
 * names of the listener methods it calls. One proxy serves as both the banner and the interstitial
 * listener. It keeps the call order in callbacks and keeps, in receivedView, the first argument of
 * the latest call that had one. Some outcomes arrive at once and others only after runMainLooper,
 * and the tests tell the two apart.
 */
package com.cymetix.utils.Ads;

import static com.cymetix.nocrash.GameTestSupport.runMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.inmobi.monetization.IMBanner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each custom event as mediation uses it: created by class name, then asked for an ad. */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own activity,
	 * callback list and proxy.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> callbacks = new ArrayList<String>();
	private Object receivedView = null;
	private final Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { CustomEventBannerListener.class, CustomEventInterstitialListener.class },
			(proxy, method, args) -> {
				callbacks.add(method.getName());
				// Calls with no arguments leave the last view in place.
				receivedView = args == null ? receivedView : args[0];
				return null;
			});

	private List<String> requestBanner(String className, String serverParameter)
			throws ReflectiveOperationException {
		callbacks.clear();
		((CustomEventBanner) Class.forName(className).newInstance()).requestBannerAd(
				(CustomEventBannerListener) listener, activity, "label", serverParameter,
				new AdSize(320, 50), new MediationAdRequest(), null);
		// The live list is returned, so callbacks that arrive after a later runMainLooper still
		// show up in it.
		return callbacks;
	}

	private CustomEventInterstitial requestInterstitial(String className, String serverParameter)
			throws ReflectiveOperationException {
		callbacks.clear();
		CustomEventInterstitial interstitial =
				(CustomEventInterstitial) Class.forName(className).newInstance();
		interstitial.requestInterstitialAd((CustomEventInterstitialListener) listener, activity,
				"label", serverParameter, new MediationAdRequest(), null);
		return interstitial;
	}

	@Test
	public void gdtBannerHandsOverItsViewAndRefusesABadParameter() throws Exception {
		// An empty parameter and a three-part parameter both fail before any looper run.
		assertEquals(asList("onFailedToReceiveAd"), requestBanner(GdtBanner.class.getName(), ""));
		assertEquals(asList("onFailedToReceiveAd"), requestBanner(GdtBanner.class.getName(), "a,b,c"));
		requestBanner(GdtBanner.class.getName(), "app-id,pos-id");
		runMainLooper();
		assertEquals(asList("onReceivedAd"), callbacks);
		assertTrue(receivedView instanceof com.qq.e.ads.AdView);
	}

	@Test
	public void gdtInterstitialShowsAndClosesAndRefusesABadParameter() throws Exception {
		// After a refused request, showInterstitial adds no callback of its own.
		requestInterstitial(GdtInterstitial.class.getName(), "a,b,c").showInterstitial();
		assertEquals(asList("onFailedToReceiveAd"), callbacks);
		CustomEventInterstitial interstitial =
				requestInterstitial(GdtInterstitial.class.getName(), "app-id,pos-id");
		runMainLooper();
		interstitial.showInterstitial();
		runMainLooper();
		// A good parameter loads once the looper runs; showing the ad then presents and dismisses
		// it within the next looper run.
		assertEquals(asList("onReceivedAd", "onPresentScreen", "onDismissScreen"), callbacks);
	}

	@Test
	public void inMobiBannerHandsOverItsView() throws Exception {
		requestBanner(InMobiBanner.class.getName(), "site-id");
		runMainLooper();
		assertEquals(asList("onReceivedAd"), callbacks);
		assertTrue(receivedView instanceof IMBanner);
	}

	@Test
	public void inMobiInterstitialShowsOnlyOnceReady() throws Exception {
		CustomEventInterstitial interstitial =
				requestInterstitial(InMobiInterstitial.class.getName(), "site-id");
		// Showing before the ad is ready has no effect; only the second show, after onReceivedAd,
		// presents and dismisses it.
		interstitial.showInterstitial();
		runMainLooper();
		assertEquals(asList("onReceivedAd"), callbacks);
		interstitial.showInterstitial();
		runMainLooper();
		assertEquals(asList("onReceivedAd", "onPresentScreen", "onDismissScreen"), callbacks);
	}
}
