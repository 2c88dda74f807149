// Stand-in for the Google+ share intent builder (short name k): a plain ACTION_SEND intent.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class k {
    private final Intent intent = new Intent(Intent.ACTION_SEND);

    public k(Activity activity) {
    }

    /** addStream */
    public k a(Uri stream) {
        intent.putExtra(Intent.EXTRA_STREAM, stream);
        return this;
    }

    /** setType */
    public k a(String mimeType) {
        intent.setType(mimeType);
        return this;
    }

    /** setText */
    public k a(CharSequence text) {
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return this;
    }

    /** getIntent */
    public Intent a() {
        return new Intent(intent);
    }
}
