// Stand-in for the Facebook SDK's Request: "me" answers the logged-in user; a photo upload copies
// the file into <files dir>/facebook/. Answers come on the main looper, as in the SDK.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Request {
    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    /**
     * Gives no RequestAsyncTask back, unlike the SDK, and makes no Graph API call: the user comes
     * from the session's stored name.
     */
    public static void executeMeRequestAsync(Session session, GraphUserCallback callback) {
        String name = session.isOpened() ? session.userName : null;
        GraphUser user = name == null ? null : () -> name;
        Response response = new Response(user == null ? new FacebookRequestError("Session is not open") : null);
        post(() -> callback.onCompleted(user, response));
    }

    /** The copy runs on its own thread. */
    public static void executeUploadPhotoRequestAsync(Session session, File photo, Callback callback) throws FileNotFoundException {
        if (!photo.isFile()) {
            throw new FileNotFoundException(photo.getPath());
        }
        // Gives no RequestAsyncTask back, unlike the SDK; the open state is read at call time, and
        // a session that is not open still answers through the callback.
        boolean open = session.isOpened();
        new Thread(() -> {
            String error = open ? null : "Session is not open";
            File dir = new File(session.context.getFilesDir(), "facebook");
            if (open) {
                dir.mkdirs();
                try (InputStream in = new FileInputStream(photo);
                        OutputStream out = new FileOutputStream(
                                new File(dir, System.currentTimeMillis() + "_" + photo.getName()))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    error = e.toString();
                }
            }
            Response response = new Response(error == null ? null : new FacebookRequestError(error));
            post(() -> callback.onCompleted(response));
        }).start();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
