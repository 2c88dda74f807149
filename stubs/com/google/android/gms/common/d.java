// Stand-in for Play services' connection callbacks interface (short name d).
package com.google.android.gms.common;

import android.os.Bundle;

public interface d {
    /** onConnected */
    void a(Bundle connectionHint);

    /** onDisconnected */
    void a_();
}
