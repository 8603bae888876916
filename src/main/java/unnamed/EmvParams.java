/*
 * Holds the terminal values as public byte arrays, built once at class load by ISOUtil.hex2byte,
 * which turns every two hex digits into one byte. A few private arrays carry the actual values,
 * and each numbered group's public fields point at those same array objects, so the groups differ
 * only in their aid bytes. An in-place write to any shared array shows in every field that refers
 * to it. Groups 4 to 10 also get a set of contactless limits ending in Alt, and riskData17 and
 * riskData18 add eight zero bytes each.
 */
package unnamed;

import com.pnsol.sdk.miura.emv.tlv.ISOUtil;

/**
 * Terminal parameters of the EMV applications loaded into the card reader, one group per AID
 * (aidN with its version, TACs, limits and DDOL). The AIDs are the schemes' public registrations
 * (Visa, RuPay, JCB, Amex, Discover, Interac, UnionPay, Mastercard/Maestro/Cirrus); the per-AID
 * values are not known here, so every group shares one minimal online-only set: zero floor limit
 * and threshold, all-zero TACs (the issuer decides), the default DDOL (9F37 04, unpredictable
 * number) and a contactless limit of 5000.00.
 */
public final class EmvParams {
    /**
     * Two bytes, 0x00 0x02, shared as one array by all eighteen appVersion fields.
     */
    private static final byte[] VERSION = ISOUtil.hex2byte("0002");
    /**
     * TAC_DEFAULT, TAC_ONLINE and TAC_DENIAL each hold five zero bytes, but they are three
     * separate arrays, so one can change without touching the other two.
     */
    private static final byte[] TAC_DEFAULT = ISOUtil.hex2byte("0000000000");
    private static final byte[] TAC_ONLINE = ISOUtil.hex2byte("0000000000");
    private static final byte[] TAC_DENIAL = ISOUtil.hex2byte("0000000000");
    /**
     * Four zero bytes, used as both the floor limit and the threshold of every group.
     */
    private static final byte[] ZERO = ISOUtil.hex2byte("00000000");
    /**
     * Three bytes: the two-byte tag 9F37 followed by the length 04.
     */
    private static final byte[] DDOL = ISOUtil.hex2byte("9F3704");
    /**
     * Six bytes of packed BCD, which is twelve digits, so amounts carry two implied decimal
     * places.
     */
    private static final byte[] AMOUNT_ZERO = ISOUtil.hex2byte("000000000000");
    /**
     * The twelve digits 000000500000 read as 500000 minor units, which is 5000.00. Both the
     * contactless transaction limit and the CVM limit of every group use this array.
     */
    private static final byte[] CONTACTLESS_LIMIT = ISOUtil.hex2byte("000000500000");

    /**
     * Each group has twelve fields: the AID, then the version, three TACs, floor limit, threshold,
     * DDOL and four amount limits. aid1 is seven bytes long.
     */
    public static final byte[] aid1 = ISOUtil.hex2byte("A0000000031010"), appVersion1 = VERSION, tacDefault1 = TAC_DEFAULT, tacOnline1 = TAC_ONLINE,
            tacDenial1 = TAC_DENIAL, floorLimit1 = ZERO, threshold1 = ZERO, ddol1 = DDOL, ecTransLimit1 = AMOUNT_ZERO,
            nciccOfflineLimit1 = AMOUNT_ZERO, nciccTransLimit1 = CONTACTLESS_LIMIT, nciccCvmLimit1 = CONTACTLESS_LIMIT;
    /**
     * aid1, aid2, aid3, aid8 and aid10 share the first five bytes A000000003 and differ only in
     * the last two.
     */
    public static final byte[] aid2 = ISOUtil.hex2byte("A0000000032010"), appVersion2 = VERSION, tacDefault2 = TAC_DEFAULT, tacOnline2 = TAC_ONLINE,
            tacDenial2 = TAC_DENIAL, floorLimit2 = ZERO, threshold2 = ZERO, ddol2 = DDOL, ecTransLimit2 = AMOUNT_ZERO,
            nciccOfflineLimit2 = AMOUNT_ZERO, nciccTransLimit2 = CONTACTLESS_LIMIT, nciccCvmLimit2 = CONTACTLESS_LIMIT;
    /**
     * aid3 differs from aid2 only in its final byte.
     */
    public static final byte[] aid3 = ISOUtil.hex2byte("A0000000032020"), appVersion3 = VERSION, tacDefault3 = TAC_DEFAULT, tacOnline3 = TAC_ONLINE,
            tacDenial3 = TAC_DENIAL, floorLimit3 = ZERO, threshold3 = ZERO, ddol3 = DDOL, ecTransLimit3 = AMOUNT_ZERO,
            nciccOfflineLimit3 = AMOUNT_ZERO, nciccTransLimit3 = CONTACTLESS_LIMIT, nciccCvmLimit3 = CONTACTLESS_LIMIT;
    public static final byte[] aid4 = ISOUtil.hex2byte("A0000005241010"), appVersion4 = VERSION, tacDefault4 = TAC_DEFAULT, tacOnline4 = TAC_ONLINE,
            tacDenial4 = TAC_DENIAL, floorLimit4 = ZERO, threshold4 = ZERO, ddol4 = DDOL, ecTransLimit4 = AMOUNT_ZERO,
            nciccOfflineLimit4 = AMOUNT_ZERO, nciccTransLimit4 = CONTACTLESS_LIMIT, nciccCvmLimit4 = CONTACTLESS_LIMIT;
    public static final byte[] aid5 = ISOUtil.hex2byte("A0000000651010"), appVersion5 = VERSION, tacDefault5 = TAC_DEFAULT, tacOnline5 = TAC_ONLINE,
            tacDenial5 = TAC_DENIAL, floorLimit5 = ZERO, threshold5 = ZERO, ddol5 = DDOL, ecTransLimit5 = AMOUNT_ZERO,
            nciccOfflineLimit5 = AMOUNT_ZERO, nciccTransLimit5 = CONTACTLESS_LIMIT, nciccCvmLimit5 = CONTACTLESS_LIMIT;
    /**
     * aid6 is only six bytes, so code that reads these must take each AID's length from its array
     * rather than assume seven.
     */
    public static final byte[] aid6 = ISOUtil.hex2byte("A00000002501"), appVersion6 = VERSION, tacDefault6 = TAC_DEFAULT, tacOnline6 = TAC_ONLINE,
            tacDenial6 = TAC_DENIAL, floorLimit6 = ZERO, threshold6 = ZERO, ddol6 = DDOL, ecTransLimit6 = AMOUNT_ZERO,
            nciccOfflineLimit6 = AMOUNT_ZERO, nciccTransLimit6 = CONTACTLESS_LIMIT, nciccCvmLimit6 = CONTACTLESS_LIMIT;
    public static final byte[] aid7 = ISOUtil.hex2byte("A0000001523010"), appVersion7 = VERSION, tacDefault7 = TAC_DEFAULT, tacOnline7 = TAC_ONLINE,
            tacDenial7 = TAC_DENIAL, floorLimit7 = ZERO, threshold7 = ZERO, ddol7 = DDOL, ecTransLimit7 = AMOUNT_ZERO,
            nciccOfflineLimit7 = AMOUNT_ZERO, nciccTransLimit7 = CONTACTLESS_LIMIT, nciccCvmLimit7 = CONTACTLESS_LIMIT;
    public static final byte[] aid8 = ISOUtil.hex2byte("A0000000038010"), appVersion8 = VERSION, tacDefault8 = TAC_DEFAULT, tacOnline8 = TAC_ONLINE,
            tacDenial8 = TAC_DENIAL, floorLimit8 = ZERO, threshold8 = ZERO, ddol8 = DDOL, ecTransLimit8 = AMOUNT_ZERO,
            nciccOfflineLimit8 = AMOUNT_ZERO, nciccTransLimit8 = CONTACTLESS_LIMIT, nciccCvmLimit8 = CONTACTLESS_LIMIT;
    public static final byte[] aid9 = ISOUtil.hex2byte("A0000002771010"), appVersion9 = VERSION, tacDefault9 = TAC_DEFAULT, tacOnline9 = TAC_ONLINE,
            tacDenial9 = TAC_DENIAL, floorLimit9 = ZERO, threshold9 = ZERO, ddol9 = DDOL, ecTransLimit9 = AMOUNT_ZERO,
            nciccOfflineLimit9 = AMOUNT_ZERO, nciccTransLimit9 = CONTACTLESS_LIMIT, nciccCvmLimit9 = CONTACTLESS_LIMIT;
    public static final byte[] aid10 = ISOUtil.hex2byte("A0000000033010"), appVersion10 = VERSION, tacDefault10 = TAC_DEFAULT, tacOnline10 = TAC_ONLINE,
            tacDenial10 = TAC_DENIAL, floorLimit10 = ZERO, threshold10 = ZERO, ddol10 = DDOL, ecTransLimit10 = AMOUNT_ZERO,
            nciccOfflineLimit10 = AMOUNT_ZERO, nciccTransLimit10 = CONTACTLESS_LIMIT, nciccCvmLimit10 = CONTACTLESS_LIMIT;
    /**
     * aid11 to aid14 are eight bytes each and differ only in their final byte: 01, 02, 03 and 06.
     */
    public static final byte[] aid11 = ISOUtil.hex2byte("A000000333010101"), appVersion11 = VERSION, tacDefault11 = TAC_DEFAULT, tacOnline11 = TAC_ONLINE,
            tacDenial11 = TAC_DENIAL, floorLimit11 = ZERO, threshold11 = ZERO, ddol11 = DDOL, ecTransLimit11 = AMOUNT_ZERO,
            nciccOfflineLimit11 = AMOUNT_ZERO, nciccTransLimit11 = CONTACTLESS_LIMIT, nciccCvmLimit11 = CONTACTLESS_LIMIT;
    public static final byte[] aid12 = ISOUtil.hex2byte("A000000333010102"), appVersion12 = VERSION, tacDefault12 = TAC_DEFAULT, tacOnline12 = TAC_ONLINE,
            tacDenial12 = TAC_DENIAL, floorLimit12 = ZERO, threshold12 = ZERO, ddol12 = DDOL, ecTransLimit12 = AMOUNT_ZERO,
            nciccOfflineLimit12 = AMOUNT_ZERO, nciccTransLimit12 = CONTACTLESS_LIMIT, nciccCvmLimit12 = CONTACTLESS_LIMIT;
    public static final byte[] aid13 = ISOUtil.hex2byte("A000000333010103"), appVersion13 = VERSION, tacDefault13 = TAC_DEFAULT, tacOnline13 = TAC_ONLINE,
            tacDenial13 = TAC_DENIAL, floorLimit13 = ZERO, threshold13 = ZERO, ddol13 = DDOL, ecTransLimit13 = AMOUNT_ZERO,
            nciccOfflineLimit13 = AMOUNT_ZERO, nciccTransLimit13 = CONTACTLESS_LIMIT, nciccCvmLimit13 = CONTACTLESS_LIMIT;
    public static final byte[] aid14 = ISOUtil.hex2byte("A000000333010106"), appVersion14 = VERSION, tacDefault14 = TAC_DEFAULT, tacOnline14 = TAC_ONLINE,
            tacDenial14 = TAC_DENIAL, floorLimit14 = ZERO, threshold14 = ZERO, ddol14 = DDOL, ecTransLimit14 = AMOUNT_ZERO,
            nciccOfflineLimit14 = AMOUNT_ZERO, nciccTransLimit14 = CONTACTLESS_LIMIT, nciccCvmLimit14 = CONTACTLESS_LIMIT;
    /**
     * aid15 to aid18 share the first five bytes A000000004 and differ only in the last two.
     */
    public static final byte[] aid15 = ISOUtil.hex2byte("A0000000046000"), appVersion15 = VERSION, tacDefault15 = TAC_DEFAULT, tacOnline15 = TAC_ONLINE,
            tacDenial15 = TAC_DENIAL, floorLimit15 = ZERO, threshold15 = ZERO, ddol15 = DDOL, ecTransLimit15 = AMOUNT_ZERO,
            nciccOfflineLimit15 = AMOUNT_ZERO, nciccTransLimit15 = CONTACTLESS_LIMIT, nciccCvmLimit15 = CONTACTLESS_LIMIT;
    public static final byte[] aid16 = ISOUtil.hex2byte("A0000000042203"), appVersion16 = VERSION, tacDefault16 = TAC_DEFAULT, tacOnline16 = TAC_ONLINE,
            tacDenial16 = TAC_DENIAL, floorLimit16 = ZERO, threshold16 = ZERO, ddol16 = DDOL, ecTransLimit16 = AMOUNT_ZERO,
            nciccOfflineLimit16 = AMOUNT_ZERO, nciccTransLimit16 = CONTACTLESS_LIMIT, nciccCvmLimit16 = CONTACTLESS_LIMIT;
    public static final byte[] aid17 = ISOUtil.hex2byte("A0000000041010"), appVersion17 = VERSION, tacDefault17 = TAC_DEFAULT, tacOnline17 = TAC_ONLINE,
            tacDenial17 = TAC_DENIAL, floorLimit17 = ZERO, threshold17 = ZERO, ddol17 = DDOL, ecTransLimit17 = AMOUNT_ZERO,
            nciccOfflineLimit17 = AMOUNT_ZERO, nciccTransLimit17 = CONTACTLESS_LIMIT, nciccCvmLimit17 = CONTACTLESS_LIMIT;
    /**
     * The last group. Groups 1 to 3 and 11 to 18 have no Alt fields.
     */
    public static final byte[] aid18 = ISOUtil.hex2byte("A0000000043060"), appVersion18 = VERSION, tacDefault18 = TAC_DEFAULT, tacOnline18 = TAC_ONLINE,
            tacDenial18 = TAC_DENIAL, floorLimit18 = ZERO, threshold18 = ZERO, ddol18 = DDOL, ecTransLimit18 = AMOUNT_ZERO,
            nciccOfflineLimit18 = AMOUNT_ZERO, nciccTransLimit18 = CONTACTLESS_LIMIT, nciccCvmLimit18 = CONTACTLESS_LIMIT;

    /**
     * The Alt fields point at the same arrays as the matching group's ncicc fields, so the main
     * and Alt limits are equal: offline limit zero, transaction and CVM limits 5000.00.
     */
    public static final byte[] nciccOfflineLimit4Alt = AMOUNT_ZERO, nciccTransLimit4Alt = CONTACTLESS_LIMIT, nciccCvmLimit4Alt = CONTACTLESS_LIMIT;
    public static final byte[] nciccOfflineLimit5Alt = AMOUNT_ZERO, nciccTransLimit5Alt = CONTACTLESS_LIMIT, nciccCvmLimit5Alt = CONTACTLESS_LIMIT;
    public static final byte[] nciccOfflineLimit6Alt = AMOUNT_ZERO, nciccTransLimit6Alt = CONTACTLESS_LIMIT, nciccCvmLimit6Alt = CONTACTLESS_LIMIT;
    public static final byte[] nciccOfflineLimit7Alt = AMOUNT_ZERO, nciccTransLimit7Alt = CONTACTLESS_LIMIT, nciccCvmLimit7Alt = CONTACTLESS_LIMIT;
    public static final byte[] nciccOfflineLimit8Alt = AMOUNT_ZERO, nciccTransLimit8Alt = CONTACTLESS_LIMIT, nciccCvmLimit8Alt = CONTACTLESS_LIMIT;
    public static final byte[] nciccOfflineLimit9Alt = AMOUNT_ZERO, nciccTransLimit9Alt = CONTACTLESS_LIMIT, nciccCvmLimit9Alt = CONTACTLESS_LIMIT;
    public static final byte[] nciccOfflineLimit10Alt = AMOUNT_ZERO, nciccTransLimit10Alt = CONTACTLESS_LIMIT, nciccCvmLimit10Alt = CONTACTLESS_LIMIT;
    /**
     * Two separate hex2byte calls, so these are two distinct eight-byte arrays of zeros rather
     * than one shared array.
     */
    public static final byte[] riskData17 = ISOUtil.hex2byte("0000000000000000"), riskData18 = ISOUtil.hex2byte("0000000000000000");
}
