/*
 * Stand-in for the push SDK's tracker, which is not here: it records the ids of the messages that
 * were clicked, in order.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {
	private static UTrack sInstance = null;

	public final List<String> clickedMessageIds = new ArrayList<String>();

	public static synchronized UTrack getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new UTrack();
		}
		return sInstance;
	}

	public synchronized void trackMsgClick(UMessage msg) {
		clickedMessageIds.add(msg.msg_id);
	}
}
