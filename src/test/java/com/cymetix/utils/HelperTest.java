/*
 * Exercises Helper through its NativeUtils entry points in a launched activity: sharing an image
 * or text, saving an image to the media store, checking for installed apps, reporting the signing
 * fingerprint and forwarding a special key. Posted work runs through runMainLooper before its
 * effects are checked, but the signature report reaches nativeCalls without it.
 */
package com.cymetix.utils;

import static com.cymetix.nocrash.GameTestSupport.launch;
import static com.cymetix.nocrash.GameTestSupport.nativeCalls;
import static com.cymetix.nocrash.GameTestSupport.runMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

	/**
	 * A 4x4 PNG in the cache dir gives a real image file to share or save.
	 */
	private static File image(Activity activity) throws Exception {
		File file = new File(activity.getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * Shares, runs the posted work and checks the chooser wrapper: its title, the SEND intent
	 * inside it, and the text under EXTRA_TEXT and two more keys. Returns the inner intent so the
	 * caller can check its type and stream.
	 */
	private static Intent sharedAfter(Activity activity, String imagePath) {
		assertTrue(NativeUtils.socialShare(0, "hello", imagePath));
		runMainLooper();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("hello", send.getStringExtra("sms_body"));
		assertEquals("hello", send.getStringExtra("Kdescription"));
		return send;
	}

	@Test
	public void shareSendsACopyOfTheImageOrTextAlone() throws Exception {
		Activity activity = launch();
		File image = image(activity);
		Intent send = sharedAfter(activity, image.getPath());
		// The image is copied to share.jpg in the external cache, and the stream points at that
		// copy and not at the source file.
		File copy = new File(activity.getExternalCacheDir(), "share.jpg");
		assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(copy.toPath()));
		assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("image/*", send.getType());

		// For a path with no file, the share falls back to plain text with no stream.
		send = sharedAfter(activity, new File(activity.getCacheDir(), "none.png").getPath());
		assertEquals("text/plain", send.getType());
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void savedImageGoesIntoTheMediaStore() throws Exception {
		Activity activity = launch();
		assertTrue(Helper.saveImageToLibrary(image(activity).getPath()));
		// The display name given to the inserted image is checked; a missing file makes saving
		// return false.
		assertEquals("tile shooter", shadowOf(activity.getContentResolver()).getInsertStatements()
				.get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
		assertFalse(Helper.saveImageToLibrary(new File(activity.getCacheDir(), "none.png").getPath()));
	}

	@Test
	public void checkInstalledFindsOnlyAppsWithALauncherActivity() {
		Activity activity = launch();
		ShadowPackageManager packages = shadowOf(activity.getPackageManager());
		assertFalse(NativeUtils.checkInstalled("org.example.other"));
		for (String name : asList("org.example.other", "org.example.service")) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = name;
			packages.installPackage(info);
		}
		// Both packages are installed, but only org.example.other gets a MAIN/LAUNCHER activity,
		// so only it counts as installed.
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName main = new ComponentName("org.example.other", "org.example.other.Main");
		packages.addActivityIfNotPresent(main);
		packages.addIntentFilterForActivity(main, launcher);
		assertTrue(NativeUtils.checkInstalled("org.example.other"));
		assertFalse(NativeUtils.checkInstalled("org.example.service"));
	}

	@Test
	public void signatureReachesTheGameAsItsSha1Fingerprint() {
		Activity activity = launch();
		// The package's signature list is replaced with a single signature, so that one is hashed;
		// the report needs no looper run.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.signatures = new Signature[] { new Signature("abc".getBytes()) };
		NativeUtils.reportSignature();
		// SHA-1 of "abc"
		assertEquals(asList("signature A9:99:3E:36:47:06:81:6A:BA:3E:25:71:78:50:C2:6C:9C:D0:D8:9D"),
				nativeCalls);
	}

	@Test
	public void specialKeyUpIsHandledAndReachesTheGame() {
		launch();
		// Key code 4 is Android's back key; the method returns true at once, and the key reaches
		// the game when the posted work runs.
		assertTrue(NativeUtils.onSpecialKeyUp(4));
		runMainLooper();
		assertEquals(asList("specialKeyUp 4"), nativeCalls);
	}
}
