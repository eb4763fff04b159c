/*
 * Drives NativeUtils against the Games, GoogleApiClient and GooglePlayServicesUtil stubs under
 * Robolectric to check the Play Games bridge with and without Play services. Each test starts the
 * activity and lets queued main-looper work run with runMainLooper. It then checks the reports in
 * nativeCalls, the stub's static score and achievement stores, any alert shown and the screens
 * started for result. Play services count as present only when a test installs their package, as
 * startWithPlayServices does.
 */
package com.cymetix.utils;

import static com.cymetix.nocrash.GameTestSupport.nativeCalls;
import static com.cymetix.nocrash.GameTestSupport.runMainLooper;
import static com.cymetix.nocrash.GameTestSupport.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.cymetix.R;
import com.cymetix.nocrash.AppActivity;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

	/**
	 * The Games stub keeps scores and achievements in static collections that outlive a test, so
	 * without this reset a test would see an earlier test's unlocks and steps.
	 */
	@Before
	public void newPlayer() {
		Games.Leaderboards.BEST_SCORES.clear();
		Games.Achievements.UNLOCKED.clear();
		Games.Achievements.STEPS.clear();
	}

	private static AppActivity startWithPlayServices() {
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		playServices.applicationInfo = new ApplicationInfo();
		playServices.applicationInfo.packageName = playServices.packageName;
		// With a package named com.google.android.gms installed, the stub's availability check
		// returns SUCCESS, so connect signs in on a later main-looper pass.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
		return start();
	}

	/**
	 * Runs call and drains the main looper so any posted dialog appears, then returns the latest
	 * alert's message, or null when none appeared. The reset keeps one call's dialog from being
	 * read as the next call's.
	 */
	private static String alertAfter(Runnable call) {
		call.run();
		runMainLooper();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		String message = alert == null ? null : shadowOf(alert).getMessage().toString();
		ShadowAlertDialog.reset();
		return message;
	}

	@Test
	public void withoutPlayServicesTheGameIsToldAndTheFailuresShow() {
		AppActivity activity = start();
		// Without the package, the sign-in failure is expected to reach the game exactly once, as
		// gameServices false.
		assertEquals(asList("gameServices false"), nativeCalls);
		assertFalse(NativeUtils.isSignedIn());

		assertEquals("Could not unlock achievement ach1.",
				alertAfter(() -> NativeUtils.unlockAchievement("ach1")));
		assertEquals(activity.getString(R.string.fail_show_achievements),
				alertAfter(NativeUtils::showAchievements));
		assertEquals(activity.getString(R.string.fail_show_leaderboards),
				alertAfter(NativeUtils::showLeaderboards));
		assertEquals(activity.getString(R.string.fail_show_leaderboards),
				alertAfter(() -> NativeUtils.showLeaderboard("board1")));
		// Score submissions and increments are expected to fail silently with no alert and no
		// stored value, unlike unlocks and screens.
		assertNull(alertAfter(() -> {
			NativeUtils.submitScore("board1", 42);
			NativeUtils.incrementAchievement("ach2", 3);
		}));
		assertFalse(Games.Leaderboards.BEST_SCORES.containsKey("board1"));
		assertFalse(Games.Achievements.STEPS.containsKey("ach2"));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(asList("gameServices false"), nativeCalls);
	}

	@Test
	public void withPlayServicesScoresAchievementsAndScreensReachPlayGames() {
		AppActivity activity = startWithPlayServices();
		assertEquals(asList("gameServices true"), nativeCalls);
		assertTrue(NativeUtils.isSignedIn());

		NativeUtils.submitScore("board1", 42);
		NativeUtils.unlockAchievement("ach1");
		NativeUtils.incrementAchievement("ach2", 3);
		// Drains the looper before reading the stub's stores, in case these calls are queued
		// there.
		runMainLooper();
		assertEquals(Long.valueOf(42), Games.Leaderboards.BEST_SCORES.get("board1"));
		assertTrue(Games.Achievements.UNLOCKED.contains("ach1"));
		assertEquals(Integer.valueOf(3), Games.Achievements.STEPS.get("ach2"));

		NativeUtils.showAchievements();
		NativeUtils.showLeaderboards();
		NativeUtils.showLeaderboard("board1");
		runMainLooper();
		// Robolectric hands the screens back newest first.
		IntentForResult leaderboard = shadowOf(activity).getNextStartedActivityForResult();
		// Request codes 10000, 10001 and 10002 are expected for achievements, all leaderboards and
		// a single leaderboard respectively.
		assertEquals(10002, leaderboard.requestCode);
		assertEquals("board1",
				leaderboard.intent.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
		IntentForResult leaderboards = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(10001, leaderboards.requestCode);
		assertEquals(Games.Leaderboards.ACTION_SHOW_ALL, leaderboards.intent.getAction());
		IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(10000, achievements.requestCode);
		assertEquals(Games.Achievements.ACTION_SHOW, achievements.intent.getAction());
	}

	@Test
	public void afterSignOutAnUnlockSignsInAgainInsteadOfUnlocking() {
		startWithPlayServices();
		NativeUtils.gameServicesSignOut();
		runMainLooper();
		assertFalse(NativeUtils.isSignedIn());

		// Cleared here so the assertion below sees only the report from the sign-in that this
		// unlock is expected to trigger; the unlock itself must not reach Games.Achievements.
		nativeCalls.clear();
		NativeUtils.unlockAchievement("ach3");
		runMainLooper();
		assertTrue(NativeUtils.isSignedIn());
		assertFalse(Games.Achievements.UNLOCKED.contains("ach3"));
		assertEquals(asList("gameServices true"), nativeCalls);

		NativeUtils.gameServicesSignOut();
		runMainLooper();
		// An explicit sign-in after a second sign-out must reconnect as well.
		NativeUtils.gameServicesSignIn();
		runMainLooper();
		assertTrue(NativeUtils.isSignedIn());
	}
}
