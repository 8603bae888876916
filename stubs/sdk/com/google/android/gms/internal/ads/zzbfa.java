// Stands in for the Google Mobile Ads SDK's internal protobuf writer zzbfa: the encoded size of a
// field (tag varint plus value varint; a negative int32 takes ten bytes, as it is sign-extended).
package com.google.android.gms.internal.ads;

public class zzbfa {

    public static int zzq(int fieldNumber, int value) {
        return tagSize(fieldNumber) + (value >= 0 ? varintSize(value) : 10);
    }

    public static int zzd(int fieldNumber, long value) {
        return tagSize(fieldNumber) + varintSize(value);
    }

    private static int tagSize(int fieldNumber) {
        return varintSize((fieldNumber << 3) & 0xFFFFFFFFL);
    }

    private static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
