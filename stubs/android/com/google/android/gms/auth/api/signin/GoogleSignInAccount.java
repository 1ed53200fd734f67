// Stand-in for Google Sign-In and Firebase Auth (a sign-in service, not rebuilt here): only what
// LoginActivity calls. Nothing reaches an outside service.
package com.google.android.gms.auth.api.signin;

import java.util.HashMap;
import java.util.Map;

public class GoogleSignInAccount {
    private static final Map<String, GoogleSignInAccount> SIGNED_IN = new HashMap<>();

    private final String idToken;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String idToken, String email, String displayName) {
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        SIGNED_IN.put(idToken, this);
    }

    /**
     * The account that signed in with this id token, or null: what Firebase learns from the token.
     */
    public static GoogleSignInAccount findByIdToken(String idToken) {
        return SIGNED_IN.get(idToken);
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
