package unnamed;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.AccountPicker;

public class GoogleAccountHelper {
    public static final String TAG = GoogleAccountHelper.class.getSimpleName();

    Activity activity;
    String scope;
    String token;
    private String accountName;
    private AccountManager accountManager;

    public GoogleAccountHelper(Activity activity, String scope) {
        this.activity = activity;
        this.scope = scope;
        accountManager = AccountManager.get(activity);
    }

    /**
     * Starts the picker for Google accounts. The picked account name can then be
     * passed to {@link #requestToken(String, AnimationCallback)} to get a token.
     */
    public void pickAccount() {
        // Only com.google accounts are offered; the true flag shows the picker even when just one
        // account exists.
        Intent googlePicker = AccountPicker.newChooseAccountIntent(null, null, new String[] {"com.google"}, true,
                null, null, null, null);
        // The picked account comes back to the activity's onActivityResult with request code 200.
        activity.startActivityForResult(googlePicker, 200);
    }

    /**
     * Requests a token for the given account and the scope of this helper.
     * NOTE: this method is asynchronous
     *
     * @param accountName e-mail address of the account
     * @param callback notified when the request has finished, may be null
     */
    public void requestToken(String accountName, AnimationCallback callback) {
        // Bad input is only logged: nothing is thrown and the callback is never called.
        if (StringUtils.isEmpty(accountName)
                || StringUtils.isEmpty(scope)) {
            new Exception(TAG + " Account name or scope can not null")
                    .printStackTrace();
        } else {
            if (!EmailValidator.isValid(accountName)) {
                new Exception(TAG + " Account name must be a email")
                        .printStackTrace();
            } else {
                // Stored before the token arrives, so getAccountName can be set while getToken is
                // still null.
                this.accountName = accountName;
                new CallbackAsyncTask(new TokenFetchTask(this, accountName, callback)).execute();
            }
        }
    }

    /**
     * Null until a fetch succeeds.
     */
    public String getAccessToken() {
        return token;
    }

    public String getAccountName() {
        return accountName;
    }
}
