/*
 * Callback that hands the first list element, as an oo0, to ml1.a together with the owning ml1.
 * Failures are reported only while the mt.a5 flag is on.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.List;

final class ll1 implements ij3 {
    final ml1 a;

    ll1(ml1 owner) {
        this.a = owner;
    }

    @Override
    public final void zza(Throwable throwable) {
        if (((Boolean) zzba.zzc().a(mt.a5)).booleanValue()) {
            zzt.zzo().w(throwable, "omid native display exp");
        }
    }

    @Override
    public final void zzb(Object obj) {
        a((List) obj);
    }

    public final void a(List list) {
        // An empty list throws IndexOutOfBoundsException, and a first element that is not an oo0
        // throws ClassCastException; both are reported like zza. A null first element is skipped.
        try {
            oo0 webView = (oo0) list.get(0);
            if (webView != null) {
                ml1.a(this.a, webView);
            }
        } catch (IndexOutOfBoundsException | ClassCastException e) {
            if (((Boolean) zzba.zzc().a(mt.a5)).booleanValue()) {
                zzt.zzo().w(e, "omid native display exp");
            }
        }
    }
}
