/*
 * Stand-in for Play Games, which is not here: it keeps the player's best score per leaderboard, the
 * unlocked achievements and the steps of incremental ones, and its screens are Intents that the
 * caller starts for result.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps results in static in-memory collections and ignores every client argument, whereas the
 * public library sends them to Play Games through the connected client; submitScore keeps only the
 * highest score per leaderboard.
 */
public final class Games {
	public static final Api API = new Api();

	public static final class Leaderboards {
		public static final String ACTION_SHOW_ALL = "com.google.android.gms.games.VIEW_LEADERBOARDS";
		public static final String ACTION_SHOW = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
		public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
		public static final Map<String, Long> BEST_SCORES = new HashMap<String, Long>();

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = BEST_SCORES.get(leaderboardId);
			if (best == null || score > best) {
				BEST_SCORES.put(leaderboardId, score);
			}
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW_ALL);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent(ACTION_SHOW).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		}
	}

	public static final class Achievements {
		public static final String ACTION_SHOW = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
		public static final Set<String> UNLOCKED = new HashSet<String>();
		public static final Map<String, Integer> STEPS = new HashMap<String, Integer>();

		public static void unlock(GoogleApiClient client, String achievementId) {
			UNLOCKED.add(achievementId);
		}

		public static void increment(GoogleApiClient client, String achievementId, int numSteps) {
			Integer steps = STEPS.get(achievementId);
			STEPS.put(achievementId, (steps == null ? 0 : steps) + numSteps);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW);
		}
	}
}
