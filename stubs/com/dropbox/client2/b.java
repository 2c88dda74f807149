// Stand-in for the Dropbox SDK's file entry (short name b): the revision an upload stored.
package com.dropbox.client2;

public class b {
    /** rev */
    public final String k;

    b(String rev) {
        this.k = rev;
    }
}
