package com.cymetix.nocrash;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game under Robolectric, its Android host here: launches AppActivity through create,
 * start and resume, and prints what the screen shows. Run: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() {
		// The activity is built step by step to end at visible(), which attaches the window before
		// the content is measured.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class)
				.create().start().resume().visible().get();
		// idle() runs only tasks due now. Delayed tasks stay queued, unlike with runMainLooper.
		shadowOf(Looper.getMainLooper()).idle();
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("AppActivity created and resumed: " + activity.getAppName());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("content: "
				+ (content == activity.getGLSurfaceView() ? "the engine's GLSurfaceView" : content)
				+ ", " + content.getWidth() + "x" + content.getHeight() + " px");
	}
}
