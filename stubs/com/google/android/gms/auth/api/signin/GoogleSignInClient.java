// Stand-in for Play services' sign-in client: silent sign-in answers with the account remembered
// on this device, or fails with SIGN_IN_REQUIRED; the sign-in intent opens the
// stand-in sign-in screen.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        String accountName = GoogleSignIn.signedIn.getString(GoogleSignIn.ACCOUNT, null);
        if (accountName == null) {
            return Task.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "Sign-in required")));
        }
        return Task.forResult(new GoogleSignInAccount(accountName, options.serverClientId));
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInActivity.class)
                .putExtra(SignInActivity.SERVER_CLIENT_ID, options.serverClientId);
    }
}
