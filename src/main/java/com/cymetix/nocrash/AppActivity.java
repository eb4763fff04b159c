/*
 * Hosts the game as an activity: onCreate sets up the libraries and opens the private "DONOTCRASH"
 * preferences, which hold one flag recording whether the user has agreed to rate the app. quitgame
 * and remindRemarkAlert do not build dialogs themselves. They post message codes 0 and 1 to the
 * handler, which then shows the quit confirmation or the rating prompt. The rating prompt keeps
 * coming back until the user accepts it once; only then is ISREVIEW stored as true.
 */
package com.cymetix.nocrash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.umoni.Game;
import com.umeng.mobclickcpp.MobClickCppHelper;
import com.cymetix.utils.basegameutils.BaseGameActivity;

import java.util.Locale;

public class AppActivity extends BaseGameActivity {
	
	private final String TITLE = "DONOTCRASH";
	private final String ISREVIEW = "ISREVIEW";
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	@Override
    public String getAppName(){
        return getResources().getString(R.string.app_name);
    }
	
	protected void onCreate(Bundle savedInstanceState) {
    	Toast.makeText(this, "Android-1.com", Toast.LENGTH_LONG).show();
        Game.Init(this);
        super.onCreate(savedInstanceState);
        MobClickCppHelper.init(this);
        // preferences and editor must be set before remindRemarkAlert runs or the rating dialog's
        // positive button is pressed, because both use them.
        preferences = getSharedPreferences(TITLE, Activity.MODE_PRIVATE);
        editor = preferences.edit();
    }
	
	public void submitScore(int score){
    	
    }
    
    public void showLeaderBoard(){
    	
    }
    
    public void evaluate(){
    	try {
    		 // Builds a market: URI for this app's own package; any exception, such as no app
    		 // being able to handle that URI, is swallowed, so the call then does nothing.
    		 Uri uri = Uri.parse("market://details?id="+getPackageName());  
    		  
    		 Intent it = new Intent(Intent.ACTION_VIEW, uri);  
    		  
    		 it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
    		  
    		 startActivity(it);  
		} catch (Exception e) {
		}
    }
	
    public void remindRemarkAlert(){
    	// The default is false, so a fresh install or cleared app data shows the prompt.
    	boolean isReview = preferences.getBoolean(ISREVIEW, false);
    	if (!isReview) {
			handler.sendEmptyMessage(1);
		}
    }
    
	private boolean isZh() {
		// Returns true when the language code ends in "zh", e.g. "zh" for a zh_CN locale.
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if (language.endsWith("zh"))
			return true;
		else
			return false;
	}
	
	/********* 消息处理函数 ***********/
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Code 0 comes from quitgame and code 1 from remindRemarkAlert; any other code shows
			// nothing.
			if (msg.what == 0) {
				
				new AlertDialog.Builder(AppActivity.this)
				.setTitle(
						getString(R.string.quit_title))
				.setPositiveButton(getString(R.string.quit_end), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {	
						// Only this activity is finished; the negative button just dismisses the
						// dialog.
						finish();
					}
				})
				.setNegativeButton(getString(R.string.quit_playon), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show(); 
			
			}else if (msg.what == 1) {
				new AlertDialog.Builder(AppActivity.this)
				.setTitle(
						getString(R.string.evaluate_title))
				.setMessage(getString(R.string.evaluate_message))
				.setPositiveButton(getString(R.string.evaluate_sure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						evaluate();
						// The flag is written only on accept, even if evaluate silently failed;
						// cancelling leaves it false, so the next remindRemarkAlert prompts again.
						// commit writes it synchronously.
						editor.putBoolean(ISREVIEW, true);
						editor.commit();
					}
				})
				.setNegativeButton(getString(R.string.evaluate_cancell), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						
					}
				}).show();
			}
		}
	};
	
	public void quitgame(){
		System.out.println("quitgame");
		handler.sendEmptyMessage(0);
	}
}
