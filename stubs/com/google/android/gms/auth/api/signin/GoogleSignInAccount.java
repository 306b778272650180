// Stand-in for Play services' signed-in account.
package com.google.android.gms.auth.api.signin;

import java.util.UUID;

public class GoogleSignInAccount {
    private final String id;
    private final String serverAuthCode;

    /** A new server auth code is issued only when the options asked for one. */
    GoogleSignInAccount(String id, String serverClientId) {
        this.id = id;
        this.serverAuthCode = serverClientId == null ? null : UUID.randomUUID().toString();
    }

    public String getId() {
        return id;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
