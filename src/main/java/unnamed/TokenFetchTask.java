/*
 * Task steps behind GoogleAccountHelper.requestToken: onTaskWork fetches an OAuth token for the
 * given account and the helper's scope and writes it into the helper's token field, where
 * getAccessToken reads it. onTaskEnd then notifies the optional callback.
 */
package unnamed;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;

class TokenFetchTask implements TaskCallback {
    final GoogleAccountHelper owner;

    private final String accountName;
    private final AnimationCallback callback;

    TokenFetchTask(GoogleAccountHelper owner, String accountName, AnimationCallback callback) {
        this.owner = owner;
        this.accountName = accountName;
        this.callback = callback;
    }

    @Override
    public void onTaskStart() {
    }

    @Override
    public void onTaskWork() {
        try {
            // When getToken throws, the token field keeps its earlier value, which may be null. A
            // recoverable error opens its intent with request code 300, apart from the picker's
            // 200.
            owner.token = GoogleAuthUtil.getToken(owner.activity, accountName, owner.scope);
        } catch (UserRecoverableAuthException userRecoverableException) {
            // let the user resolve the problem in the activity
            owner.activity.startActivityForResult(
                    userRecoverableException.getIntent(),
                    300);
        } catch (IOException e) {
            // I/O and auth failures are only printed, and the callback is not told of them.
            e.printStackTrace();
        } catch (GoogleAuthException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskEnd() {
        // A null callback is allowed; onDone carries no result.
        if (callback != null) {
            callback.onDone();
        }
    }
}
