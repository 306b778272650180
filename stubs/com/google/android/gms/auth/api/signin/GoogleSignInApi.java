// Stand-in for Play services' reader of the sign-in screen's result: an account that signed in is
// remembered on this device from then on; no account is status 12501 (sign-in cancelled).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    static final int SIGN_IN_CANCELLED = 12501;

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String accountName = data.getStringExtra(SignInActivity.ACCOUNT_NAME);
        if (accountName == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED, null));
        }
        GoogleSignIn.signedIn.edit().putString(GoogleSignIn.ACCOUNT, accountName).apply();
        return new GoogleSignInResult(
                new GoogleSignInAccount(accountName, data.getStringExtra(SignInActivity.SERVER_CLIENT_ID)),
                new Status(0, null));
    }
}
