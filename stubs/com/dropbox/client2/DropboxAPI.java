// Stand-in for the Dropbox SDK's DropboxAPI: putFile writes into the linked session's local folder.
package com.dropbox.client2;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class DropboxAPI<S extends AndroidAuthSession> {
    /** A stored file: the revision an upload stored. */
    public static class Entry {
        public final String rev;

        Entry(String rev) {
            this.rev = rev;
        }
    }

    private final S session;

    public DropboxAPI(S session) {
        this.session = session;
    }

    public S getSession() {
        return session;
    }

    /** Stores length bytes of the stream at path, replacing any file there. */
    public Entry putFile(String path, InputStream in, long length, String parentRev, Object progressListener)
            throws DropboxException {
        // parentRev and progressListener go unused in this stub, whereas the Dropbox SDK uses
        // parentRev for conflict handling and reports progress to the listener.
        File root = session.linkedFolder();
        if (root == null) {
            throw new DropboxException("Session is not linked");
        }
        if (path == null || !path.matches("(/[^/]+)+") || path.matches(".*/\\.\\.?(/.*)?")) {
            throw new DropboxException("Invalid path: " + path);
        }
        File target = new File(root, path.substring(1));
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (long left = length; left > 0; ) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) {
                    throw new IOException("Stream ended early");
                }
                out.write(buffer, 0, n);
                left -= n;
            }
        } catch (IOException e) {
            target.delete();
            throw new DropboxException("Upload of " + path + " failed: " + e);
        }
        return new Entry(UUID.randomUUID().toString().substring(0, 8));
    }
}
