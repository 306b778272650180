// Stand-in for Play services' sign-in screen: it picks the device's first Google account at once
// and finishes with RESULT_OK, or with RESULT_CANCELED when the device has none.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {
    static final String SERVER_CLIENT_ID = "serverClientId";
    static final String ACCOUNT_NAME = "accountName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Since Android 8 this lists only accounts visible to this app.
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        Intent data = new Intent();
        if (accounts.length == 0) {
            setResult(RESULT_CANCELED, data);
        } else {
            data.putExtra(ACCOUNT_NAME, accounts[0].name);
            data.putExtra(SERVER_CLIENT_ID, getIntent().getStringExtra(SERVER_CLIENT_ID));
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
