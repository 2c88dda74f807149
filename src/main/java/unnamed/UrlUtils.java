package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlUtils {

    /**
     * Hands the address to whichever app views web pages.
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
