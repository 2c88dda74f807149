// Stand-in for the Facebook SDK's Session: opening starts a login screen for a result; sign-in is
// not rebuilt, so an OK result opens the session with the requested permissions.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        final Activity activity;
        ArrayList<String> permissions = new ArrayList<String>();
        StatusCallback callback;
        int requestCode;

        public OpenRequest(Activity activity) {
            this.activity = activity;
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = new ArrayList<String>(permissions);
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }

        public OpenRequest setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }
    }

    final Context context;
    String userName;
    /**
     * A new session starts CLOSED here, while the SDK's starts CREATED, a state this stub lacks.
     */
    private SessionState state = SessionState.CLOSED;
    private OpenRequest request;
    private List<String> permissions = Collections.emptyList();

    public Session(Context context) {
        this.context = context;
    }

    /**
     * No state or permission check is made, unlike the SDK, which rejects read permissions in a
     * request for publish authorization.
     */
    public void openForPublish(OpenRequest request) {
        Intent login = new Intent("com.facebook.LOGIN").putStringArrayListExtra("permissions", request.permissions);
        request.activity.startActivityForResult(login, request.requestCode);
        this.request = request;
        change(SessionState.OPENING, null);
    }

    /** The result's "name" extra names the user. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (state != SessionState.OPENING || requestCode != request.requestCode) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            String name = data == null ? null : data.getStringExtra("name");
            userName = name == null ? "user" : name;
            permissions = Collections.unmodifiableList(request.permissions);
            change(SessionState.OPENED, null);
        } else {
            change(SessionState.CLOSED_LOGIN_FAILED, new Exception("Login failed or was cancelled"));
        }
        return true;
    }

    private void change(SessionState newState, Exception exception) {
        state = newState;
        if (request.callback != null) {
            request.callback.call(this, newState, exception);
        }
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }

    public List<String> getPermissions() {
        return permissions;
    }
}
