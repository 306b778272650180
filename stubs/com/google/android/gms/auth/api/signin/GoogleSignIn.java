// Stand-in for Play services' sign-in entry point. It remembers the account last signed in on
// this device in the app's SharedPreferences, as Play services remember it for the app.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;

public class GoogleSignIn {
    static final String ACCOUNT = "account";
    static SharedPreferences signedIn;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        // Other sign-in calls here fail until this has run.
        signedIn = context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
        return new GoogleSignInClient(context, options);
    }
}
