/*
 * Game activities extend this class, which sets up shared services in onCreate and ties the Play
 * Games client to the start and stop cycle: it connects in onStart and disconnects in onStop. The
 * client reports back through this object's own callbacks, and these pass only true or false on to
 * the game. sInstance and mApiClient are set only in onCreate, so before the first onCreate
 * getInstance returns null and there is no client for the client methods to use.
 */
package com.cymetix.utils.basegameutils;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.cymetix.utils.Helper;
import com.cymetix.utils.NativeUtils;
import com.cymetix.utils.UNetwork;
import com.cymetix.utils.Ads.AdsGoogle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Base of the game activity: joins the engine's GL view to Helper, starts UNetwork, keeps the Play
 * Games client (connected while started) and hands the lifecycle on to the ads. The sign-in outcome
 * goes to the game through NativeUtils.onReportGameSerivesResult.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Set in onCreate, so it names the most recently created activity.
	 */
	private static BaseGameActivity sInstance = null;
	private GoogleApiClient mApiClient = null;

	public abstract String getAppName();

	public static BaseGameActivity getInstance() {
		return sInstance;
	}

	/**
	 * Any availability code other than SUCCESS, such as a missing or outdated service, gives
	 * false.
	 */
	public static boolean canUseGooglePlayGameServices() {
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sInstance = this;
		Helper.initHandleAndGLSurfaceView(getGLSurfaceView());
		UNetwork.init(this);
		// The activity is both the connection listener and the failure listener, and only the
		// Games API is requested.
		mApiClient = new GoogleApiClient.Builder(this, this, this).addApi(Games.API).build();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mApiClient.connect();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Between onStop and the next onStart, isSignedIn reports false.
		mApiClient.disconnect();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdsGoogle.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdsGoogle.onResume();
	}

	@Override
	protected void onDestroy() {
		AdsGoogle.onDestory();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		Helper.onActivityResult(requestCode, responseCode, intent);
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	public boolean isSignedIn() {
		return mApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		mApiClient.connect();
	}

	public void signOut() {
		mApiClient.disconnect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		NativeUtils.onReportGameSerivesResult(true);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// The ConnectionResult and any resolution it carries are not passed on, so the game sees
		// only false.
		NativeUtils.onReportGameSerivesResult(false);
	}
}
