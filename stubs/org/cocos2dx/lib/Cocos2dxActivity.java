/*
 * Stand-in for the Cocos2d-x engine's activity, which is not here: it keeps the running activity as
 * the engine's context and shows a GL view. There is no GL thread and no renderer; an event queued
 * on the view runs on the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
	private static Context sContext = null;
	private GLSurfaceView mGLSurfaceView = null;

	public static Context getContext() {
		return sContext;
	}

	public GLSurfaceView getGLSurfaceView() {
		return mGLSurfaceView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		mGLSurfaceView = new GLSurfaceView(this) {
			@Override
			public void queueEvent(Runnable r) {
				// Plain GLSurfaceView runs queued events on its GL thread.
				mainHandler.post(r);
			}
		};
		setContentView(mGLSurfaceView);
	}
}
