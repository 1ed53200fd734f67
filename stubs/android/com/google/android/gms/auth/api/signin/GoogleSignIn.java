// Stand-in for Google Sign-In and Firebase Auth (a sign-in service, not rebuilt here): only what
// LoginActivity calls. Nothing reaches an outside service.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // Options are ignored here; the real client applies them.
        return new GoogleSignInClient();
    }

    /**
     * Reads the account out of the sign-in screen's result; a result without one (the user backed
     * out) fails with ApiException.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("idToken") == null) {
            return Task.forException(new ApiException("12501: sign-in cancelled"));
        }
        return Task.forResult(new GoogleSignInAccount(data.getStringExtra("idToken"), data.getStringExtra("email"), data.getStringExtra("displayName")));
    }
}
