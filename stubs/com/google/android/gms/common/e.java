// Stand-in for Play services' connection-failed listener interface (short name e).
package com.google.android.gms.common;

public interface e {
    /** onConnectionFailed */
    void a(b result);
}
