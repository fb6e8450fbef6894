package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends zza implements zze {
    zzg(IBinder remote) {
        super(remote, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    public final String a() throws RemoteException {
        // Codes 1, 6 and 2 select the remote method; every request starts with the interface token
        // from obtainRequest.
        Parcel reply = transact(1, obtainRequest());
        String readString = reply.readString();
        // zza.transact hands the reply to the caller, so each method recycles it after reading.
        reply.recycle();
        return readString;
    }

    public final boolean a_2() throws RemoteException {
        Parcel reply = transact(6, obtainRequest());
        boolean result = zzc.readBoolean(reply);
        reply.recycle();
        return result;
    }

    public final boolean a(boolean z) throws RemoteException {
        Parcel request = obtainRequest();
        zzc.writeBoolean(request, true);
        Parcel reply = transact(2, request);
        boolean result = zzc.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
