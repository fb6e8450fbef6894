/*
 * Checks the zzg proxy against local Binder services under Robolectric. IdService checks the
 * interface token and then answers three transaction codes: one with a fixed id string, one with
 * its limited flag as an int, and one by recording the boolean sent and replying 0. The second
 * test has the service write a SecurityException into the reply and expects the proxy to rethrow
 * it with its message.
 */
package com.google.android.gms.internal.ads_identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzgTest {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private static class IdService extends Binder {
        final boolean limited;
        Boolean sent;

        IdService(boolean limited) {
            this.limited = limited;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws when the descriptor written first differs, so every call
            // also checks the token zzg writes.
            data.enforceInterface(DESCRIPTOR);
            if (code == 1) {
                reply.writeNoException();
                reply.writeString("ad-id-42");
            } else if (code == 6) {
                reply.writeNoException();
                reply.writeInt(limited ? 1 : 0);
            } else if (code == 2) {
                sent = data.readInt() != 0;
                reply.writeNoException();
                reply.writeInt(0);
            }
            return true;
        }
    }

    @Test
    public void readsIdAndBooleansOverTheBinder() throws RemoteException {
        IdService service = new IdService(true);
        zzg proxy = new zzg(service);
        assertEquals("ad-id-42", proxy.a());
        assertTrue(proxy.a_2());
        assertFalse(new zzg(new IdService(false)).a_2());
        // The service replies 0, so a(true) returns false, while service.sent records that true
        // was written.
        assertFalse(proxy.a(true));
        assertTrue(service.sent);
    }

    @Test
    public void remoteExceptionIsRethrown() throws RemoteException {
        Binder failing = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(DESCRIPTOR);
                reply.writeException(new SecurityException("not allowed"));
                return true;
            }
        };
        try {
            new zzg(failing).a();
            fail();
        } catch (SecurityException e) {
            assertEquals("not allowed", e.getMessage());
        }
    }
}
