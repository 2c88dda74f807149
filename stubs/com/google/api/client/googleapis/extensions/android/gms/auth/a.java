// Stand-in for the Google API client's GoogleAccountCredential (short name a): context and chosen account.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.AccountPicker;

public class a {
    private final Context context;
    private String accountName;

    private a(Context context) {
        this.context = context;
    }

    /** usingOAuth2: every scope reaches the same local Drive here. */
    public static a a(Context context, String scope) {
        return new a(context);
    }

    /** newChooseAccountIntent: Google accounts only. */
    public Intent a() {
        Account selected = accountName == null ? null : new Account(accountName, "com.google");
        return AccountPicker.newChooseAccountIntent(selected, null, new String[] {"com.google"}, true, null, null,
                null, null);
    }

    /** setSelectedAccountName */
    public a a(String accountName) {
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
