/*
 * Collects shared message texts, status codes, keys, package names, store addresses, timing and
 * layout numbers, and service base URLs as constants. Nothing is computed here; other code reads
 * these values by name. The fields initialised with literals are compile-time constants, so the
 * compiler copies their values into each class that uses them. A change to one of them therefore
 * takes effect only where those classes are rebuilt.
 */
package org.briradex.paisa.singleton;

import org.briradex.paisa.R;

/* All error and Msg String constant and necessary constant variable declare here */
public class AllString {

    public static final String RootErrorMsg = "This App won't work on rooted device";
    public static final String OldVersionMsg = "This App version is outdated.Please click ok button to download latest version.";
    public static final String DeviceError = "Sorry,no registered device found!";
    /**
     * Codes are kept as strings, so they must be compared with equals rather than ==, and leading
     * zeros count. For example, StatusSuccessAeps "001" and StatusSuccess "1" are different
     * values.
     */
    public static final String DeviceSuccessCode = "919";
    public static final String DeviceFailedCode = "111";
    public static final String BbpsSuccessCode = "000";
    public static final String StatusSuccessAeps = "001";
    public static final String StatusSuccess = "1";
    /**
     * BbpsRequestBy and DMTRequestBy hold the same text but are separate constants, so changing
     * one leaves the other as it was.
     */
    public static final String BbpsRequestBy = "MM000001";
    public static final String DMTRequestBy = "MM000001";
    /**
     * The key strings are plain constants, inlined into each reading class at compile time like
     * the others here. Nothing in this class derives, encodes or rotates them.
     */
    public static final String BbpsSecurityKey = "YOUR_BBPS_SECURITY_KEY";
    public static final String SecretKey = "YOUR_SECRET_KEY";
    public static final String Key = "YOUR_KEY";
    public static final String SaltKey = "YOUR_SALT_KEY";
    /**
     * DomainUrlAgent and ForgetPasswordValidLink are equal bare host names, with no scheme or
     * path, unlike the base URLs further down.
     */
    public static final String DomainUrlAgent = "agent-portal.example";
    public static final String ForgetPasswordValidLink = "agent-portal.example";
    public static final String Version = "1.0.8";
    public static final String ImageNotFoundError = "Selected Image Not Found?";
    /**
     * The 50 KB figure is plain text in the message; nothing in this class ties it to a numeric
     * limit.
     */
    public static final String ImageSizeMsg = "Image size should be less than 50 KB!";
    public static final String SomethingWentWrong = "Something went wrong.Please try again later.";
    public static final String ConnProblem = "Connection Problem.Please try again later.";
    public static final String ServerError = "Server Error.Please try again later";
    public static final String InvalidNameString = "Invalid name format!";
    public static final String InvalidDMTNameString = "Invalid Name!";
    public static final String MobileNumberVerify = "Please enter customer's 10 digit mobile number!";
    public static final String InvalidAadhaarNumber = "Please enter valid Aadhaar Number!";
    public static final String InvalidEmailAddress = "Please enter valid email address!";
    public static final String ERR = "ERR";
    public static final String TXN = "TXN";
    public static final String PUS = "PUS";
    public static final String Pending = "Pending";
    public static final String Failed = "Failed";
    public static final String Success = "Success";
    /**
     * This is the Unicode escape for the rupee sign. BelowOneAmountError repeats the same escape
     * inline instead of using this constant, so changing Rupee does not change that message.
     */
    public static final String Rupee = "\u20B9";
    public static final String AmountLimitError = "You have exceeded your maximum transaction limit";
    public static final String BelowOneAmountError = "Amount cannot be below than \u20B91!";
    public static final String LocationPermissionError = "Please grant location permission to start this service!";
    public static final String Location_Setting_Error = "Please Enable Location Service in GPS Mode To Start This Service!";
    public static final String InsufficientBalance = "Insufficient balance in wallet!";
    public static final String InstalPlayServiceError = "Please Install Latest Google Play Service!";
    public static final String ServiceNotAvailableMsg = "Sorry, This service is not available right now!";
    public static final String Permission_Denied = "Permission Denied";
    public static final String AuthenticationMessage = "Sorry, you are not authorized for this service!";
    public static final String OpNotAvail = "Sorry, this operator is not available right now!";
    public static final String BarcodeError = "Can't find Aadhar Number!";
    public static final String GPS_Permission_Error = "Please Enable Location Service in GPS Mode!";
    public static final String PrinterSomething = "Something went wrong in printer!";
    public static final String CheckEvolute = "Please check your Evolute device or contact customer support!";
    public static final String CheckSecugen = "Please check your Secugen device or contact customer support!";
    public static final String CheckTatvik = "Please check your Tatvik device or contact customer support!";
    public static final String CheckStartek = "Please check your Startek device or contact customer support!";
    public static final String CheckMantra = "Please check your Mantra device or contact customer support!";
    public static final String CheckMorpho = "Please check your Morpho device or contact customer support!";
    public static final String ConnectEvolute = "Please connect your Evolute device!";
    public static final String ConnectSecugen = "Please connect your Secugen device!";
    public static final String ConnectTatvik = "Please connect your Tatvik device!";
    public static final String ConnectStartek = "Please connect your Startek device!";
    public static final String ConnectMantra = "Please connect your Mantra device!";
    public static final String ConnectMorpho = "Please connect your Morpho device!";
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    public static final int FastestLocationInterval = 1000;
    public static final int LongLocationInterval = 3000;
    public static final int HideKeyPostOther = 100;
    public static final int HideKeyPost = 300;
    /**
     * These hold Android resource ids from the generated R class, not colour values. They have to
     * be resolved through the app's resources before they can be used as a colour.
     */
    public static final int SnackBarBackGroundColor = R.color.snackBarColor;
    public static final int SnackBarBackGroundColorGreen = R.color.lightDarkGreen;
    public static final float Normal_Anchor_Point = 0.5f;
    public static final float Consent_Anchor_Point = 0.65f;
    public static final String BRIRADEX_KENDRA_PLAY_STORE_ADDRESS = "https://play.google.com/store/apps/details?id=org.briradex.paisa";
    /**
     * Each package name appears again as the id in the matching store address below, for example
     * RD_SERVICE_PACKAGE_NAME with RD_SERVICE_PLAY_STORE_ADDRESS. Changing one without the other
     * makes them point at different apps.
     */
    public static final String RD_SERVICE_PACKAGE_NAME = "com.mantra.rdservice";
    public static final String MORPHO_RD_SERVICE_PACKAGE_NAME = "com.scl.rdservice";
    public static final String EVOLUTE_RD_SERVICE_PACKAGE_NAME = "com.evolute.rdservice";
    public static final String SECUGEN_RD_SERVICE_PACKAGE_NAME = "com.secugen.rdservice";
    public static final String TATVIK_RD_SERVICE_PACKAGE_NAME = "com.tatvik.bio.tmf20";
    public static final String STARTEK_RD_SERVICE_PACKAGE_NAME = "com.acpl.registersdk";
    public static final String iciciNewMerchantMessage = "Re-initiate the transaction BC is now active at bank end!";
    public static final String MORPHO_RD_SERVICE_PLAY_STORE_ADDRESS = "https://play.google.com/store/apps/details?id=com.scl.rdservice";
    public static final String EVOLUTE_RD_SERVICE_PLAY_STORE_ADDRESS = "https://play.google.com/store/apps/details?id=com.evolute.rdservice";
    public static final String SECUGEN_RD_SERVICE_PLAY_STORE_ADDRESS = "https://play.google.com/store/apps/details?id=com.secugen.rdservice";
    public static final String TATVIK_RD_SERVICE_PLAY_STORE_ADDRESS = "https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20";
    public static final String STARTEK_RD_SERVICE_PLAY_STORE_ADDRESS = "https://play.google.com/store/apps/details?id=com.acpl.registersdk";
    public static final String RD_SERVICE_PLAY_STORE_ADDRESS = "https://play.google.com/store/apps/details?id=com.mantra.rdservice";


    /********************* Api Urls ********************/

    public static final String baseUrl_dmt = "https://api.example/DMT/";

    /**
     * Each base URL ends with a slash. Under standard URL resolution, a relative path joined to a
     * base without the trailing slash would replace the last path segment instead of being added
     * below it.
     */
    public static final String baseUrl_aeps = "https://api.example/AEPS/";

    public static final String baseUrl_bbps = "https://api.example/BBPSMob/";

    public static final String baseUrl_Mpos = "https://api.example/MPOS/";

    /**
     * baseUrl_Mob and baseUrl_uat share the MobApi path but point at different hosts. The one
     * named uat is on the same host as the other API bases, so the names do not tell which host a
     * constant reaches.
     */
    public static final String baseUrl_Mob = "https://uat.example/MobApi/";

    public static final String baseUrl_MicroATM = "https://api.example/MicroATM/";

    public static final String baseUrl_uat = "https://api.example/MobApi/";

    public static final String baseUrl_common = "https://api.example/Common/";

    public static final String baseUrl_WalnutRecharge = "https://api.example/Recharge/";

    public static final String baseUrl_Airtel = "https://api.example/Airtel/";

    /**
     * Unlike the other bases, this one is addressed by numeric IP and has two path segments before
     * the trailing slash.
     */
    public static final String baseUrl_insurance = "https://203.0.113.10/Airtel/MobInsurance/";

    public static final String baseUrl_dhanseva_upi = "https://upi-uat.example/UPI/";

    /**
     * operator_logo and Url_profile_pic are folder prefixes ending in a slash, so a file name can
     * be appended to them directly.
     */
    public static final String operator_logo = "http://uat.example/operatorlogo/";

    public static final String Url_profile_pic = "http://login.example/profile_img/";

    /**
     * This is a bare host name, like DomainUrlAgent, with no scheme, so it cannot be joined with a
     * path as a URL without adding one.
     */
    public static final String briraDexWhiteLabel = "login.example";

}
