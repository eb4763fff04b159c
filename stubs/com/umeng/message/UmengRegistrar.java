/*
 * Stand-in for the push SDK's registrar, which is not here: the device's registration id, kept in
 * the app's preferences by PushAgent.enable(); empty before the first registration.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return PushAgent.preferences(context).getString(PushAgent.KEY_REGISTRATION_ID, "");
	}
}
