/*
 * Wraps the j11 given to the constructor; a() and zzb() both return its b() result.
 */
package com.google.android.gms.internal.ads;

public final class l11 implements kc4 {
    private final j11 a;

    public final Runnable a() {
        return this.a.b();
    }

    public l11(j11 source) {
        this.a = source;
    }

    @Override
    public final Object zzb() {
        return this.a.b();
    }
}
