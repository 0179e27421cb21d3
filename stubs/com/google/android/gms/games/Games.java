/*
 * Stand-in for Google Play Games (not served here). No server: the leaderboard and achievement
 * screens are plain intents, and scores and achievements are kept in memory.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final Object API = "games";
    public static final Object SCOPE_GAMES = "games.scope";
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();

    private Games() {
    }

    public static final class Leaderboards {
        private final Map<String, Long> scores = new HashMap<>();

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            scores.put(leaderboardId, score);
        }
    }

    public static final class Achievements {
        private final Map<String, Integer> steps = new HashMap<>();
        private final Set<String> unlocked = new HashSet<>();

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        /**
         * Steps are only summed here with no cap, and the id is never added to unlocked, unlike
         * Play Games, which unlocks an incremental achievement once it reaches its total steps.
         */
        public void increment(GoogleApiClient client, String id, int numSteps) {
            Integer current = steps.get(id);
            steps.put(id, (current == null ? 0 : current) + numSteps);
        }

        public void unlock(GoogleApiClient client, String id) {
            unlocked.add(id);
        }
    }
}
