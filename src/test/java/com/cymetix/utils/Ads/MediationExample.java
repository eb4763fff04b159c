/*
 * Creates each custom event from its class name through the no-argument constructor, gives it a
 * printing listener, and asks it for a banner or an interstitial. The main looper runs after every
 * step, so posted callbacks print in order. The requests cover a good GDT parameter, a one-part
 * GDT parameter, and one InMobi site id for each ad kind.
 */
package com.cymetix.utils.Ads;

import static com.cymetix.nocrash.GameTestSupport.runMainLooper;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does AdMob mediation's part, which is not here: creates each custom event by class name, requests
 * an ad with a server parameter, shows the interstitials and prints the callbacks that come back.
 * Run: mvn -q test -Dtest=MediationExample
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {

	/**
	 * One proxy stands in for both listener interfaces. Every call prints its method name and,
	 * when there are arguments, the class of the first one, then returns null, which the void
	 * callbacks ignore.
	 */
	private static Object listener(final String name) {
		return Proxy.newProxyInstance(MediationExample.class.getClassLoader(),
				new Class<?>[] { CustomEventBannerListener.class, CustomEventInterstitialListener.class },
				(proxy, method, args) -> {
					System.out.println(name + ": " + method.getName()
							+ (args == null ? "" : " " + args[0].getClass().getSimpleName()));
					return null;
				});
	}

	private static void banner(Activity activity, String className, String serverParameter)
			throws ReflectiveOperationException {
		CustomEventBanner banner = (CustomEventBanner) Class.forName(className).newInstance();
		System.out.println(className + " requestBannerAd \"" + serverParameter + "\"");
		// The label and the 320x50 size are fixed, and null is passed as the custom event extra.
		banner.requestBannerAd((CustomEventBannerListener) listener(className), activity, "label",
				serverParameter, new AdSize(320, 50), new MediationAdRequest(), null);
		runMainLooper();
	}

	private static void interstitial(Activity activity, String className, String serverParameter)
			throws ReflectiveOperationException {
		CustomEventInterstitial interstitial =
				(CustomEventInterstitial) Class.forName(className).newInstance();
		System.out.println(className + " requestInterstitialAd \"" + serverParameter + "\"");
		interstitial.requestInterstitialAd((CustomEventInterstitialListener) listener(className),
				activity, "label", serverParameter, new MediationAdRequest(), null);
		runMainLooper();
		System.out.println(className + " showInterstitial");
		// Shown only after the request's posted callbacks have run, so a loaded ad can be
		// presented.
		interstitial.showInterstitial();
		runMainLooper();
	}

	@Test
	public void mediate() throws ReflectiveOperationException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		banner(activity, "com.cymetix.utils.Ads.GdtBanner", "app-id,pos-id");
		// A parameter with no comma, to show the failure callback.
		banner(activity, "com.cymetix.utils.Ads.GdtBanner", "app-id");
		interstitial(activity, "com.cymetix.utils.Ads.GdtInterstitial", "app-id,pos-id");
		banner(activity, "com.cymetix.utils.Ads.InMobiBanner", "site-id");
		interstitial(activity, "com.cymetix.utils.Ads.InMobiInterstitial", "site-id");
	}
}
