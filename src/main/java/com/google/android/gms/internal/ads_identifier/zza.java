package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    private final IBinder a;
    private final String a_2;

    protected zza(IBinder iBinder, String str) {
        this.a = iBinder;
        this.a_2 = str;
    }

    /**
     * Sends the request parcel over the binder and returns the reply; the request is always recycled.
     */
    protected final Parcel a(int i, Parcel parcel) throws RemoteException {
        // The caller owns the returned reply and must recycle it; on a runtime failure it is
        // recycled here before rethrowing.
        Parcel obtain = Parcel.obtain();
        try {
            this.a.transact(i, parcel, obtain, 0);
            // Rethrows any exception the remote side wrote into the reply, before the caller reads
            // results.
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    public IBinder asBinder() {
        return this.a;
    }

    /**
     * Obtains a request parcel already carrying the interface token.
     */
    protected final Parcel a_3() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.a_2);
        return obtain;
    }
}
