package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends zza implements zze {
    zzg(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    public final String a() throws RemoteException {
        // Codes 1, 6 and 2 select the remote method; every request starts with the interface token
        // from a_3.
        Parcel reply = a(1, a_3());
        String readString = reply.readString();
        // zza.a hands the reply to the caller, so each method recycles it after reading.
        reply.recycle();
        return readString;
    }

    public final boolean a_2() throws RemoteException {
        Parcel reply = a(6, a_3());
        boolean result = zzc.a(reply);
        reply.recycle();
        return result;
    }

    public final boolean a(boolean z) throws RemoteException {
        Parcel request = a_3();
        zzc.a(request, true);
        Parcel reply = a(2, request);
        boolean result = zzc.a(reply);
        reply.recycle();
        return result;
    }
}
