// Stand-in for Play Games' achievements and leaderboards (no game server is reached): each
// account's achievement steps, unlocks and best scores are kept in memory, and every change is
// logged with the id it was given.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class Games {
    private static final String TAG = "Games";
    private static final Map<String, Long> store = new HashMap<String, Long>();

    public static GamesClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        return new GamesClient(account.getId());
    }

    /**
     * Returns the same client type as for achievements, whereas the library has separate
     * AchievementsClient and LeaderboardsClient types.
     */
    public static GamesClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return new GamesClient(account.getId());
    }

    private static long get(String key) {
        Long value = store.get(key);
        return value == null ? 0 : value;
    }

    /** One account's achievements and leaderboards. */
    public static class GamesClient {
        private final String accountId;

        GamesClient(String accountId) {
            this.accountId = accountId;
        }

        /**
         * Steps only add up in this stub; there is no total step count that unlocks the
         * achievement as in Play Games.
         */
        public void increment(String id, int steps) {
            String key = accountId + "/steps/" + id;
            store.put(key, get(key) + steps);
            Log.i(TAG, "achievement " + id + " steps: " + get(key));
        }

        public void unlock(String id) {
            store.put(accountId + "/unlocked/" + id, 1L);
            Log.i(TAG, "achievement " + id + " unlocked");
        }

        public Task<Intent> getAchievementsIntent() {
            return Task.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
        }

        public void submitScore(String leaderboardId, long score) {
            String key = accountId + "/best/" + leaderboardId;
            if (!store.containsKey(key) || score > store.get(key)) {
                store.put(key, score);
            }
            Log.i(TAG, "leaderboard " + leaderboardId + " score: " + score + ", best: " + get(key));
        }

        public Task<Intent> getLeaderboardIntent(String leaderboardId) {
            return Task.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                    .putExtra("leaderboardId", leaderboardId));
        }
    }
}
