// Stand-in for the Google API client's GoogleAccountCredential: context and chosen account.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.AccountPicker;

public class GoogleAccountCredential {
    private final Context context;
    private String accountName;

    private GoogleAccountCredential(Context context) {
        this.context = context;
    }

    /** Every scope reaches the same local Drive here. */
    public static GoogleAccountCredential usingOAuth2(Context context, String scope) {
        return new GoogleAccountCredential(context);
    }

    /** Google accounts only. */
    public Intent newChooseAccountIntent() {
        Account selected = accountName == null ? null : new Account(accountName, "com.google");
        return AccountPicker.newChooseAccountIntent(selected, null, new String[] {"com.google"}, true, null, null,
                null, null);
    }

    /**
     * Any name is kept as given, while the real credential keeps it only if that Google account is
     * on the device, else null.
     */
    public GoogleAccountCredential setSelectedAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getSelectedAccountName() {
        return accountName;
    }
}
