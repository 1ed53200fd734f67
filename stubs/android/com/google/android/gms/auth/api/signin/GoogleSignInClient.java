// Stand-in for Google Sign-In and Firebase Auth (a sign-in service, not rebuilt here): only what
// LoginActivity calls. Nothing reaches an outside service.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    /**
     * The account picker's intent. Its result carries the chosen account as the extras
     * "idToken", "email" and "displayName".
     */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
