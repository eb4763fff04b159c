package com.cymetix.utils;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.google.android.gms.games.Games;
import com.cymetix.R;
import com.cymetix.utils.Ads.AdsGoogle;
import com.cymetix.utils.basegameutils.BaseGameActivity;
import com.cymetix.utils.basegameutils.GameHelperUtils;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeUtils {

	/**
	 * Request codes passed to startActivityForResult, so the result of each Play Games screen can
	 * be told apart when it returns to the activity.
	 */
	private static final int REQUEST_ACHIEVEMENTS = 10000;

	private static final int REQUEST_LEADERBOARDS = 10001;

	private static final int REQUEST_LEADERBOARD = 10002;

	private static NativeUtils instance = null;

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static NativeUtils sharedInstance() {
		if (instance == null) {
			instance = new NativeUtils();
		}
		return instance;
	}

	/**
	 * Builds a dialog with the message and a single OK button whose null listener just closes it.
	 * Dialogs must be shown on the UI thread, which is why the methods below call this from inside
	 * runOnMainThread runnables.
	 */
	public static void displayAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				BaseGameActivity.getContext());
		builder.setMessage(message);
		builder.setNeutralButton(
				BaseGameActivity.getContext().getResources()
						.getString(android.R.string.ok), null);
		builder.create().show();
	}

	public static boolean isSignedIn() {
		return BaseGameActivity.getInstance().isSignedIn();
	}

	/**
	 * Starts the user-initiated flow only when not already signed in, so calls made while signed
	 * in do nothing.
	 */
	public static void gameServicesSignIn() {
		CymetixConstants.GamePlayLogD("++ gameServicesSignIn() ");
		Helper.runOnMainThread(new Runnable() {
			public void run() {
				if (!isSignedIn()) {
					BaseGameActivity.getInstance().beginUserInitiatedSignIn();
				}
			}
		}, 10L);
	}

	public static void gameServicesSignOut() {
		Helper.runOnMainThread(new Runnable() {
			public void run() {
				if (isSignedIn()) {
					BaseGameActivity.getInstance().signOut();
				}
			}
		}, 10L);
	}

	/**
	 * Unlike the achievement methods, a signed-out call does not start sign-in. The score is not
	 * submitted and only a debug line is written, which prints nothing while debuglog is false.
	 */
	public static void submitScore(final String leaderboardID, final long score) {
		Helper.runOnMainThread(new Runnable() {
			public void run() {
				CymetixConstants.GamePlayLogD("submitScore score = " + score);
				if (isSignedIn()) {
					CymetixConstants.GamePlayLogD("submitScore" + " + " + "OK"
							+ score);
					Games.Leaderboards.submitScore(BaseGameActivity
							.getInstance().getApiClient(), leaderboardID, score);
				} else {
					String message = BaseGameActivity
							.getContext()
							.getResources()
							.getString(R.string.fail_submit_score_leaderboard);
					// Fills the message template. For a score of 1500, {score} becomes "1500" and
					// {leaderboardID} becomes the literal "ID ".
					message = message
							.replace("{score}", String.valueOf(score)).replace(
									"{leaderboardID}", "ID ");
					CymetixConstants.GamePlayLogD("submitScore" + score + message);
				}
			}
		}, 10L);
	}

	/**
	 * When signed out but Play Games is usable, this starts sign-in instead. The unlock itself is
	 * not retried here.
	 */
	public static void unlockAchievement(final String achievementID) {
		Helper.runOnMainThread(new Runnable() {
			public void run() {
				if (isSignedIn()) {
					Games.Achievements.unlock(BaseGameActivity.getInstance()
							.getApiClient(), achievementID);
				} else {
					if (BaseGameActivity.canUseGooglePlayGameServices()) {
						gameServicesSignIn();
					} else {
						String message = BaseGameActivity
								.getContext()
								.getResources()
								.getString(R.string.fail_unlock_achievement);

						// Without Play Games the user sees the template with {achievementID}
						// replaced by the requested ID.
						displayAlert(message.replace("{achievementID}",
								achievementID));
					}
				}
			}
		}, 10L);
	}

	/**
	 * Same signed-in, sign-in, failure branching as unlockAchievement, with numSteps passed to the
	 * increment call.
	 */
	public static void incrementAchievement(final String achievementID,
			final int numSteps) {
		Helper.runOnMainThread(new Runnable() {
			public void run() {
				if (isSignedIn()) {
					Games.Achievements.increment(BaseGameActivity.getInstance()
							.getApiClient(), achievementID, numSteps);
				} else {
					if (BaseGameActivity.canUseGooglePlayGameServices()) {
						gameServicesSignIn();
					} else {

						String message = BaseGameActivity
								.getContext()
								.getResources()
								.getString(R.string.fail_increment_achievement);
						// Here the failure text is only logged, not shown. For ID "a1" and 3
						// steps, both placeholders are filled before the GamePlayLogD call.
						message = message.replace("{achievementID}",
								achievementID);
						CymetixConstants.GamePlayLogD(message.replace(
								"{numSteps}", String.valueOf(numSteps)));
					}
				}
			}
		}, 10L);
	}

	/**
	 * Opens the Play Games achievements screen; its result returns to the activity under
	 * REQUEST_ACHIEVEMENTS.
	 */
	public static void showAchievements() {
		Helper.runOnMainThread(new Runnable() {
			public void run() {
				if (isSignedIn()) {
					BaseGameActivity.getInstance().startActivityForResult(
							Games.Achievements
									.getAchievementsIntent(BaseGameActivity
											.getInstance().getApiClient()),
							REQUEST_ACHIEVEMENTS);
				} else {
					if (BaseGameActivity.canUseGooglePlayGameServices()) {
						gameServicesSignIn();
					} else {

						String message = BaseGameActivity
								.getContext()
								.getResources()
								.getString(R.string.fail_show_achievements);
						displayAlert(message);
					}
				}
			}
		}, 10L);
	}

	public static void showLeaderboards() {
		Helper.runOnMainThread(new Runnable() {
			public void run() {
				if (isSignedIn()) {
					BaseGameActivity
							.getInstance()
							.startActivityForResult(
									Games.Leaderboards
											.getAllLeaderboardsIntent(BaseGameActivity
													.getInstance()
													.getApiClient()),
									REQUEST_LEADERBOARDS);
				} else {
					if (BaseGameActivity.canUseGooglePlayGameServices()) {
						gameServicesSignIn();
					} else {

						String message = BaseGameActivity
								.getContext()
								.getResources()
								.getString(R.string.fail_show_leaderboards);
						displayAlert(message);
					}
				}
			}
		}, 10L);
	}

	/**
	 * When signed out and Play Games is unusable, this shows the same fail_show_leaderboards text
	 * as showLeaderboards.
	 */
	public static void showLeaderboard(final String leaderboardID) {
		Helper.runOnMainThread(new Runnable() {
			public void run() {
				if (isSignedIn()) {
					BaseGameActivity
							.getInstance()
							.startActivityForResult(
									Games.Leaderboards
											.getLeaderboardIntent(BaseGameActivity
													.getInstance()
													.getApiClient(),
													leaderboardID),
									REQUEST_LEADERBOARD);
				} else {
					if (BaseGameActivity.canUseGooglePlayGameServices()) {
						gameServicesSignIn();
					} else {

						String message = BaseGameActivity
								.getContext()
								.getResources()
								.getString(R.string.fail_show_leaderboards);
						displayAlert(message);
					}
				}
			}
		}, 10L);
	}

	/**
	 * Queues the key code for native code on the GL thread. The return value is fixed at true,
	 * whatever the native side does.
	 */
	public static boolean onSpecialKeyUp(final int keyCode) {
		Helper.runOnGLThread(new Runnable() {
			public void run() {
				nativeBroadcastSpecialKeyUp(keyCode);
			}
		});
		return true;
	}

	/**
	 * Hands the publisher ID, position and full-screen ID to AdsGoogle.initAds from the main
	 * thread.
	 */
	public static void configerAds(final String publishId,final int pos,final String fullId) {
		Helper.runOnMainThread(new Runnable() {
			public void run() {
				AdsGoogle.initAds(publishId,pos,fullId);
			}
		},10L);
	}

	public static void prepareAd(final boolean isfull) {
		Helper.runOnMainThread(new Runnable() {
			public void run() {
				CymetixConstants.AdLogD("prepaerAd : ");
				AdsGoogle.getIntance(Cocos2dxActivity.getContext()).prepare(isfull);
			}
		},10L);
	}
	
	/**
	 * Returns true only if the package has at least one launcher activity, because only activities
	 * answering ACTION_MAIN with CATEGORY_LAUNCHER are scanned. An installed package without one,
	 * an empty name or null all give false. The scan stops at the first match.
	 */
	public static boolean checkInstalled(String packName)
	{
		Log.d("NativeUtil", "packname = " + packName);
		boolean isExitInstall=false;
		PackageManager pm = BaseGameActivity.getInstance().getPackageManager();
		final Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		final List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        //根据包名判断是否存在某应用
        for(ResolveInfo app : apps){
            String pkg = app.activityInfo.packageName;
            if(pkg.equals(packName)){
            	isExitInstall = true;
            	break;
            }
        }
		return isExitInstall;
	}
	

	public static void showBannerAd(final boolean isShow) {
		Helper.runOnMainThread(new Runnable() {
			public void run() {
				CymetixConstants.AdLogD("showBannerAd");
				AdsGoogle.getIntance(Cocos2dxActivity.getContext()).showBannerAd(isShow);
			}
		},10L);
	}

	public static void showFullScreenAd(final boolean isShow) {
		Helper.runOnMainThread(new Runnable() {
			public void run() {
				CymetixConstants.AdLogD("showFullScreenAd");
				AdsGoogle.getIntance(Cocos2dxActivity.getContext()).showFullScreenAd(isShow);
			}
		},10L);
	}

	/**
	 * Each callback into native code goes through runOnGLThread, so the native method is invoked
	 * from that Runnable instead of directly on the calling thread.
	 */
	public static void onAdsResult(final boolean isfull,final int status) {
		Helper.runOnGLThread(new Runnable() {
			public void run() {
				nativeOnAdsResult(isfull,status);
			}
		});
	}

	public static void onReportGameSerivesResult(final boolean result) {
		Helper.runOnGLThread(new Runnable() {
			public void run() {
				nativeReportGameSerivesResult(result);
			}
		});
	}

	public static boolean socialShare(int type, String text, String imagefullPath) {
		CymetixConstants.ShareLogD("socialShare");
		return Helper.socialShare(type, text, imagefullPath);
	}

	public static boolean openUrl(String url) {
		return Helper.openUrl(url);
	}

	/**
	 * Unlike the callbacks above, this calls the native method directly on the calling thread,
	 * passing the SHA-1 certificate fingerprint.
	 */
	public static void reportSignature() {
		nativeReportSignatureResult(GameHelperUtils
				.getSHA1CertFingerprint(Cocos2dxActivity.getContext()));
	}

	public static void registerPush(boolean enable, String id) {
		MessagePush.registerPush(enable, id);
	}

	public static String getDeviceId() {
		return MessagePush.getDeviceId();
	}

	public static void onPushMessageReceived(final int type, final String msg) {
		Helper.runOnGLThread(new Runnable() {
			public void run() {
				nativePushMessageReceived(type, msg);
			}
		});
	}

	public static void checkUpdate() {

	}

	public static void initIab(final String base64String) {
		Helper.runOnMainThread(new Runnable() {
			public void run() {
			}
		}, 10L);
	}

	public static void purchase(final String skuString, final String payload) {
		Helper.runOnMainThread(new Runnable() {
			public void run() {
			}
		}, 10L);
	}

	public static void stopPurchase(final String parchaseId) {
		Helper.runOnMainThread(new Runnable() {
			public void run() {
			}
		}, 10L);
	}

	/**
	 * Copies the arguments into final locals so the anonymous Runnable can capture them.
	 */
	public static void reportPurchaseResult(int type, String parchaseId,
			int result) {
		final int t = type;
		final String purchaseId = parchaseId;
		final int purchaseResult = result;

		Helper.runOnGLThread(new Runnable() {
			public void run() {
				nativeReportPurchaseResult(t, purchaseId, purchaseResult);
			}
		});
	}

	public static void ktplaySignIn(String client_key, String client_secrect) {
		CymetixConstants.GamePlayLogD("++ ktplayerSignIn() ");
		Helper.runOnMainThread(new Runnable() {
			public void run() {
				
			}
		}, 10L);
	}

	/**
	 * Implemented in the native library; each name must match the JNI symbol registered for this
	 * class.
	 */
	private static native void nativeBroadcastSpecialKeyUp(int keyCode);

	private static native void nativeOnAdsResult(boolean isfull,int status);

	private static native void nativeReportGameSerivesResult(boolean result);

	private static native void nativePushMessageReceived(int type, String msg);

	private static native void nativeReportSignatureResult(String signature);

	private static native void nativeReportPurchaseResult(int type,
			String parchaseId, int result);
}
