/*
 * Keeps each key's parts as public fields named capk, then N, then the part, with N as it stands
 * in the names. Fields are declared grouped by RID rather than by N, in the order 7, 8, 9, 1, 4,
 * 5, 6, 3, 14, 15, 16 and 90 to 93. Each Rid is its own five-byte array from a separate hex2byte
 * call. Every exponent, modulus and checksum field points at one of two shared private arrays.
 */
package unnamed;

import com.pnsol.sdk.miura.emv.tlv.ISOUtil;

/**
 * Certification authority public keys loaded into the card reader, one group per key index
 * (capkN: RID, modulus, exponent, expiry, checksum). The RIDs are the schemes' public registered
 * application provider ids and the exponent is the EMV-standard 3; the key material itself is
 * not known here and stays empty.
 */
public final class EmvTagConstants {
    /**
     * A single byte, 0x03, shared by all fifteen exponent fields.
     */
    private static final byte[] EXPONENT = ISOUtil.hex2byte("03");
    /**
     * One zero-length array shared by every modulus and checksum field; being empty, it holds
     * nothing an in-place write could change.
     */
    private static final byte[] NONE = new byte[0];

    /**
     * Indexes 7, 8 and 9 share RID A000000003.
     */
    public static final byte[] capk7Rid = ISOUtil.hex2byte("A000000003"), capk7Modulus = NONE, capk7Exponent = EXPONENT, capk7Checksum = NONE;
    public static final String capk7Expiry = "";
    public static final byte[] capk8Rid = ISOUtil.hex2byte("A000000003"), capk8Modulus = NONE, capk8Exponent = EXPONENT, capk8Checksum = NONE;
    public static final String capk8Expiry = "";
    public static final byte[] capk9Rid = ISOUtil.hex2byte("A000000003"), capk9Modulus = NONE, capk9Exponent = EXPONENT, capk9Checksum = NONE;
    public static final String capk9Expiry = "";
    /**
     * Indexes 1, 3, 4, 5 and 6 share RID A000000004 and are declared out of numeric order.
     */
    public static final byte[] capk1Rid = ISOUtil.hex2byte("A000000004"), capk1Modulus = NONE, capk1Exponent = EXPONENT, capk1Checksum = NONE;
    public static final String capk1Expiry = "";
    public static final byte[] capk4Rid = ISOUtil.hex2byte("A000000004"), capk4Modulus = NONE, capk4Exponent = EXPONENT, capk4Checksum = NONE;
    public static final String capk4Expiry = "";
    public static final byte[] capk5Rid = ISOUtil.hex2byte("A000000004"), capk5Modulus = NONE, capk5Exponent = EXPONENT, capk5Checksum = NONE;
    public static final String capk5Expiry = "";
    public static final byte[] capk6Rid = ISOUtil.hex2byte("A000000004"), capk6Modulus = NONE, capk6Exponent = EXPONENT, capk6Checksum = NONE;
    public static final String capk6Expiry = "";
    public static final byte[] capk3Rid = ISOUtil.hex2byte("A000000004"), capk3Modulus = NONE, capk3Exponent = EXPONENT, capk3Checksum = NONE;
    public static final String capk3Expiry = "";
    /**
     * Indexes 14 to 16 share RID A000000333.
     */
    public static final byte[] capk14Rid = ISOUtil.hex2byte("A000000333"), capk14Modulus = NONE, capk14Exponent = EXPONENT, capk14Checksum = NONE;
    public static final String capk14Expiry = "";
    public static final byte[] capk15Rid = ISOUtil.hex2byte("A000000333"), capk15Modulus = NONE, capk15Exponent = EXPONENT, capk15Checksum = NONE;
    public static final String capk15Expiry = "";
    public static final byte[] capk16Rid = ISOUtil.hex2byte("A000000333"), capk16Modulus = NONE, capk16Exponent = EXPONENT, capk16Checksum = NONE;
    public static final String capk16Expiry = "";
    /**
     * Indexes 90 to 93 share RID A000000524.
     */
    public static final byte[] capk90Rid = ISOUtil.hex2byte("A000000524"), capk90Modulus = NONE, capk90Exponent = EXPONENT, capk90Checksum = NONE;
    public static final String capk90Expiry = "";
    public static final byte[] capk91Rid = ISOUtil.hex2byte("A000000524"), capk91Modulus = NONE, capk91Exponent = EXPONENT, capk91Checksum = NONE;
    public static final String capk91Expiry = "";
    public static final byte[] capk92Rid = ISOUtil.hex2byte("A000000524"), capk92Modulus = NONE, capk92Exponent = EXPONENT, capk92Checksum = NONE;
    public static final String capk92Expiry = "";
    public static final byte[] capk93Rid = ISOUtil.hex2byte("A000000524"), capk93Modulus = NONE, capk93Exponent = EXPONENT, capk93Checksum = NONE;
    public static final String capk93Expiry = "";
}
