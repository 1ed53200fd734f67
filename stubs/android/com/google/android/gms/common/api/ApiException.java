// Stand-in for Google Sign-In and Firebase Auth (a sign-in service, not rebuilt here): only what
// LoginActivity calls. Nothing reaches an outside service.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
