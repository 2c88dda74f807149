// Stand-in for Play services' GoogleAuthUtil: sign-in is not rebuilt; each request gets a fresh random token.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public final class GoogleAuthUtil {
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (accountName == null || accountName.isEmpty() || scope == null || scope.isEmpty()) {
            throw new GoogleAuthException("An account name and a scope are required");
        }
        return UUID.randomUUID().toString();
    }
}
