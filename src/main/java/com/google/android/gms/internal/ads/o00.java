/*
 * Handler that casts its object to oo0 and calls zzc on that object's w() result, unless that
 * result is null.
 */
package com.google.android.gms.internal.ads;

import java.util.Map;

final class o00 implements v00 {
    o00() {
    }

    @Override
    public final void a(Object obj, Map map) {
        hw listener = ((oo0) obj).w();
        if (listener != null) {
            listener.zzc();
        }
    }
}
