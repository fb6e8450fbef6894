package com.google.android.gms.internal.ads_identifier;

import android.os.Parcel;

/**
 * Parcel helpers for zzg: a boolean travels as an int, 1 for true and 0 for false.
 */
public class zzc {
    public static boolean a(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static void a(Parcel parcel, boolean z) {
        parcel.writeInt(z ? 1 : 0);
    }
}
