// Stand-in for Google Sign-In and Firebase Auth (a sign-in service, not rebuilt here): only what
// LoginActivity calls. Nothing reaches an outside service.
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Succeeds for the id token of a signed-in Google account, which becomes the current user.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Task is already finished here; real Firebase completes it later.
        GoogleSignInAccount account = credential.idToken == null ? null : GoogleSignInAccount.findByIdToken(credential.idToken);
        if (account == null) {
            return Task.forException(new IllegalArgumentException("The supplied auth credential is malformed or has expired."));
        }
        currentUser = new FirebaseUser(account.getDisplayName(), account.getEmail());
        return Task.forResult(new AuthResult() {
        });
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
