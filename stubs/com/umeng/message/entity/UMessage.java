/*
 * Stand-in for the push SDK's message, which is not here: a pushed message as raw JSON, with its id,
 * display_type ("custom" or "notification") and its body's custom field.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
	public static final String DISPLAY_TYPE_CUSTOM = "custom";
	public static final String DISPLAY_TYPE_NOTIFICATION = "notification";

	public final String msg_id;
	public final String display_type;
	public final String custom;
	private final JSONObject mRaw;

	public UMessage(JSONObject raw) throws JSONException {
		mRaw = raw;
		msg_id = raw.optString("msg_id");
		display_type = raw.getString("display_type");
		JSONObject body = raw.optJSONObject("body");
		custom = body == null ? "" : body.optString("custom");
	}

	public JSONObject getRaw() {
		return mRaw;
	}
}
