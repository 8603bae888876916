/*
 * Collects the Android helpers that screens across the app call through throwaway util instances.
 * The helpers cover Play services checks, device and network identity, loader, message and status
 * dialogs, view and panel animations, AES, SHA-512 and CRC32 helpers, and string and date
 * formatting. Three Retrofit lookups fill shared singletons (service providers, states and
 * districts) and report the outcome through ServiceProviderListListener.processFinish. The bill
 * flow runs bbpsFetchBill, which opens BbpsFetchBillActivity, and payBill, which opens
 * TransactionReceiptActivity; both hold a blocking loader open until their callback ends. Most
 * network helpers cast the Context to Activity and show a snackbar on that screen's parentLayout,
 * so callers must pass an Activity whose layout has that id.
 */
package org.briradex.paisa;

import Decoder.BASE64Decoder;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.time.FastDateFormat;
import org.briradex.paisa.afterTransaction.AfterActivity;
import org.briradex.paisa.apiService.Body.BbpsGetAmountBody;
import org.briradex.paisa.apiService.Body.BbpsSendBillPaymentRequestBody;
import org.briradex.paisa.apiService.Body.StateWiseDistrictBody;
import org.briradex.paisa.apiService.DataModel.GetBbpsGetAmountModel;
import org.briradex.paisa.apiService.DataModel.GetBbpsSendBillPaymentRequestModel;
import org.briradex.paisa.apiService.DataModel.GetCommonBankListModel;
import org.briradex.paisa.apiService.DataModel.GetDistrictModel;
import org.briradex.paisa.apiService.DataModel.GetListServiceProviderModel;
import org.briradex.paisa.apiService.DataModel.GetStateListModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.bbps.fetchBill.BbpsFetchBillActivity;
import org.briradex.paisa.bbps.transactionReceipt.TransactionReceiptActivity;
import org.briradex.paisa.dataBase.KotakDataBaseHelper;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.phoneRecharge.ListDataModel;
import org.briradex.paisa.services.GPSTracker;
import org.briradex.paisa.singleton.CommonBankList;
import org.briradex.paisa.singleton.OpSingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.singleton.StateDistrictSingleton;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every method works only on its arguments, the platform and the singletons it names, never on
 * instance state, which is why callbacks freely create a fresh util() just to reach a helper.
 */
public class util {
    public static final String TAG = "@-Test";
    /**
     * Static, so whatever is stored here is shared by every util instance in the process.
     */
    public static String temp = "";

    /**
     * Returns true only when Play services reports SUCCESS. Any other result returns false, and
     * when the error is one the user can resolve it also shows the platform's fix-up dialog with
     * request code 9000.
     */
    public boolean checkPlayService(Context context) {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int result = api.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS) {
            if (api.isUserResolvableError(result)) {
                try {
                    // The cast needs an Activity; a plain Context makes the cast fail, which lands
                    // in the catch, so no dialog appears but the method still returns false.
                    api.getErrorDialog((Activity) context, result, 9000).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Reached for both resolvable and unresolvable errors, so the boolean alone doesn't
            // tell the caller whether a dialog was shown.
            return false;
        }
        return true;
    }

    /**
     * Loads the operator list into OpSingleton's prepaid list once. After that the cached list is
     * reused and the listener hears false, because the request is skipped.
     */
    public void getServiceProvider(Context context, ServiceProviderListListener serviceProviderListListener) {
        // Looked up before the async call so the callbacks can attach snackbars to the screen that
        // started the request.
        View viewMain = ((Activity) context).findViewById(R.id.parentLayout);
        // The cache test is only "prepaid list is empty", so once any prepaid entry is stored,
        // later calls never refresh from the server.
        if (OpSingleton.ourInstance.getPrepaidList().isEmpty()) {
            RetroClient.getApiService("https://api.service.example/MobApi/").getServiceProviderList().enqueue(new Callback<ArrayList<GetListServiceProviderModel>>() {
                @Override
                public void onResponse(@NonNull Call<ArrayList<GetListServiceProviderModel>> call, @NonNull Response<ArrayList<GetListServiceProviderModel>> response) {
                    if (response.code() == 200) {
                        try {
                            // get(0) runs before isEmpty, so an empty body throws
                            // IndexOutOfBoundsException here and is reported as false through the
                            // catch below, with no snackbar.
                            if (response.body().get(0) != null && !response.body().isEmpty()) {
                                for (GetListServiceProviderModel data : response.body()) {
                                    int id = data.getServiceoperatorid();
                                    String code = data.getCode();
                                    // Operator name, code and logo path arrive with embedded CRLF
                                    // pairs; these are stripped and the result trimmed, e.g. "
                                    // Op\r\n" becomes "Op". A null in any of them throws and ends
                                    // in the catch.
                                    String operatorname = data.getOperatorname().replace("\r\n", "").trim();
                                    String operatorcode = data.getOperatorcode().replace("\r\n", "").trim();
                                    String logoUrl = data.getLogopath().replace("\r\n", "").trim();
                                    String message = data.getContent();
                                    // A missing status becomes empty, so only rows whose status
                                    // equals "A" in any letter case go further.
                                    String status = data.getStatus() != null ? data.getStatus() : "";
                                    if (status.equalsIgnoreCase("A")) {
                                        ListDataModel model = new ListDataModel(logoUrl, operatorname, operatorcode, message, code);
                                        // Only rows whose service operator id is 1 are stored;
                                        // other active rows are skipped but still trigger the
                                        // notification below.
                                        if (id == 1) {
                                            OpSingleton.ourInstance.addPrepaidDataToList(model);
                                        }
                                        // Sits inside the loop, so the listener gets true once per
                                        // active row, and not at all if the body holds no active
                                        // row.
                                        serviceProviderListListener.processFinish(true);
                                    }
                                }
                            } else {
                                serviceProviderListListener.processFinish(false);
                            }

                        } catch (Exception e) {
                            serviceProviderListListener.processFinish(false);
                        }
                    } else {
                        serviceProviderListListener.processFinish(false);
                        new util().snackBar(viewMain, "Server Error.Please try again later", R.color.snackBarColor);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ArrayList<GetListServiceProviderModel>> call, @NonNull Throwable t) {
                    serviceProviderListListener.processFinish(false);
                    new util().snackBar(viewMain, "Connection Problem.Please try again later.", R.color.snackBarColor);
                }
            });
        } else {
            // A filled cache reports false here, unlike getStateListApi, which reports true for
            // its cached case.
            serviceProviderListListener.processFinish(false);
        }
    }

    /**
     * Fetches the state list once into StateDistrictSingleton and reports true on a usable list or
     * an existing cache, false on any failure.
     */
    public void getStateListApi(Context context, ServiceProviderListListener serviceProviderListListener) {
        View viewMain = ((Activity) context).findViewById(R.id.parentLayout);
        if (StateDistrictSingleton.ourInstance.getStateList().isEmpty()) {
            RetroClient.getApiService("https://api.service.example/Common/").getStateList().enqueue(new Callback<ArrayList<GetStateListModel>>() {
                @Override
                public void onResponse(@NonNull Call<ArrayList<GetStateListModel>> call, @NonNull Response<ArrayList<GetStateListModel>> response) {
                    if (response.code() == 200) {
                        try {
                            // isEmpty is checked before the null test, so a null body throws and
                            // is reported as false by the catch without a snackbar. An empty list,
                            // or a first item with no state name, takes the "State not found!"
                            // branch.
                            if (!response.body().isEmpty() && response.body() != null && response.body().get(0) != null && response.body().get(0).getStatename() != null) {
                                // The whole response list is stored as the shared state list; the
                                // district lookup later reads ids chosen from it.
                                StateDistrictSingleton.ourInstance.setStateList(response.body());
                                serviceProviderListListener.processFinish(true);
                            } else {
                                serviceProviderListListener.processFinish(false);
                                new util().snackBar(viewMain, "State not found!", R.color.snackBarColor);
                            }

                        } catch (Exception e) {
                            serviceProviderListListener.processFinish(false);
                        }
                    } else {
                        serviceProviderListListener.processFinish(false);
                        new util().snackBar(viewMain, "Server Error.Please try again later", R.color.snackBarColor);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ArrayList<GetStateListModel>> call, @NonNull Throwable t) {
                    serviceProviderListListener.processFinish(false);
                    new util().snackBar(viewMain, "Connection Problem.Please try again later.", R.color.snackBarColor);
                }
            });
        } else {
            // Nothing is refetched; the existing singleton list is treated as success.
            serviceProviderListListener.processFinish(true);
        }

    }


    /**
     * Same availability test as checkPlayService but with no dialog and no Activity cast, so any
     * Context works.
     */
    public boolean justCheckPlayService(Context context) {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int result = api.isGooglePlayServicesAvailable(context);
        return !(result != ConnectionResult.SUCCESS);
    }

    /**
     * Builds a display name from the build constants without repeating the maker. Manufacturer
     * "maker" with model "maker m1" gives "Maker m1"; with model "X1" it gives "Maker X1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix test ignores case on both sides so a model that already starts with the
        // maker's name isn't doubled.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Only the first character is changed, and only when it isn't already upper case: "abc" gives
     * "Abc", "ABC" is returned as is, null or empty gives "".
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Opens the URL and decodes the image synchronously on the calling thread; network and decode
     * errors surface as IOException to the caller.
     */
    public static Drawable getImage(String url) throws IOException {
        InputStream is = (InputStream) new URL(url).getContent();
        return Drawable.createFromStream(is, "");
    }


    /**
     * Returns whatever TelephonyManager reports for the device id. The lint suppression only
     * silences the permission check; the phone-state permission must already be granted at
     * runtime.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceImei(Activity activity) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        imei = telephonyManager.getDeviceId();
        return imei;
    }

    /**
     * Reads the hardware address of the Wi-Fi interface and renders it as colon-separated
     * upper-case hex.
     */
    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 (any case) is considered; other interfaces are
                // skipped whatever their address.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "00:00:00:00:00:00";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits plus a colon, so bytes 0x0A,
                    // 0x1B give "0A:1B:" before the trailing colon is removed.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    // Removes the single trailing colon left by the loop; the length check covers
                    // a zero-length hardware address.
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        // Returned when no wlan0 interface exists, when listing interfaces throws, or, through the
        // branch above, when wlan0 has no readable address.
        return "00:00:00:00:00:00";
    }

    /**
     * Uses getPackageInfo purely as an existence probe with no flags; only NameNotFoundException
     * maps to false, and any other exception propagates to the caller.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // walks through the message in chunks of 4000 characters
    public static void m(String message) {
        // Recursion stops once the remainder is 4000 characters or fewer. A 9000-character message
        // recurses on 5000 characters and then on 1000. A null message throws.
        if (message.length() > 4000) {
            message.substring(0, 4000);
            m(message.substring(4000));
        }
    }

    /**
     * Same chunk walk as m with a tag argument carried through each recursive call unchanged.
     */
    public static void m2(String tag, String message) {
        if (message.length() > 4000) {
            message.substring(0, 4000);
            m2(tag, message.substring(4000));
        }
    }


    /**
     * Inflates the given layout into a titleless dialog with the transparent background color and
     * shows it at once; the caller holds the returned dialog and must dismiss it.
     */
    public Dialog CommonDialog(Context mContext, int layout) {
        Dialog dialog = new Dialog(mContext);
        View v = LayoutInflater.from(mContext).inflate(layout, null);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transpD);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        dialog.show();
        return dialog;
    }

    /**
     * AES-128 in CBC mode with PKCS5 padding, output Base64-encoded. The key is the first 16 UTF-8
     * bytes of the given string, zero-padded when shorter, so "abc" yields three key bytes
     * followed by thirteen zeros.
     */
    public String Encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Keys longer than 16 bytes are cut to 16, so two keys that share their first 16 bytes
        // encrypt identically.
        byte[] keyBytes = new byte[16];
        byte[] b = key.getBytes("UTF-8");
        int len = b.length;
        if (len > keyBytes.length) len = keyBytes.length;
        System.arraycopy(b, 0, keyBytes, 0, len);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        // the key bytes also serve as the IV
        IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        // PKCS5 always adds padding, so a 20-byte plaintext becomes 32 bytes of ciphertext and a
        // 16-byte one also becomes 32.
        byte[] results = cipher.doFinal(text.getBytes("UTF-8"));
        // Flag 0 is Base64.DEFAULT, which wraps lines and ends with a newline; trim removes that
        // final newline but keeps any inner line breaks.
        String encode = Base64.encodeToString(results, 0);
        return encode.trim();

    }

    /**
     * Reverses Encrypt. It uses the same 16-byte key derivation, which doubles as the IV, so only
     * the same key string recovers the text; a wrong key or damaged input normally makes doFinal
     * throw.
     */
    public String Decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] keyBytes = new byte[16];
        byte[] b = key.getBytes("UTF-8");
        int len = b.length;
        if (len > keyBytes.length) len = keyBytes.length;
        System.arraycopy(b, 0, keyBytes, 0, len);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

        // The decoder accepts the line-wrapped Base64 that Encrypt produces before the bytes reach
        // the cipher.
        BASE64Decoder decoder = new BASE64Decoder();
        byte[] results = cipher.doFinal(decoder.decodeBuffer(text));
        // The plaintext bytes are read back as UTF-8, matching how Encrypt turned the text into
        // bytes.
        return new String(results, "UTF-8");

    }


    /**
     * Shows the progress layout with its spinner hidden and its image shown instead, as a
     * titleless dialog that back or outside taps can't cancel.
     */
    public Dialog testshowDialog(Context mContext) {
        Dialog dialog = new Dialog(mContext);
        View v = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, null);
        ProgressBar spinner;
        spinner = (ProgressBar) v.findViewById(R.id.round);
        ImageView img = (ImageView) v.findViewById(R.id.img);
        spinner.setVisibility(View.GONE);
        img.setVisibility(View.VISIBLE);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a dialog with the given layout resource and default window styling, title bar
     * included; the caller dismisses it.
     */
    public Dialog test(Context mContext, int layout) {
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * The standard blocking loader. It uses the full-screen black theme with a transparent
     * background and can't be cancelled, so it stays until the caller dismisses it, as
     * bbpsFetchBill and payBill do in every callback path.
     */
    public Dialog showDialog(Context mContext) {
        Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black);
        View v = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transpD);
        dialog.setContentView(v);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the flash screen layout for up to 20 seconds; the close icon ends it early, and
     * otherwise the countdown hides the timer circle and dismisses it.
     */
    public Dialog FlashDialog(Context mContext) {
        Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black);
        View v = LayoutInflater.from(mContext).inflate(R.layout.flash_screen, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transpD);
        dialog.setContentView(v);
        ImageView flashCloseImageView = v.findViewById(R.id.flashCloseImageView);
        RelativeLayout timeCircleLayout = v.findViewById(R.id.timeCircleLayout);
        final TextView flashTimeTextView = v.findViewById(R.id.flashTimeTextView);
        dialog.setCancelable(false);
        dialog.show();

        flashCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 20000 ms in total with a 1 ms tick request, so the label is refreshed as often as the
        // timer can deliver ticks.
        new CountDownTimer(20000, 1) {

            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds left, so 19500 ms shows "19" and anything
                // under 1000 ms shows "0".
                flashTimeTextView.setText("" + millisUntilFinished / 1000);
            }

            // Runs even if the user has already closed the dialog, because closing doesn't cancel
            // this timer.
            public void onFinish() {
                timeCircleLayout.setVisibility(View.GONE);
                dialog.dismiss();
            }

        }.start();

        return dialog;
    }

    /**
     * Shows a non-cancellable, titleless alert-style dialog with the given title and message and
     * an OK control that only dismisses it; the window is pinned to the bottom of the screen.
     */
    public Dialog MessageDialog(Context mContext, String title, String message) {
        final Dialog dialog;
        dialog = new Dialog(mContext, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // The three views below are looked up after this call because they only exist once the
        // layout is set as content.
        dialog.setContentView(R.layout.change_pass_dialog);
        TextView dialog_message = dialog.getWindow().findViewById(R.id.tv_success_message);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView btn_verify = dialog.findViewById(R.id.btn_verify);
        tv_title.setText(title);
        dialog_message.setText(message);
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Gravity is changed on the window's current attributes and written back, which moves the
        // dialog to the bottom edge.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog.show();

        return dialog;
    }

    /**
     * Result dialog that shows the success or failure icon. Pressing its button opens the given
     * Activity class, if any, and closes the dialog; it returns the shown dialog.
     */
    public Dialog commonDialogToWhere(String title, String orderPlaceMsg, boolean success, Context mContext, Class aClass) {
        final Dialog dialog;
        dialog = new Dialog(mContext, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        // set the custom dialog components - text, image and button
        View v = LayoutInflater.from(mContext).inflate(R.layout.change_pass_dialog2, null);
        dialog.setContentView(v);
        TextView dialog_message = dialog.getWindow().findViewById(R.id.tv_success_message);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView btn_verify = dialog.findViewById(R.id.btn_verify);
        ImageView iv_statusImage = (ImageView) dialog.findViewById(R.id.iv_statusImage);
        tv_title.setText(title);
        dialog_message.setText(orderPlaceMsg);
        // success only picks the icon; title and message text are shown as given either way.
        if (success) {
            iv_statusImage.setImageResource(R.drawable.hotel_booked_success);
        } else {
            iv_statusImage.setImageResource(R.drawable.icon_wrong);
        }
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a class, CLEAR_TOP plus SINGLE_TOP brings an existing instance of that
                // screen forward and drops screens above it. With null, the button only closes the
                // dialog.
                if (aClass != null) {
                    Intent i = new Intent(mContext, aClass);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    ((Activity) mContext).startActivity(i);
                }
                dialog.dismiss();

            }
        });
        dialog.show();
        // The flip animator targets the inflated content view and starts after show, so the card
        // flips in on screen.
        AnimatorSet set = (AnimatorSet) AnimatorInflater
                .loadAnimator(mContext,
                        R.animator.flip_anim);
        set.setTarget(v);
        set.start();
        return dialog;
    }

    /**
     * Same result dialog as commonDialogToWhere but with no navigation and no return value, so the
     * caller can't dismiss it; only its button closes it.
     */
    public void commonMessageDialog(String title, String orderPlaceMsg, boolean success, Context mContext) {
        final Dialog dialog;
        dialog = new Dialog(mContext, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        // set the custom dialog components - text, image and button
        View v = LayoutInflater.from(mContext).inflate(R.layout.change_pass_dialog2, null);
        dialog.setContentView(v);
        TextView dialog_message = dialog.getWindow().findViewById(R.id.tv_success_message);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView btn_verify = dialog.findViewById(R.id.btn_verify);
        ImageView iv_statusImage = (ImageView) dialog.findViewById(R.id.iv_statusImage);
        tv_title.setText(title);
        dialog_message.setText(orderPlaceMsg);
        if (success) {
            iv_statusImage.setImageResource(R.drawable.hotel_booked_success);
        } else {
            iv_statusImage.setImageResource(R.drawable.icon_wrong);
        }
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });
        dialog.show();
        AnimatorSet set = (AnimatorSet) AnimatorInflater
                .loadAnimator(mContext,
                        R.animator.flip_anim);
        set.setTarget(v);
        set.start();


    }

    /**
     * Always shows the failure icon. The first argument fills the message body and the second the
     * title, so callers here pass the server message and then "Failed".
     */
    public void failDialog(String orderMsg, String message, Context mContext) {
        final Dialog dialog;
        dialog = new Dialog(mContext, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        View v = LayoutInflater.from(mContext).inflate(R.layout.change_pass_dialog2, null);
        dialog.setContentView(v);
        TextView dialog_message = dialog.getWindow().findViewById(R.id.tv_success_message);
        ImageView iv_statusImage = dialog.findViewById(R.id.iv_statusImage);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView btn_verify = dialog.findViewById(R.id.btn_verify);
        dialog_message.setText(orderMsg);
        iv_statusImage.setImageResource(R.drawable.icon_wrong);
        // Appending "" turns a null title or message into the text "null" rather than throwing.
        tv_title.setText(message + "");
        dialog_message.setText(orderMsg + "");
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        AnimatorSet set = (AnimatorSet) AnimatorInflater
                .loadAnimator(mContext,
                        R.animator.flip_anim);
        set.setTarget(v);
        set.start();

    }

    /**
     * Same result dialog, but its button also finishes the Activity passed in, so the user returns
     * to the previous screen after acknowledging.
     */
    public void commonDialogWithFinish(String title, String orderPlaceMsg, boolean success, Activity mContext) {
        final Dialog dialog;
        dialog = new Dialog(mContext, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        // set the custom dialog components - text, image and button
        View v = LayoutInflater.from(mContext).inflate(R.layout.change_pass_dialog2, null);
        dialog.setContentView(v);
        TextView dialog_message = dialog.getWindow().findViewById(R.id.tv_success_message);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView btn_verify = dialog.findViewById(R.id.btn_verify);
        ImageView iv_statusImage = (ImageView) dialog.findViewById(R.id.iv_statusImage);
        tv_title.setText(title);
        dialog_message.setText(orderPlaceMsg);
        if (success) {
            iv_statusImage.setImageResource(R.drawable.hotel_booked_success);
        } else {
            iv_statusImage.setImageResource(R.drawable.icon_wrong);
        }
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before finish lets the dialog close with its window while the
                // Activity is still alive.
                dialog.dismiss();
                mContext.finish();
            }
        });
        dialog.show();
        AnimatorSet set = (AnimatorSet) AnimatorInflater
                .loadAnimator(mContext,
                        R.animator.flip_anim);
        set.setTarget(v);
        set.start();


    }

    public String getIp(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        WifiManager wifiMgr;
        String ip = "0.0.0.0";
        if (activeNetwork != null) {
            // Network types other than Wi-Fi and mobile skip both branches and return the
            // fallback.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                int ipi = wifiInfo.getIpAddress();
                ip = android.text.format.Formatter.formatIpAddress(ipi);
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // Walks every interface and every address on it in enumeration order and stops
                    // at the first match, which need not be the mobile interface itself.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && !(inetAddress instanceof Inet6Address)) {
                                // Rebuilding from the raw bytes and asking for the host address
                                // yields a plain dotted string.
                                return InetAddress.getByAddress(inetAddress.getAddress()).getHostAddress();
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Reached with no active network, an unhandled type, no matching mobile address, or after
        // an exception while listing interfaces.
        return ip;
    }

    /**
     * This loader and the three below just inflate fixed animation resources; each call returns a
     * new Animation the caller starts.
     */
    public Animation listAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.bottom_to_up);
    }

    public Animation leftBlankAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.shake);
    }

    public Animation PosToLeftAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.pos_to_left_slide);
    }

    public Animation RightToLeftAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.right_to_left_slide);
    }

    public void closeButton(Activity activity) {
        activity.finish();
        // The transition override must follow finish right away to replace the default exit
        // animation.
        activity.overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    public void OpenActivityAnimation(Activity activity) {
        // Meant to run right after startActivity so the slide pair replaces the default enter
        // animation.
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * After a 100 ms delay, moves the panel to collapsed and then to anchored; a null panel does
     * nothing.
     */
    public void AnchoredLayout(SlidingUpPanelLayout slidingUpPanelLayout) {
        if (slidingUpPanelLayout != null) {
            // A Handler created this way binds to the calling thread's looper, so this must be
            // called from a looper thread such as the main thread.
            final Handler handler = new Handler();
            final Runnable delayrun = new Runnable() {
                @Override
                public void run() {
                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);

                }
            };
            // The delay lets the panel lay out before the state changes run.
            handler.postDelayed(delayrun, 100);
        }
    }

    public void showKeyBoard(View view, AppCompatActivity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as a soft request, which the system may decline.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyBoard(View view, AppCompatActivity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides using the window token of the given view, so the view must be attached to a
        // window; flags 0 apply no extra condition.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shrinks the button's width from its measured width down to 20 px over 250 ms, updating
     * layout params on every frame.
     */
    public void login(final Button button) {


        // With a measured width of 300 the width steps from 300 down to 20. A button not yet
        // measured reports 0, so the animation grows it from 0 to 20 instead.
        ValueAnimator anim = ValueAnimator.ofInt(button.getMeasuredWidth(), 20);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                layoutParams.width = val;
                button.requestLayout();
            }
        });
        anim.setDuration(250).start();
    }

    /**
     * First tap expands the search panel. Once it is already expanded, a tap focuses the search
     * field and opens the keyboard 300 ms later.
     */
    public void commonSearchClick(SlidingUpPanelLayout slideSearchLayout, View searchEditText, AppCompatActivity activity) {
        if (slideSearchLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            slideSearchLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } else {
            final Handler handler = new Handler();
            final Runnable r = new Runnable() {
                @Override
                public void run() {
                    searchEditText.requestFocus();
                    new util().showKeyBoard(searchEditText, activity);
                }
            };
            // The 300 ms wait gives the focus change time to settle before the keyboard is
            // requested.
            handler.postDelayed(r, 300);
        }
    }

    /**
     * Registers a fresh receiver for connectivity broadcasts on the given context and returns it;
     * the caller owns unregistering it with that same context.
     */
    public ConnectivityReceiver getNoInternetReceiver(Context context) {
        ConnectivityReceiver receiver = new ConnectivityReceiver();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }

    /**
     * Fire-and-forget load of the bank list into CommonBankList with no listener; failures only
     * print a stack trace or are ignored, so callers can't tell whether the data arrived.
     */
    public void getCommonBankList() {
        RetroClient.getApiService("https://api.service.example/Common/").getBankListCommonApi().enqueue(new Callback<ArrayList<GetCommonBankListModel>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<GetCommonBankListModel>> call, @NonNull Response<ArrayList<GetCommonBankListModel>> response) {
                if (response.code() == 200) {
                    try {
                        // isEmpty comes before the null test, so a null body throws into the
                        // catch; an empty list leaves the singleton untouched.
                        if (!response.body().isEmpty() && response.body() != null) {
                            // Both the bank list and the temp list receive the response body.
                            CommonBankList.getInstance().setBankListData(response.body());
                            CommonBankList.getInstance().setTempList(response.body());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network failures are silently dropped; the singleton keeps whatever it held before.
            @Override
            public void onFailure(@NonNull Call<ArrayList<GetCommonBankListModel>> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Fetches the districts of the given state id into StateDistrictSingleton on every call, with
     * no cache check, and reports through the listener.
     */
    public void getStateWiseDistrictApi(Integer id, Context context, ServiceProviderListListener serviceProviderListListener) {
        View viewMain = ((Activity) context).findViewById(R.id.parentLayout);
        StateWiseDistrictBody body = new StateWiseDistrictBody();
        body.setStateid(id);
        RetroClient.getApiService("https://api.service.example/Common/").getStateWiseDistrictList(body).enqueue(new Callback<ArrayList<GetDistrictModel>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<GetDistrictModel>> call, @NonNull Response<ArrayList<GetDistrictModel>> response) {
                if (response.code() == 200) {
                    try {
                        // An empty list takes the "District not found!" branch; a null body throws
                        // and the catch reports false with no snackbar.
                        if (!response.body().isEmpty() && response.body().get(0) != null && response.body() != null) {
                            StateDistrictSingleton.ourInstance.setDistrictList(response.body());
                            serviceProviderListListener.processFinish(true);
                        } else {
                            serviceProviderListListener.processFinish(false);
                            new util().snackBar(viewMain, "District not found!", R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        serviceProviderListListener.processFinish(false);
                    }
                } else {
                    serviceProviderListListener.processFinish(false);
                    new util().snackBar(viewMain, "Server Error.Please try again later", R.color.snackBarColor);
                }

            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<GetDistrictModel>> call, @NonNull Throwable t) {
                serviceProviderListListener.processFinish(false);
                new util().snackBar(viewMain, "Server Error.Please try again later", R.color.snackBarColor);
            }
        });
    }

    /**
     * Asks the bill service for the bill due on a biller and customer. On response code "000" it
     * opens BbpsFetchBillActivity with the bill details and the caller's own arguments; any other
     * code shows the failure dialog with the server's message.
     */
    public void bbpsFetchBill(Context context, String serviceProvider, String billerId, String mobileNumber, String crno, String operatorLogo, String billerCategory) {
        View viewMainBbps = ((Activity) context).findViewById(R.id.parentLayout);
        BbpsGetAmountBody bbpsGetAmountBody = new BbpsGetAmountBody();
        bbpsGetAmountBody.setRequestby("YOUR_REQUESTER_ID");
        bbpsGetAmountBody.setSecurityKey("YOUR_SECURITY_KEY");
        bbpsGetAmountBody.setAgentId(ProfileSingleton.getInstance().getBbpsId());
        bbpsGetAmountBody.setBillerId(billerId);
        bbpsGetAmountBody.setMobileNumber(mobileNumber);
        bbpsGetAmountBody.setCrno(crno);
        bbpsGetAmountBody.setIp("" + new util().getIp(context));
        bbpsGetAmountBody.setMac(getMacAddr());
        bbpsGetAmountBody.setUsercode(ProfileSingleton.getInstance().getUserCode());
        // Shown before enqueue and dismissed at the end of both callbacks, so the screen stays
        // blocked until the request settles.
        final Dialog dialog = new util().showDialog(context);
        RetroClient.getApiService("https://api.service.example/BBPSMob/").getBbpsGetAmount(bbpsGetAmountBody).enqueue(new Callback<GetBbpsGetAmountModel>() {
            @Override
            public void onResponse(@NonNull Call<GetBbpsGetAmountModel> call, @NonNull Response<GetBbpsGetAmountModel> response) {
                if (response.code() == 200) {
                    try {
                        // A null body or a null response code throws here and is caught, showing
                        // the generic snackbar.
                        if (response.body().getResponseCode().equalsIgnoreCase("000")) {
                            Intent i = new Intent(context, BbpsFetchBillActivity.class);
                            // Each extra is built with "" in front, so a missing field arrives at
                            // the next screen as the text "null".
                            i.putExtra("Name", "" + response.body().getCustomerName());
                            i.putExtra("ServiceProvider", "" + serviceProvider);
                            i.putExtra("BillDate", "" + response.body().getBillDate());
                            i.putExtra("BillAmount", "" + response.body().getBillAmount());

                            i.putExtra("DueDate", "" + response.body().getBillDueDate());

                            i.putExtra("BillNumber", "" + response.body().getBillNumber());

                            i.putExtra("TransactionId", "" + response.body().getTransactionId());
                            i.putExtra("BillerId", "" + billerId);
                            // The only extra without "" in front, so it keeps whatever value the
                            // profile returns.
                            i.putExtra("AgentId", ProfileSingleton.getInstance().getBbpsId());
                            i.putExtra("MobileNumber", "" + mobileNumber);
                            i.putExtra("Crno", "" + crno);
                            i.putExtra("operatorLogo", "" + operatorLogo);
                            i.putExtra("billerCategory", "" + billerCategory);
                            context.startActivity(i);
                        } else {
                            // Failure dialog with the server's message as body and "Failed" as
                            // title.
                            new util().failDialog("" + response.body().getResponseMessage(), "Failed", context);
                        }
                    } catch (Exception E) {
                        E.printStackTrace();
                        new util().snackBar(viewMainBbps, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(viewMainBbps, "Server Error.Please try again later", R.color.snackBarColor);
                }
                // Placed after the try and catch, so the loader closes on success, error code,
                // exception and non-200 alike.
                dialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<GetBbpsGetAmountModel> call, @NonNull Throwable t) {
                new util().snackBar(viewMainBbps, "Connection Problem.Please try again later.", R.color.snackBarColor);
                dialog.dismiss();
            }
        });
    }


    /**
     * Checks the amount locally and then sends the payment request. On response code "000" it
     * opens TransactionReceiptActivity with the receipt fields; any other code shows the failure
     * dialog.
     */
    public void payBill(Context context, String transactionId, String amount, String billnumber,
                        String mobileNumber, String crno, String billerCategory) {
        View viewMain123 = ((Activity) context).findViewById(R.id.parentLayout);
        try {
            // Amounts below 1 are rejected before any request, e.g. "0.5". A non-numeric amount
            // throws NumberFormatException, which the outer catch turns into the generic snackbar.
            if (Double.parseDouble(amount) < 1) {
                new util().snackBar(viewMain123, "Amount cannot be below than ₹1!", R.color.snackBarColor);
            } else if (Double.parseDouble(amount) + 10 > Double.parseDouble(ProfileSingleton.getInstance().getWalletBalance())) {
                new util().snackBar(viewMain123, "Insufficient balance in wallet!", R.color.snackBarColor);
            } else {
                // Created only once both checks pass, so a refused amount never shows the loader.
                final Dialog dialog = new util().showDialog(context);
                BbpsSendBillPaymentRequestBody billPaymentRequestBody = new BbpsSendBillPaymentRequestBody();
                billPaymentRequestBody.setTransid(transactionId);
                billPaymentRequestBody.setBillAmount(amount);
                billPaymentRequestBody.setIp(new util().getIp(context));
                billPaymentRequestBody.setMac(getMacAddr());
                billPaymentRequestBody.setRequestby("YOUR_REQUESTER_ID");
                billPaymentRequestBody.setSecurityKey("YOUR_SECURITY_KEY");
                // The billnumber argument is what is sent as the biller id.
                billPaymentRequestBody.setBillerId(billnumber);
                billPaymentRequestBody.setAgentId(ProfileSingleton.getInstance().getBbpsId());
                billPaymentRequestBody.setMobileNumber(mobileNumber);
                billPaymentRequestBody.setCrno(crno);
                billPaymentRequestBody.setUserid(ProfileSingleton.getInstance().getUserId());
                billPaymentRequestBody.setBillerCategory(billerCategory);
                billPaymentRequestBody.setUsercode(ProfileSingleton.getInstance().getUserCode());
                RetroClient.getApiService("https://api.service.example/BBPSMob/").getBbpsSendBillPaymentRequest(billPaymentRequestBody).enqueue(new Callback<GetBbpsSendBillPaymentRequestModel>() {
                    @Override
                    public void onResponse(@NonNull Call<GetBbpsSendBillPaymentRequestModel> call, @NonNull Response<GetBbpsSendBillPaymentRequestModel> response) {
                        if (response.code() == 200) {
                            try {
                                if (response.body().getResponseCode() != null && response.body().getResponseCode().equalsIgnoreCase("000")) {
                                    Intent i = new Intent(context, TransactionReceiptActivity.class);
                                    // Every receipt field falls back to "N/A" when absent, so the
                                    // receipt screen never receives a null extra; the reference
                                    // extra set next is always "N/A".
                                    i.putExtra("TransactionRefId", response.body().getTransactionRefId() == null ? "N/A" : response.body().getTransactionRefId());
                                    i.putExtra("MahagramRef", "N/A");

                                    i.putExtra("CustomerName", response.body().getCustomerName() == null ? "N/A" : response.body().getCustomerName());
                                    i.putExtra("CustomerMobileNo", response.body().getCustomerMobileNo() == null ? "N/A" : response.body().getCustomerMobileNo());
                                    i.putExtra("BillerName", response.body().getBillerName() == null ? "N/A" : response.body().getBillerName());
                                    i.putExtra("BillNumber", response.body().getBillNumber() == null ? "N/A" : response.body().getBillNumber());
                                    i.putExtra("BillPeriod", response.body().getBillPeriod() == null ? "N/A" : response.body().getBillPeriod());
                                    i.putExtra("BillDate", response.body().getBillDate() == null ? "N/A" : response.body().getBillDate());
                                    i.putExtra("BillDueDate", response.body().getBillDueDate() == null ? "N/A" : response.body().getBillDueDate());
                                    i.putExtra("BillAmount", response.body().getBillAmount() == null ? "N/A" : response.body().getBillAmount());
                                    i.putExtra("PaymentStatus", response.body().getPaymentStatus() == null ? "N/A" : response.body().getPaymentStatus());
                                    i.putExtra("TotalBillAmount", response.body().getTotalBillAmount() == null ? "N/A" : response.body().getTotalBillAmount());
                                    i.putExtra("BillPayDateTime", response.body().getBillPayDateTime() == null ? "N/A" : response.body().getBillPayDateTime());

                                    // The receipt screen opens only for code "000"; a null
                                    // response code takes the failure dialog branch.
                                    context.startActivity(i);
                                } else {
                                    new util().failDialog("" + response.body().getResponseMessage(), "Failed", context);
                                }
                            } catch (Exception e) {
                                new util().snackBar(viewMain123, "Something went wrong.Please try again later.", R.color.snackBarColor);
                                e.printStackTrace();
                            }

                        } else {
                            new util().snackBar(viewMain123, "Server Error.Please try again later", R.color.snackBarColor);
                        }
                        // Runs after the try and catch, so the loader closes on every response
                        // path; onFailure closes it separately.
                        dialog.dismiss();

                    }

                    @Override
                    public void onFailure(@NonNull Call<GetBbpsSendBillPaymentRequestModel> call, @NonNull Throwable t) {
                        dialog.dismiss();
                        new util().snackBar(viewMain123, "Connection Problem.Please try again later.", R.color.snackBarColor);
                    }
                });
            }

        } catch (Exception e) {
            // Catches the parse errors from the two local checks; no request is sent and no loader
            // has been shown at this point.
            e.printStackTrace();
            new util().snackBar(viewMain123, "Something went wrong.Please try again later.", R.color.snackBarColor);
        }

    }
    //---- Dialog code Start here--------------------

    public Dialog bcStatusPendingDialog(Context context, String statusMessage, int statusCode, Class aClass) {
        // Full-screen status dialog for a pending or rejected state. Its close area optionally
        // navigates to the given Activity class and then dismisses the dialog.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black);
        final View v = LayoutInflater.from(context).inflate(R.layout.aeps_server_pending, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transpD);
        dialog.setContentView(v);
        TextView title = v.findViewById(R.id.flash_title);
        ImageView flashCloseImageView = v.findViewById(R.id.flashCloseImageView);
        RelativeLayout flashCloseLayout = v.findViewById(R.id.flashCloseLayout);
        TextView flashMessageTextView = v.findViewById(R.id.flash_text_1);
        flashMessageTextView.setText("" + statusMessage);
        // Code 1 shows "Pending!" and code 2 "Rejected!"; any other code leaves the title the
        // layout defines.
        switch (statusCode) {
            case 1:
                title.setText("Pending!");
                break;
            case 2:
                title.setText("Rejected!");
                break;
        }
        dialog.setCancelable(false);
        dialog.show();
        // Only the close layout reacts to taps; the dialog can't be cancelled any other way.
        flashCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (aClass != null) {
                    Intent i = new Intent(context, aClass);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    ((Activity) context).startActivity(i);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Reads the uid attribute of the first PrintLetterBarcodeData element from the scanned XML. It
     * returns the uid grouped as four, four and four digits, or "error" for anything else.
     */
    public String getBarCodeAadharNumber(String qrValue) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                // Turning off DOCTYPE declarations stops the scanned text from pulling in entity
                // definitions; parsers that reject the feature carry on with their defaults.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // not every parser supports this feature
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputStream is = new ByteArrayInputStream(qrValue.getBytes("UTF-8"));
            Document doc = db.parse(is);
            NodeList nodes = doc.getElementsByTagName("PrintLetterBarcodeData");
            // With no matching element, item(0) is null and the attribute read throws, which the
            // catch turns into "error". A missing uid attribute gives an empty string and also
            // ends as "error".
            Element element = (Element) nodes.item(0);
            StringBuilder temp = new StringBuilder(element.getAttribute("uid"));
            String barCodeLog = "d" + (temp.toString()) + "len: " + temp.toString().length();
            // Only a 12-character uid is formatted. "123456789012" becomes "1234 56789012" after
            // the first insert, and the second insert at index 9, counted after the first space,
            // gives "1234 5678 9012".
            if (temp.toString().length() == 12) {
                temp.insert(4, " ");
                temp.insert(9, " ");
                return temp.toString();
            }
            // Returned for any uid length other than 12.
            return "error";
        } catch (Exception e) {
            e.printStackTrace();
            return "error";

        }

    }

    /**
     * Looks up the display name saved for a phone number through the contacts phone-lookup URI,
     * returning "" when there is no match or the query fails.
     */
    public String getContactName(String phoneNumber, Context context) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cursor = null;
        try {
            // An IllegalArgumentException from the query leaves the cursor null, so the method
            // returns "". A missing contacts permission would raise a SecurityException, which
            // this catch doesn't handle.
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        String contactName = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first matching row is used when several contacts share the number.
                contactName = cursor.getString(0);
            }
            cursor.close();
        }
        return contactName;
    }

    /**
     * Returns the SHA-512 digest of the text as a lowercase hex string.
     */
    public String getHash(String text) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-512");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (digest != null) {
            // getBytes without a charset uses the platform default, which on Android is UTF-8.
            digest.update(text.getBytes());
        }
        byte[] hashBytes = digest.digest();
        StringBuffer hexString = new StringBuffer();
        // Adding 256 forces three hex digits so the leading 1 can be cut off: byte 0x0A gives 266,
        // "10a", then "0a", and byte 0xFF gives 511, "1ff", then "ff". The 64 digest bytes give
        // 128 characters.
        for (int i = 0; i < hashBytes.length; i++) {
            // two lowercase hex digits per byte
            hexString.append(Integer.toString((hashBytes[i] & 0xff) + 256, 16).substring(1));
        }
        return hexString.toString();
    }

    /**
     * Makes sure the local bank table holds at least the five seed entries and then returns the
     * database helper's top-five list.
     */
    public ArrayList<Integer> getTopBanks(Context context) {
        KotakDataBaseHelper db = new KotakDataBaseHelper(context);
        ArrayList<Integer> res = new ArrayList<>();
        // The seeds are inserted whenever the count is under five, whatever rows already exist.
        if (db.getTotalBankCount() < 5) {
            db.insertData(607420);
            db.insertData(607027);
            db.insertData(607094);
            db.insertData(508500);
            db.insertData(607223);
        }
        // The list comes straight from the helper; nothing is added to it here.
        return db.getTopFiveBank();
    }

    /**
     * Formats the current instant in the default time zone as date, 'T', time and zone offset.
     * FastDateFormat caches the instance and is thread-safe, so the call can run from any thread.
     */
    public String getTimeStamp() {
        Date date = new Date();
        return FastDateFormat.getInstance("yyyy-MM-dd'T'HH:mm:ssZZZ").format(date);
    }

    /**
     * Returns the app's versionName from the package manager, or the fixed fallback string if the
     * lookup throws.
     */
    public String getVersion(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1.0.8";
    }

    /**
     * Shows a spinner dialog saying "Please Wait..." that neither back nor outside taps can
     * cancel; the caller must dismiss the returned dialog.
     */
    public ProgressDialog showProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        return progressDialog;

    }

    /**
     * Posts a notification with the app icon, title and text; null title or message shows as
     * "null" because "" is appended.
     */
    public void showNotification(String title, String message, Context context) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "")
                .setSmallIcon(R.mipmap.app_logo)
                .setContentTitle(title + "")
                .setContentText(message + "");
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 1, so each call replaces the previous notification from this method instead of
        // adding another.
        mNotificationManager.notify(1, mBuilder.build());
    }

    /**
     * If the profile says the session has ended, shows a toast, closes every Activity in this
     * task's affinity and opens the login screen.
     */
    public void checkSession(Activity activity) {
        if (ProfileSingleton.getInstance().isSessionEnd()) {
            // The application context keeps the toast independent of the Activity being finished
            // just after.
            Toast.makeText(activity.getApplicationContext(), "Session Expired!", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.finishAffinity();
            // startActivity still works on the finishing Activity, so login becomes the only
            // screen left.
            activity.startActivity(intent);

        }

    }

    /**
     * Shows a long snackbar on the given view with a slide-in animation and a background color.
     * The message gets "" appended so null shows as "null".
     */
    public void snackBar(View view, String message, int color) {

        Snackbar snackbar = Snackbar.make(view, message + "", Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        Animation animation = new util().RightToLeftAnim(view.getContext());
        sbView.setAnimation(animation);
        // color is a color resource id, not a color value, and is resolved through ContextCompat
        // against the view's context.
        sbView.setBackgroundColor(ContextCompat.getColor(view.getContext(), color));
        snackbar.show();
        sbView.startAnimation(animation);
    }

    /**
     * Posts an auto-cancelling notification with the app icon, title and message under id 0.
     */
    public void showNotification1(String title, String message, Context context) {


        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, so the channel is created only there;
        // creating an existing channel again just updates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("default", "App Notify", importance);
            notificationChannel.setDescription("App Notification");
            mNotificationManager.createNotificationChannel(notificationChannel);

        }
        // Fixed id 0, so each call replaces the previous notification from this method.
        mNotificationManager.notify(0,
                new NotificationCompat.Builder(context.getApplicationContext(), "egramchannel")
                .setSmallIcon(R.mipmap.app_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .build());

    }

    /**
     * Maps a transaction status code to a label and opens AfterActivity with the label and the
     * given details as string extras.
     */
    public void ToAfterActivity(Context context, String v, String transactionName, String amt, String name, String accountNumber, String date) {
        String status = "";
        // "TXN" becomes Success, "PUS" Pending, and "ERR" or any other code Failed. A null code
        // throws, because switching on a null String throws NullPointerException.
        switch (v) {
            case "TXN":
                status = "Success";
                break;
            case "ERR":
                status = "Failed";
                break;
            case "PUS":
                status = "Pending";
                break;
            default:
                status = "Failed";
        }
        Intent intent = new Intent(context, AfterActivity.class);
        intent.putExtra("status", "" + status);
        intent.putExtra("TransactionName", "" + transactionName);
        intent.putExtra("amt", "" + amt);
        intent.putExtra("Name", "" + name);
        intent.putExtra("AccountNumber", "" + accountNumber);
        intent.putExtra("Date", "" + date);
        context.startActivity(intent);
    }

    /**
     * CRC32 over the bytes of text followed directly by key, so ("ab", "c") and ("a", "bc") give
     * the same checksum.
     */
    public long createCheckSum(String text, String key) {
        CRC32 crc32 = new CRC32();
        String cs = text + key;
        byte[] bytes = cs.getBytes();
        crc32.update(bytes);
        // The 32-bit checksum comes back unsigned inside a long, from 0 to 4294967295.
        return crc32.getValue();
    }

    /**
     * Links a list, a panel and a companion view. While the list scrolls, the view's height is set
     * to half the screen height; the view is shown only while the panel is anchored.
     */
    public void SlidePanelUpdate(Context context, View view, ListView listView, SlidingUpPanelLayout slidingLayout) {
        Activity activity = (Activity) context;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Integer division: with 5 visible items the limit is 2, so the resize runs
                // whenever the list holds 3 or more items.
                if (totalItemCount > (visibleItemCount / 2)) {
                    try {
                        Display mdisp = activity.getWindowManager().getDefaultDisplay();
                        Point mdispSize = new Point();
                        mdisp.getSize(mdispSize);
                        int lh = mdispSize.y;
                        view.requestLayout();
                        String heightLog = "Height: " + view.getLayoutParams().height;
                        // On a screen 1920 px tall this sets 960 px. The height is written after
                        // requestLayout and read on the next layout pass.
                        view.getLayoutParams().height = lh / 2;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                String msg = "NewState: " + newState + " Prv State: " + previousState;
                // Only the anchored state shows the view; expanded, collapsed, hidden and dragging
                // all hide it.
                if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loads the list bounce animation resource; each call returns a new Animation.
     */
    public Animation bounceAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.list_bounce);
    }

    /**
     * Appends ".00" to whatever it gets, so "150" becomes "150.00". It expects a whole-number
     * string, since "150.5" would become "150.5.00".
     */
    public String getAmountFormat(String amount) {
        return "" + amount + ".00";
    }

    /**
     * Rewrites a month/day/year string as day/month/year using US-locale parsers; input that
     * doesn't parse is returned unchanged.
     */
    public String getDDMMFormatSameDate(String Date) {
        SimpleDateFormat formatterOld = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat formatterNew = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date date = null;
        try {
            date = formatterOld.parse(Date);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning the original string means callers always get text back, even if it isn't
            // in day-first order.
            return Date;
        }
        return formatterNew.format(date);

    }

    // masks everything except the first four and the last four characters
    public String getAccountNumberFormat(String str) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            // For "1234567890", indices 4 and 5 become X, giving "1234XX7890". Strings of 8
            // characters or fewer come back unmasked, and a null string throws.
            if (i >= 4 && i <= str.length() - 5) {
                buffer.append("X");
            } else {
                buffer.append(str.charAt(i));
            }
        }
        return buffer.toString();
    }

    /**
     * Returns 1 when GPS is present and on, 2 when network location is present and on, and 0
     * otherwise. The 0 case shows GPSTracker's settings alert only when a LocationManager exists.
     */
    public int LocationCheck(Context context) {
        int type = 0;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        PackageManager packageManager = context.getPackageManager();

        if (locationManager != null) {
            // GPS is preferred: network location is only checked when GPS is missing or switched
            // off.
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)
                    && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                type = 1;
            } else if (packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK)
                    && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                type = 2;
            } else {
                // With neither provider usable, the user is offered the location settings, and 0
                // is still returned at once.
                GPSTracker gpsTracker = new GPSTracker(context);
                gpsTracker.showSettingsAlert();
            }


        }
        return type;
    }

}
