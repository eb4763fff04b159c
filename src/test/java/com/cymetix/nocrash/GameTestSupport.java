package com.cymetix.nocrash;

import android.os.Looper;

import com.cymetix.utils.NativeUtils;
import com.cymetix.utils.UNetwork;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launches the game activity, runs the main looper, and records what reaches the game's native
 * side (the C++ side is not here): robolectric.properties registers the two shadows below.
 */
public class GameTestSupport {

	/** Calls that reached the native side, in order, e.g. "adsResult false 1". */
	public static final List<String> nativeCalls = new ArrayList<String>();

	/** Launches AppActivity and lets its start-up run; nativeCalls then holds what that reported. */
	public static AppActivity start() {
		// This is cleared before building, so start() returns only what this launch reported.
		nativeCalls.clear();
		// setup() runs create, start, postCreate, resume and visible.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Start-up posts work to the main thread. Without this, its reports would not have arrived
		// yet.
		runMainLooper();
		return activity;
	}

	/** Launches AppActivity, lets its start-up run and forgets what that reported to the game. */
	public static AppActivity launch() {
		AppActivity activity = start();
		// Tests then see only the calls they cause themselves.
		nativeCalls.clear();
		return activity;
	}

	/** Runs what is posted to the main thread within the next second, delayed tasks included. */
	public static void runMainLooper() {
		// The clock moves forward one second. A task delayed 1500 ms stays queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Drops a static singleton, as a new process of the app would start without it. */
	public static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		// The singleton fields are private.
		field.setAccessible(true);
		// A null receiver works only for static fields.
		field.set(null, null);
	}

	/**
	 * These replace the native methods, so the tests run without the game's native library.
	 * robolectric.properties must list both classes.
	 */
	@Implements(NativeUtils.class)
	public static class NativeUtilsShadow {
		@Implementation
		protected static void nativeBroadcastSpecialKeyUp(int keyCode) {
			nativeCalls.add("specialKeyUp " + keyCode);
		}

		@Implementation
		protected static void nativeOnAdsResult(boolean isfull, int status) {
			nativeCalls.add("adsResult " + isfull + " " + status);
		}

		@Implementation
		protected static void nativeReportGameSerivesResult(boolean result) {
			nativeCalls.add("gameServices " + result);
		}

		@Implementation
		protected static void nativePushMessageReceived(int type, String msg) {
			nativeCalls.add("push " + type + " " + msg);
		}

		@Implementation
		protected static void nativeReportSignatureResult(String signature) {
			nativeCalls.add("signature " + signature);
		}
	}

	@Implements(UNetwork.class)
	public static class UNetworkShadow {
		@Implementation
		protected static void nativeBroadcastReachabilityChanged(int status) {
			nativeCalls.add("reachability " + status);
		}
	}
}
