/*
 * Declares three binder-backed calls, implemented by zzg, each of which throws RemoteException
 * when the remote call fails.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zze extends IInterface {
    String a() throws RemoteException;

    boolean a_2() throws RemoteException;

    boolean a(boolean z) throws RemoteException;
}
