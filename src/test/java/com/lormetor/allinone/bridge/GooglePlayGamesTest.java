/*
 * Tests Google sign-in, Firebase sign-in, achievements, leaderboards and analytics through
 * AllInOne. The interactive path is played out by hand: the plug-in starts CallbackActivity, which
 * starts the sign-in screen for result, and that result is fed back before idling. Whether sign-in
 * succeeds depends on an account added to the shadow AccountManager. Later calls are checked
 * through the Games, Firebase and FirebaseAnalytics logs.
 */
package com.lormetor.allinone.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.SignInActivity;
import com.lormetor.AndroidSDK.CallbackActivity;
import com.lormetor.allinone.AllInOne;
import com.lormetor.allinone.PluginHarness;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class GooglePlayGamesTest extends PluginHarness {

    private void addGoogleAccount() {
        // Sign-in succeeds only when a com.google account is present; without one the screen ends
        // with status 12501.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
    }

    /** Acts as Android for the interactive sign-in: opens CallbackActivity, then the sign-in screen. */
    private Activity signInInteractively() {
        AllInOne.authenticateWithGamePlay();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallbackActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CallbackActivity> callback = Robolectric.buildActivity(CallbackActivity.class, started).setup();
        ShadowActivity.IntentForResult signIn = shadowOf(callback.get()).getNextStartedActivityForResult();
        // CallbackActivity starts the sign-in screen with request code 1.
        assertEquals(1, signIn.requestCode);
        Activity screen = Robolectric.buildActivity(SignInActivity.class, signIn.intent).setup().get();
        // Hands the screen's result code and data back to CallbackActivity as Android would, then
        // idles so its follow-up runs.
        shadowOf(callback.get()).receiveResult(signIn.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        idle();
        return callback.get();
    }

    @Test
    public void interactiveSignInThenFirebaseAndLaterASilentOne() {
        addGoogleAccount();
        Activity callback = signInInteractively();
        // A successful sign-in finishes CallbackActivity, enables achievements and signs in to
        // Firebase.
        assertTrue(callback.isFinishing());
        assertTrue(AllInOne.supportsAchievement());
        assertTrue(logged("Firebase", "signInWithCredential:success"));

        // Logs and pending starts are cleared so the checks below see only the second sign-in.
        // After re-initialising, that sign-in starts no activity: it signs in silently with the
        // earlier account.
        ShadowLog.clear();
        shadowOf(activity).clearNextStartedActivities();
        initPlugin();
        AllInOne.authenticateWithGamePlay();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(AllInOne.supportsLeaderboard());
        assertTrue(logged("Firebase", "signInWithCredential:success"));
    }

    @Test
    public void withNoAccountSignInFailsWithAToast() {
        signInInteractively();
        assertFalse(AllInOne.supportsAchievement());
        // With no account, the failure status is shown to the player as a toast and achievements
        // stay off.
        assertEquals("ERROR: sign in error, status: Status{statusCode=12501}", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void achievementsAndScoresAreSkippedBeforeSignInAndReachTheServiceAfter() {
        // While the player is not signed in, these calls reach nothing and log nothing under
        // Games.
        AllInOne.unlockAchievement("achievement_100");
        AllInOne.incrementAchievementStep("achievement_win_5_matches");
        AllInOne.submitScore("leaderboard_soldiers", 50);
        assertTrue(ShadowLog.getLogsForTag("Games").isEmpty());

        addGoogleAccount();
        signInInteractively();
        AllInOne.unlockAchievement("achievement_100");
        AllInOne.incrementAchievementStep("achievement_win_5_matches");
        AllInOne.submitScore("leaderboard_soldiers", 50);
        // After sign-in each name is resolved to its id, here placeholder_ plus the name. The step
        // count is not checked.
        assertTrue(logged("Games", "achievement placeholder_achievement_100 unlocked"));
        assertTrue(logged("Games", "achievement placeholder_achievement_win_5_matches steps:"));
        assertTrue(logged("Games", "leaderboard placeholder_leaderboard_soldiers score: 50"));
    }

    @Test
    public void achievementsAndLeaderboardScreensSignInFirstWhenNeeded() {
        addGoogleAccount();
        signInInteractively();
        // Re-initialising leaves the player signed out.
        initPlugin();
        assertFalse(AllInOne.supportsAchievement());

        AllInOne.showAchievement();
        idle();
        // The screens start for result, with request code 3 for achievements and 2 for
        // leaderboards. They appear only after the idle has let sign-in run first.
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shown.intent.getAction());
        assertEquals(3, shown.requestCode);

        AllInOne.showLeaderboard("leaderboard_won_matches");
        idle();
        shown = shadowOf(activity).getNextStartedActivityForResult();
        // The leaderboard name is resolved to its id and sent as the leaderboardId extra.
        assertEquals("placeholder_leaderboard_won_matches", shown.intent.getStringExtra("leaderboardId"));
        assertEquals(2, shown.requestCode);
    }

    @Test
    public void logEventSendsTheEventWithItsParametersBeforeAndAfterSignIn() {
        // Analytics needs no sign-in. Each event is logged as its name followed by its parameters
        // as key=value.
        AllInOne.logEvent("tutorial_begin", Collections.singletonMap("step", "1"));
        assertTrue(logged("FirebaseAnalytics", "event tutorial_begin, step=1"));
        AllInOne.authenticateWithGamePlay();
        AllInOne.logEvent("level_up", Collections.singletonMap("level", "3"));
        assertTrue(logged("FirebaseAnalytics", "event level_up, level=3"));
    }
}
