/*
 * Joins Play Games sign-in to Firebase Auth and forwards analytics events.
 * authenticateWithGamePlay asks the GooglePlayGames bridge from BridgeWrapper for a silent
 * sign-in. When that reports an account, its server auth code becomes a Play Games credential that
 * is signed into FirebaseAuth. logEvent copies a string map into a Bundle and hands it to
 * FirebaseAnalytics.
 */
package com.lormetor.allinone.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.lormetor.allinone.BridgeWrapper;
import com.lormetor.allinone.listeners.IAuthenticateResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PlayGamesAuthProvider;

import java.util.Iterator;
import java.util.Map;

/**
 * Firebase analytics and Play Games based auth. mFirebaseAnalytics is set in
 * authenticateWithGamePlay, or by the first logEvent if that comes sooner.
 */
public class Firebase extends Bridge {
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set only in authenticateWithGamePlay; firebaseAuthWithPlayGames uses it and is reached only
     * through that method's sign-in callback.
     */
    private FirebaseAuth mAuth;

    public void authenticateWithGamePlay() {
        Log.i("Firebase", "want to authenticate with firebase-auth");
        final Context context = getContext();
        mAuth = FirebaseAuth.getInstance();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // The GooglePlayGames bridge must be registered with BridgeWrapper. Its silentSignIn also
        // creates the billing manager, and its callback fires either on a silent success or later,
        // after interactive sign-in, from its onActivityResult.
        GooglePlayGames gamePlayService = BridgeWrapper.getInstance().getBridge(GooglePlayGames.class);
        gamePlayService.silentSignIn(new IAuthenticateResult() {
            @Override
            public void signInResult(Object result) {
                Log.d("Firebase", "want to sign in with firebase");
                firebaseAuthWithPlayGames(result);
            }
        });
    }

    /**
     * parameters must be non-null; each entry becomes a string extra in the map's iteration order.
     */
    public void logEvent(String eventId, Map<String, String> parameters) {
        Bundle bundle = new Bundle();

        Iterator<Map.Entry<String, String>> it = parameters.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> pair = it.next();
            String key = pair.getKey();
            String value = pair.getValue();

            Log.d("Firebase", "Key = " + key + ", Value = " + value);
            bundle.putString(key, value);
        }

        // Created lazily so that events can be logged before, or without, authentication.
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        }
        mFirebaseAnalytics.logEvent(eventId, bundle);
    }

    private void firebaseAuthWithPlayGames(Object signInAccount) {
        // The result is expected to be the GoogleSignInAccount that GooglePlayGames passes to its
        // callback.
        GoogleSignInAccount account = (GoogleSignInAccount) signInAccount;
        Log.i("Firebase", "firebaseAuthWithPlayGames:" + account.getId());

        final Context context = getContext();
        String serverAuthCode = account.getServerAuthCode();
        // A server auth code exists only when sign-in requested one; GooglePlayGames does so with
        // the auth_client_id config value.
        if (serverAuthCode == null) {
            Toast.makeText(context, "firebase authenticate failed, no auth code found!", Toast.LENGTH_SHORT).show();

            return;
        }

        AuthCredential credential = PlayGamesAuthProvider.getCredential(serverAuthCode);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener((Activity) context, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.i("Firebase", "signInWithCredential:success");
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.i("Firebase", "signInWithCredential:failure", task.getException());
                            Toast.makeText(context, "firebase authenticate failed!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
