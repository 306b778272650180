// Stand-in for Firebase Auth (no Firebase server is reached): a credential that holds a server
// auth code signs in, one without it fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    public static FirebaseAuth getInstance() {
        // Each call makes a new instance, while Firebase shares one.
        return new FirebaseAuth();
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.serverAuthCode == null || credential.serverAuthCode.isEmpty()) {
            return Task.forException(new IllegalArgumentException("no server auth code in the credential"));
        }
        return Task.forResult(new AuthResult());
    }
}
