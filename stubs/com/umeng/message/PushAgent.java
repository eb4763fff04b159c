/*
 * Stand-in for the push SDK's agent, which is not here: a small working replacement that keeps the
 * device's push state in the app's preferences. enable() registers the device with an id that stays
 * and turns push on, disable() turns it off; aliases and tags are kept per device. receive() stands
 * for the push channel: a raw JSON message reaches the message handler, while push is enabled, by
 * its display_type.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PushAgent {
	static final String KEY_REGISTRATION_ID = "registration_id";
	private static final String PREFERENCES = "push_agent";
	private static final String KEY_ENABLED = "enabled";
	private static final String KEY_CHANNEL = "channel";
	private static final String KEY_ALIAS = "alias_";
	private static PushAgent sInstance = null;

	private final Context mContext;
	private final SharedPreferences mPreferences;
	private final TagManager mTagManager;
	private UmengMessageHandler mMessageHandler = null;
	private UmengNotificationClickHandler mNotificationClickHandler = null;

	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PushAgent(context.getApplicationContext());
		}
		return sInstance;
	}

	private PushAgent(Context context) {
		mContext = context;
		mPreferences = preferences(context);
		mTagManager = new TagManager(mPreferences);
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		mMessageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		mNotificationClickHandler = handler;
	}

	/** The stand-in logs nothing, in debug mode or not. */
	public void setDebugMode(boolean debugMode) {
	}

	public void enable() {
		SharedPreferences.Editor editor = mPreferences.edit().putBoolean(KEY_ENABLED, true);
		if (!isRegistered()) {
			editor.putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", ""));
		}
		editor.commit();
	}

	public void disable() {
		mPreferences.edit().putBoolean(KEY_ENABLED, false).commit();
	}

	public boolean isEnabled() {
		return mPreferences.getBoolean(KEY_ENABLED, false);
	}

	public boolean isRegistered() {
		return !UmengRegistrar.getRegistrationId(mContext).isEmpty();
	}

	public void setMessageChannel(String channel) {
		mPreferences.edit().putString(KEY_CHANNEL, channel).commit();
	}

	public boolean addAlias(String alias, String type) {
		return mPreferences.edit().putString(KEY_ALIAS + type, alias).commit();
	}

	public TagManager getTagManager() {
		return mTagManager;
	}

	/** The push channel: hands a raw JSON message to the message handler while push is enabled. */
	public void receive(String rawJson) throws JSONException {
		UMessage msg = new UMessage(new JSONObject(rawJson));
		if (!isEnabled() || mMessageHandler == null) {
			return;
		}
		if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
			mMessageHandler.dealWithCustomMessage(mContext, msg);
		} else if (UMessage.DISPLAY_TYPE_NOTIFICATION.equals(msg.display_type)) {
			mMessageHandler.dealWithNotificationMessage(mContext, msg);
		}
	}
}
