/*
 * Static helpers that move work onto the main or GL thread and pass sharing, URL opening and
 * gallery saving to the system. initHandleAndGLSurfaceView must run first, on the main thread,
 * because the no-argument Handler binds to the calling thread's Looper. Until it has run,
 * runOnMainThread drops tasks, so socialShare and openUrl do nothing yet still return true.
 * runOnGLThread runs the task inline when no view is set.
 */
package com.cymetix.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import com.cymetix.utils.basegameutils.BaseGameActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Helper {

	protected static Handler sMainThreadHandler = null;
	protected static GLSurfaceView sGLSurfaceView = null;
	public Helper() {
		
	}

	public static void initHandleAndGLSurfaceView(GLSurfaceView value) {
		// The handler is created once; later calls only replace the stored view.
		if (sMainThreadHandler == null) {
			sMainThreadHandler = new Handler();
		}

		sGLSurfaceView = value;
	}

	public static void runOnGLThread(Runnable r) {
		if (sGLSurfaceView != null) {
			sGLSurfaceView.queueEvent(r);
		} else {

			Log.i("Helper", "runOnGLThread sGLSurfaceView is null");
			// The fallback runs r synchronously on the caller's thread.
			r.run();
		}
	}

	public static void runOnMainThread(final Runnable r, long delayMillis) {
		// With no handler, r is discarded without any log.
		if (sMainThreadHandler != null) {
			sMainThreadHandler.postDelayed(r, delayMillis);
		}
	}

	public static boolean socialShare(final int type, final String msg,final String imgPath) {
		runOnMainThread(new Runnable() {
			public void run() {
				Activity mActivity = (Activity) Cocos2dxActivity.getContext();
				Uri uri = null;
				try {
					// Copies the image to share.jpg in the external cache, overwriting any earlier
					// copy, 1024 bytes at a time; any failure leaves uri null, so the share falls
					// back to text only.
					FileInputStream fosfrom = new FileInputStream(imgPath);
					FileOutputStream fosto = new FileOutputStream(mActivity.getExternalCacheDir()
							+ "/share.jpg");
					byte bt[] = new byte[1024];
					int c;
					// read returns -1 at end of stream, which ends the loop.
					while ((c = fosfrom.read(bt)) > 0) {
						fosto.write(bt, 0, c);
					}
					fosfrom.close();
					fosto.close();
					File file = new File(mActivity.getExternalCacheDir()
							+ "/share.jpg");
					uri = Uri.fromFile(file);
				} catch (Exception e) {
				
				}

				// The same text goes into three extras, so targets reading any one of those keys
				// receive it.
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
				shareIntent.putExtra("sms_body", msg);
				shareIntent.putExtra("Kdescription",msg);

				if (uri != null) {
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					shareIntent.setType("image/*");

				} else
					shareIntent.setType("text/plain");
				mActivity.startActivity(Intent.createChooser(shareIntent,
						"Share"));
			}
		}, 20);

		// Returns true even though the share runs later, after a 20 ms delay, and may fail.
		return true;
	}

	public static boolean openUrl(final String stringUrl) {
		runOnMainThread(new Runnable() {
			public void run() {
				try {
					Log.d("tileHelper", ">>>>>>>>>>>>>>>> openUrl = "
							+ stringUrl);
					Uri uri = Uri.parse(stringUrl);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// Any failure here, such as a malformed URL or no app to open it, is
					// swallowed.
					BaseGameActivity.getContext().startActivity(intent);
				} catch (Exception e) {
				}

			}
		}, 10);

		return true;
	}

	public static boolean saveImageToLibrary(String imgFullPath) {
		boolean ret = true;
		ContentResolver contentResolver = BaseGameActivity.getContext()
				.getContentResolver();
		try {
			// Saves under the title "tile shooter" with an empty description; ret becomes false
			// only if this throws.
			MediaStore.Images.Media.insertImage(contentResolver, imgFullPath,
					"tile shooter", "");
			Log.d("tileHelper", "save image = " + imgFullPath + "OK");
		} catch (Exception e) {
			ret = false;
			Log.d("tileHelper", Log.getStackTraceString(e));
		}

		return ret;
	}
	public static void onActivityResult(int requestCode, int responseCode,
			Intent intent) {

	}
}
