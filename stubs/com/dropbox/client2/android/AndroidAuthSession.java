// Stand-in for the Dropbox SDK's Android auth session: sign-in is not rebuilt, so a
// started authentication counts as successful, and finishing it links the session.
package com.dropbox.client2.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session.AccessType;

import java.io.File;
import java.util.UUID;

public class AndroidAuthSession {
    private final AppKeyPair keyPair;
    private final AccessType accessType;
    private Context context;
    private String token;

    public AndroidAuthSession(AppKeyPair keyPair, AccessType accessType) {
        this.keyPair = keyPair;
        this.accessType = accessType;
    }

    /** Nothing starts when no screen handles the auth intent. */
    public void startAuthentication(Context context) {
        Intent intent = new Intent("com.dropbox.client2.android.AUTH").putExtra("app_key", keyPair.key);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            this.context = context;
        } catch (ActivityNotFoundException e) {
            this.context = null;
        }
    }

    public boolean authenticationSuccessful() {
        return context != null;
    }

    public void finishAuthentication() {
        if (context == null) {
            throw new IllegalStateException("Authentication was not started");
        }
        token = UUID.randomUUID().toString();
    }

    /** Null until linked. */
    public String getAccessTokenPair() {
        return token;
    }

    /** The local folder for this session's files, or null while not linked. */
    public File linkedFolder() {
        File root = token == null ? null : new File(context.getFilesDir(), "dropbox");
        return root != null && accessType == AccessType.APP_FOLDER ? new File(root, "Apps/" + keyPair.key) : root;
    }
}
