/*
 * Proxy over an IBinder for the interface name passed to il. Each method takes a parcel from B(),
 * writes its data and passes it to J under its own numeric code, from 2 to 7.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

public final class ll extends il implements nl {
    ll(IBinder binder) {
        super(binder, "com.google.android.gms.ads.clearcut.IClearcut");
    }

    @Override
    public final void zzf() {
        J(3, B());
    }

    @Override
    public final void G(int[] values) {
        Parcel data = B();
        data.writeIntArray((int[]) null);
        J(4, data);
    }

    @Override
    public final void A(byte[] bytes) {
        // Code 5 carries the caller's byte array as its payload.
        Parcel data = B();
        data.writeByteArray(bytes);
        J(5, data);
    }

    @Override
    public final void r1(wrapper.ObjectWrapper objectWrapper, String name) {
        Parcel data = B();
        kl.f(data, objectWrapper);
        data.writeString("GMA_SDK");
        J(2, data);
    }

    @Override
    public final void i(int value) {
        Parcel data = B();
        data.writeInt(0);
        J(6, data);
    }

    @Override
    public final void b(int value) {
        Parcel data = B();
        data.writeInt(value);
        J(7, data);
    }
}
