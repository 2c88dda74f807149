// Stand-in for the Dropbox SDK's Session: only its AccessType (app folder or whole Dropbox).
package com.dropbox.client2.session;

public final class Session {
    public enum AccessType {
        APP_FOLDER, DROPBOX
    }
}
