/*
 * Drives the launched game activity under Robolectric through its start-up screen, URL opening,
 * quit dialog and rating prompt, and checks the dialogs' strings against the app resources. Work
 * the activity posts to the main thread takes effect only after runMainLooper, so each action is
 * followed by that call before its result is checked.
 */
package com.cymetix.nocrash;

import static com.cymetix.nocrash.GameTestSupport.launch;
import static com.cymetix.nocrash.GameTestSupport.runMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.cymetix.utils.NativeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void launchShowsToastAndEngineViewAndJoinsTheBridge() {
		AppActivity activity = launch();
		// The start-up toast, and the engine view as the content's first child, are both in place
		// once launch returns.
		assertEquals("Android-1.com", ShadowToast.getTextOfLatestToast());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(activity.getGLSurfaceView(), content.getChildAt(0));

		// openUrl returns true at once, but the view intent starts only when the posted work runs,
		// which is why the null check comes before runMainLooper.
		assertTrue(NativeUtils.openUrl("https://example.org/x"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		runMainLooper();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.org/x"), view.getData());
	}

	@Test
	public void quitDialogFinishesOnlyOnQuitEnd() {
		AppActivity activity = launch();
		activity.quitgame();
		runMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.quit_title), shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.quit_playon),
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// The negative button dismisses the prompt and leaves the activity running; a second
		// quitgame call builds the dialog again.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		runMainLooper();
		assertFalse(activity.isFinishing());

		activity.quitgame();
		runMainLooper();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.quit_end),
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ratePromptComesBackUntilRatedThenOpensTheMarketOnce() {
		AppActivity activity = launch();
		activity.remindRemarkAlert();
		runMainLooper();
		AlertDialog later = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.evaluate_title), shadowOf(later).getTitle());
		assertEquals(activity.getString(R.string.evaluate_message), shadowOf(later).getMessage());
		assertEquals(activity.getString(R.string.evaluate_cancell),
				later.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// Declining the rating opens nothing and does not stop the prompt from coming back.
		later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		runMainLooper();
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.remindRemarkAlert();
		runMainLooper();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		// The second call builds a new dialog instead of showing the first one again.
		assertNotSame(later, rate);
		assertEquals(activity.getString(R.string.evaluate_sure),
				rate.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runMainLooper();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.cymetix.nocrash"), market.getData());

		activity.remindRemarkAlert();
		runMainLooper();
		// Once the app is rated, further calls show no dialog, and neither does a freshly launched
		// activity, so the rated state outlives the activity instance.
		assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
		launch().remindRemarkAlert();
		runMainLooper();
		assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
	}
}
