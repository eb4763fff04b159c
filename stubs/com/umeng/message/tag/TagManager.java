/*
 * Stand-in for the push SDK's tag manager, which is not here: the device's tags, kept in the app's
 * preferences, at most MAX_TAGS of them.
 */
package com.umeng.message.tag;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagManager {
	public static final int MAX_TAGS = 64;
	private static final String KEY_TAGS = "tags";

	public static class Result {
		public final String status;
		public final int remain;

		Result(String status, int remain) {
			this.status = status;
			this.remain = remain;
		}
	}

	private final SharedPreferences mPreferences;

	public TagManager(SharedPreferences preferences) {
		mPreferences = preferences;
	}

	public synchronized Result add(String... tags) {
		List<String> kept = list();
		int before = kept.size();
		for (String tag : tags) {
			if (!kept.contains(tag)) {
				kept.add(tag);
			}
		}
		if (kept.size() > MAX_TAGS) {
			return new Result("fail", MAX_TAGS - before);
		}
		mPreferences.edit().putString(KEY_TAGS, TextUtils.join(",", kept)).commit();
		return new Result("ok", MAX_TAGS - kept.size());
	}

	public synchronized List<String> list() {
		String tags = mPreferences.getString(KEY_TAGS, "");
		List<String> kept = new ArrayList<String>();
		if (!tags.isEmpty()) {
			kept.addAll(Arrays.asList(tags.split(",")));
		}
		return kept;
	}
}
