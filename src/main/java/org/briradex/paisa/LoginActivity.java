/*
 * Runs the login screen: it checks the fields and whether the device is rooted, gets a location
 * fix, and sends the encrypted credentials to the login API. The flow goes from the button handler
 * through LocationPermission, which asks for runtime permission, and then GoogleLocationApi, which
 * checks the location settings. On success it calls loginApi1, whose response fills
 * ProfileSingleton and opens MainActivity. Permission and settings answers come back through
 * onRequestPermissionsResult and onActivityResult, keyed by request codes 1, 2, 3, 35 and 36.
 * Coordinates pass from the one-shot LocationCallback into the latitude/longitude fields and
 * AepsSingleton. The static accessors at the bottom read or write this activity's fields for code
 * that holds the activity explicitly.
 */
package org.briradex.paisa;

import android.Manifest;
import android.app.Dialog;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.intercom.android.sdk.Intercom;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.briradex.paisa.aeps.StateAdaptorClass;
import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.DataModel.GetLoginModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.forget.ForgetPasswordActivity;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.services.GPSTracker;
import org.briradex.paisa.singleton.AepsSingleton;
import org.briradex.paisa.singleton.GetRootStatus;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also receives ServiceProviderListListener callbacks through processFinish, which refreshes
 * stateAdaptorClass and closes the shared dialog field.
 */
public class LoginActivity extends AppCompatActivity implements ServiceProviderListListener {
    /**
     * Request codes 35 and 36 tell onActivityResult what to do after the settings dialog: 35 only
     * starts updates, 36 goes on with the login. Code 30 is handled there as well.
     */
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 30, LOCATION_SETTING_REQUEST_CODE_NO_LOGIN = 35, LOCATION_SETTING_REQUEST_CODE_LOGIN = 36;
    /**
     * Static, so there is one receiver across instances; onResume creates it only when it is null,
     * and onPause unregisters it and sets it back to null, so each resume registers a fresh one.
     */
    public static ConnectivityReceiver receiver;
    public Context context = this;
    public EditText userIdEditText, passwordEditText;
    public Button loginButton;
    public RelativeLayout ParentLayout;
    public TextView LForgetTextView;
    public GPSTracker gpsTracker;
    /**
     * Stay as empty strings until the location callback gets a fix. A login sent before that has
     * empty coordinate fields in its comma-joined payload.
     */
    public String latitude = "", longitude = "";
    public StateAdaptorClass stateAdaptorClass = null;
    public Dialog dialog;
    /**
     * Set to true by dispatchTouchEvent when a touch ends, and set back to false by r one second
     * after the last touch release.
     */
    public boolean isUserClickToLeave = false;
    public Handler mHandler = new Handler();
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    public FusedLocationProviderClient fusedLocationProviderClient;
    public LocationCallback locationCallback;
    public LocationRequest locationRequest;
    /**
     * Mirrors LocationAvailability.isLocationAvailable() from the latest availability callback;
     * onLocationResult checks it before copying coordinates.
     */
    public boolean isLocationAva = false;
    public Location lastLocation;
    /**
     * Posted with a delay from dispatchTouchEvent to clear isUserClickToLeave once touches have
     * stopped.
     */
    public Runnable r = new Runnable() {
        @Override
        public void run() {
            setUserClickToLeave(LoginActivity.this, false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() must run right after setContentView, because every view field is null until
        // findViewById fills it, and the listeners below use them.
        setContentView(R.layout.activity_login);
        init();

        Intercom.initialize (getApplication(),"YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID");

        // Registers a process-wide lifecycle observer taken from appLifeCycle, so it also hears
        // foreground/background changes outside this activity.
        ProcessLifecycleOwner.sInstance.getLifecycle().addObserver(appLifeCycle.getAepsInstance());

        // checkLastLogin also caches sharedPreferences and editor, which loginApi1 later uses
        // through getEditor to save the id; the box is empty on first launch.
        userIdEditText.setText(checkLastLogin());

        // Asks for location early (request type 2) so a fix may already be stored by the time the
        // user taps login; this call never starts a login.
        LocationPermission(false);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //code for root device
                boolean rootStatus = new GetRootStatus().getStatus();

                // GetRootStatus decides; on a rooted device the dialog is shown and the button
                // stays clickable because it was never disabled.
                if (rootStatus) {
                    new util().commonMessageDialog("Security Check", "This App won't work on rooted device", false, LoginActivity.this);
                } else {
                    // Disabled to block double submits. Every path that ends without a network
                    // call must turn it back on, and the login callbacks turn it on when they
                    // finish.
                    getLoginButton(LoginActivity.this).setClickable(false);
                    if (TextUtils.isEmpty(getUserIdEditText(LoginActivity.this).getText().toString().trim())) {
                        getLoginButton(LoginActivity.this).setClickable(true);
                        new util().snackBar(getParentLayout(LoginActivity.this), "Please enter mobile number!", R.color.snackBarColor);
                    } else if (TextUtils.isEmpty(getPasswordEditText(LoginActivity.this).getText().toString().trim())) {
                        getLoginButton(LoginActivity.this).setClickable(true);
                        new util().snackBar(getParentLayout(LoginActivity.this), "Please enter password!", R.color.snackBarColor);
                    } else if (new util().justCheckPlayService(LoginActivity.this)) {
                        requestLocationPermission(LoginActivity.this, true);
                    } else {
                        new util().snackBar(getParentLayout(LoginActivity.this), "Please Install Latest Google Play Service!", R.color.snackBarColor);

                        // Without Play services, the plain LocationManager is used: it asks
                        // whether either provider is switched on before going ahead.
                        LocationManager lm = (LocationManager) getContext(LoginActivity.this).getSystemService(Context.LOCATION_SERVICE);
                        boolean gps_enabled = false;
                        boolean network_enabled = false;
                        try {
                            // isProviderEnabled may throw on some devices; a failure leaves the
                            // flag false, which counts as disabled.
                            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        try {
                            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Only when GPS and network are both off is the user sent to the settings
                        // prompt; one enabled provider is enough to continue.
                        if (!gps_enabled && !network_enabled) {
                            gpsTracker = new GPSTracker(getContext(LoginActivity.this));
                            gpsTracker.showSettingsAlert();
                            getLoginButton(LoginActivity.this).setClickable(true);
                            return;
                        }

                        // This path does not fetch a new fix; loginApi1 gets whatever
                        // latitude/longitude an earlier callback stored, which may be empty
                        // strings.
                        runPermissionCheck(LoginActivity.this);
                    }
                }
            }
        });


        LForgetTextView.setOnClickListener(new View.OnClickListener() {
            // The annotation only records an API level; the handler itself just opens
            // ForgetPasswordActivity.
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(LoginActivity.this), ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });

    }

    // requestType 2: start location updates only, 3: log in once the location settings are satisfied
    private void GoogleLocationApi(final int requestType) {
        // checkPlayService from util decides; when it returns false the method does nothing, so
        // the caller's disabled login button is not turned back on here.
        if (new util().checkPlayService(LoginActivity.this)) {
            locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Asks for updates every 3 s at high accuracy, but accepts them as often as every 1 s
            // if another app is already getting fixes.
            locationRequest.setInterval(3000);
            locationRequest.setFastestInterval(1000);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            // setAlwaysShow makes the settings dialog show even when the user declined it before,
            // so a resolution can always be offered.
            builder.setAlwaysShow(true);

            SettingsClient settingsClient = LocationServices.getSettingsClient(LoginActivity.this);
            Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());

            // The listener runs later on the main thread, after this method has returned, so by
            // then fusedLocationProviderClient and locationCallback below are already set.
            task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                @Override
                public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                    try {
                        // getResult(ApiException.class) throws when the settings fall short; the
                        // catch block then decides from the status code.
                        LocationSettingsResponse response = task.getResult(ApiException.class);

                        if (requestType == 2) {
                            runLocationUpdates(LoginActivity.this);
                        } else {
                            // Settings are fine, so the login goes ahead with the coordinates
                            // stored so far. Type 3 reaches here from the login button and from
                            // the permission result for code 3.
                            loginApi1(new util().showDialog(LoginActivity.this), getLatitude2(LoginActivity.this), getLongitude2(LoginActivity.this));
                        }
                    } catch (ApiException e) {
                        switch (e.getStatusCode()) {
                            // RESOLUTION_REQUIRED means the user can fix the settings in a system
                            // dialog; the answer comes back to onActivityResult with code 35 or 36
                            // depending on request type.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                                try {
                                    ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                                    if (requestType == 2) {
                                        resolvableApiException.startResolutionForResult(LoginActivity.this, LOCATION_SETTING_REQUEST_CODE_NO_LOGIN);
                                    } else if (requestType == 3) {
                                        resolvableApiException.startResolutionForResult(LoginActivity.this, LOCATION_SETTING_REQUEST_CODE_LOGIN);
                                    } else {
                                        // Any other request type cannot be resolved, so the button
                                        // is turned back on to let the user try again.
                                        getLoginButton(LoginActivity.this).setClickable(true);
                                    }
                                } catch (IntentSender.SendIntentException sendIntentException) {
                                } catch (ClassCastException e1) {
                                }
                                break;
                            // Other codes, such as a settings change that is not available, end
                            // the attempt and re-enable login.
                            default:
                                getLoginButton(LoginActivity.this).setClickable(true);
                                break;
                        }
                    }
                }
            });


            // Removes the callback from an earlier call before replacing it; without this, each
            // tap would leave the old callback registered and still getting fixes.
            if (fusedLocationProviderClient != null && locationCallback != null) {
                fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            }

            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationAvailability(LocationAvailability locationAvailability) {
                    // The mode and availability strings are built for each availability change;
                    // the method keeps only the availability flag.
                    String mode = "Mode: " + getLocationMode(getContext(LoginActivity.this));
                    String et = "IsLocation: " + locationAvailability.isLocationAvailable();
                    setLocationAvailable(LoginActivity.this, locationAvailability.isLocationAvailable());
                    // Copies coordinates only into AepsSingleton here; the activity's
                    // latitude/longitude fields are set only in onLocationResult.
                    if (isLocationAvailable(LoginActivity.this) && getLastLocation(LoginActivity.this) != null) {
                        String locLog = "Lat: " + getLastLocation(LoginActivity.this).getLatitude();
                        AepsSingleton.getAepsInstance().setLatitude("" + getLastLocation(LoginActivity.this).getLatitude());
                        AepsSingleton.getAepsInstance().setLongitude("" + getLastLocation(LoginActivity.this).getLongitude());
                    }
                }

                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // Keeps the newest fix from the batch; LocationResult.getLastLocation() is the
                    // most recent one it holds.
                    setLastLocation(LoginActivity.this, locationResult.getLastLocation());
                    String locLog = "mkLat: " + getLastLocation(LoginActivity.this).getLatitude() + " Lon: " + getLastLocation(LoginActivity.this).getLongitude();

                    if (getLastLocation(LoginActivity.this) != null && isLocationAvailable(LoginActivity.this)) {

                        String locLog1 = "bkLat: " + getLastLocation(LoginActivity.this).getLatitude() + " Lon: " + getLastLocation(LoginActivity.this).getLongitude();

                        // The singleton stores coordinates as strings, e.g. a fix at 28.6139 gives
                        // "28.6139", and the activity fields are then read back from it so both
                        // hold the same text.
                        AepsSingleton.getAepsInstance().setLongitude("" + getLastLocation(LoginActivity.this).getLongitude());
                        AepsSingleton.getAepsInstance().setLatitude("" + getLastLocation(LoginActivity.this).getLatitude());
                        latitude = AepsSingleton.getAepsInstance().getLatitude();
                        longitude = AepsSingleton.getAepsInstance().getLongitude();
                        // One-shot: once a usable fix is stored, updates stop, so later coordinate
                        // changes are not tracked on this screen.
                        getFusedLocationProviderClient(LoginActivity.this).removeLocationUpdates(getLocationCallback(LoginActivity.this));
                    }
                }
            };
        }

    }

    /**
     * Maps the intent to a request type: 2 only gathers location, 3 gathers it and then logs in.
     * The same number is the permission request code, so onRequestPermissionsResult can route by
     * it.
     */
    private void LocationPermission(boolean isForLogin) {
        int code = 2;

        if (isForLogin) {
            code = 3;
        }

        // Runtime permissions exist only from Marshmallow on; on older versions they are granted
        // at install, so the settings check starts right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks again if either fine or coarse location is missing; both are asked for
            // together, so grantResults has two entries.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, code);
            } else {
                GoogleLocationApi(code);
            }
        } else {
            GoogleLocationApi(code);
        }
    }

    private void callLocationUpdates() {
        // Either permission is enough to request updates, whereas LocationPermission wants both
        // before going on.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (fusedLocationProviderClient != null) {
                // Looper.myLooper() is the looper of the calling thread. The callers here run on
                // the main thread, so fixes arrive there too. A null client means
                // GoogleLocationApi never got past its Play services check.
                fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            }
        } else {
            new util().snackBar(ParentLayout, "Please grant location permission.", R.color.snackBarColor);
        }

    }

    private String checkLastLogin() {
        // Mode 0 is Context.MODE_PRIVATE. The file and key share the name "LoginId"; getString
        // returns "" if no login was ever saved.
        sharedPreferences = getApplicationContext().getSharedPreferences("LoginId", 0);
        // The editor is cached in a field and used by loginApi1 to save the id after a successful
        // login, so this method must run before any login.
        editor = sharedPreferences.edit();

        String lastId = sharedPreferences.getString("LoginId", "");
        return lastId;
    }

    private void newVersionDialog(String msg) {
        // Shown when the server says the app version is out of date; cancelable, so the user can
        // dismiss it and stay on the login screen.
        final Dialog dialog2 = new Dialog(this, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog2.setCancelable(true);
        dialog2.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog2.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        View view = LayoutInflater.from(context).inflate(R.layout.change_pass_dialog2, null);
        dialog2.setContentView(view);

        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView msgText = dialog2.findViewById(R.id.tv_success_message);
        TextView titleText = dialog2.findViewById(R.id.tv_title);

        TextView openPlayStore = dialog2.findViewById(R.id.btn_verify);
        ImageView statusImg = dialog2.findViewById(R.id.iv_statusImage);
        msgText.setText("" + msg);
        titleText.setText(getResources().getString(R.string.app_name) + " app Update Required");
        openPlayStore.setText("Update Now");

        // The error icon marks this as a blocking condition, not a success message.
        statusImg.setImageResource(R.drawable.icon_wrong);

        openPlayStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no app can handle the store link, startActivity throws; the dialog is closed
                // and a snackbar reports the failure.
                try {
                    Intent intent = null;
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.briradex.paisa"));
                    startActivity(intent);
                    dialog2.dismiss();
                } catch (Exception e) {
                    dialog2.dismiss();
                    new util().snackBar(getParentLayout(LoginActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                    e.printStackTrace();
                }
            }
        });

        dialog2.show();
    }

    private void init() {
        userIdEditText = (EditText) findViewById(R.id.LUserIdEditText);
        passwordEditText = (EditText) findViewById(R.id.LPasswordEditText);
        loginButton = (Button) findViewById(R.id.LLoginButton);
        LForgetTextView = (TextView) findViewById(R.id.LFrogetPasswordTextView);
        ParentLayout = (RelativeLayout) findViewById(R.id.activity_login);
    }

    /**
     * Reads the system location mode setting. It returns 0 before KitKat, and also when the
     * setting is missing because the exception is caught.
     */
    public int getLocationMode(Context context) {
        int locationMode = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }

        return locationMode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 20, 1 and 2 carry results from fingerprint device activities; 30, 35 and
        // 36 are location flows started by this class.
        super.onActivityResult(requestCode, resultCode, data);

        //code for RD Service Activity Result
        if (requestCode == 20 && resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    String versionInfo = data.getStringExtra("DEVICE_INFO");
                    String rdServiceData = data.getStringExtra("RD_SERVICE_INFO");

                    String rdServiceInfo = "";
                    if (rdServiceData != null) {
                        rdServiceInfo = "RD Service Info :\n" + rdServiceData + "\n\n";
                    }

                    if (versionInfo != null) {
                        rdServiceInfo = rdServiceInfo + "Device Info :\n" + versionInfo;
                        new util().snackBar(ParentLayout, " info" + rdServiceInfo, R.color.lightDarkGreen);
                    }
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Device info result: DNC and DNR, when either is non-empty, are put before the device
            // XML. For example DNC "X" and DNR "" give "Device Info: X <xml><rd>".
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String prstineXml = bundle.getString("DEVICE_INFO", "");
                String rdSerInf = bundle.getString("RD_SERVICE_INFO", "");
                String DNC = bundle.getString("DNC", "");
                String DNR = bundle.getString("DNR", "");

                String msg = "";
                if (!DNC.isEmpty() || !DNR.isEmpty()) {
                    msg = "Device Info: " + DNC + DNR + " " + prstineXml + rdSerInf;
                } else {
                    msg = "Device Info: " + prstineXml + rdSerInf;
                }
                openDialog(msg);
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Capture result: the PID_DATA XML goes to openNewDialog for parsing; a missing extra
            // gives null, which openNewDialog handles with a toast.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String pidData = bundle.getString("PID_DATA");
                String DNC = bundle.getString("DNC", "");
                String DNR = bundle.getString("DNR", "");

                openNewDialog(pidData);
            }
        } else if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                callLocationUpdates();
            } else {
                new util().snackBar(ParentLayout, "Please Enable Location Service in GPS Mode!", R.color.snackBarColor);

            }
        } else if (requestCode == LOCATION_SETTING_REQUEST_CODE_NO_LOGIN) {
            // The user accepted the settings dialog shown for request type 2, so updates can start
            // now.
            if (resultCode == RESULT_OK) {
                callLocationUpdates();
            } else {
                new util().snackBar(ParentLayout, "Please Enable Location Service in GPS Mode!", R.color.snackBarColor);
            }
        } else if (requestCode == LOCATION_SETTING_REQUEST_CODE_LOGIN) {
            // The user accepted the settings dialog shown for request type 3, so the login goes on
            // with the coordinates stored so far.
            if (resultCode == RESULT_OK) {
                loginApi1(new util().showDialog(LoginActivity.this), latitude, longitude);
            } else {
                new util().snackBar(ParentLayout, "Please Enable Location Service in GPS Mode To Start This Service!", R.color.snackBarColor);
                // If the user refuses, the button is turned back on because no network call will
                // do it.
                loginButton.setClickable(true);
            }
        }
    }

    /**
     * Shows a non-cancelable message dialog that only its cancel button closes.
     */
    public void openDialog(final String msg) {
        final Dialog otpDialog = new Dialog(this);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.setCancelable(false);
        otpDialog.setContentView(R.layout.airtel_otp);
        TextView txtMsg = otpDialog.findViewById(R.id.AOMsgTextView);
        txtMsg.setText(msg);

        Button cancelBtn = otpDialog.findViewById(R.id.AOtpCancelButton);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
            }
        });

        Button authBtn = otpDialog.findViewById(R.id.AOtpSubmitButton);
        authBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String d = "" + msg;

            }
        });

        otpDialog.show();
    }

    /**
     * Parses a PID XML block: it reads Data, Hmac and Skey from PidData, the error attributes from
     * Resp, and device fields from DeviceInfo. Any missing element throws and is caught below.
     */
    public void openNewDialog(String newMsg) {
        try {
            if (newMsg != null) {
                String ciTag, eKeyTag, PIDTag, HMACTag, errCode, errInfo;

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Entity references are not expanded, so entity declarations in the incoming XML
                // are not resolved into the parsed text.
                dbf.setExpandEntityReferences(false);
                DocumentBuilder builder = dbf.newDocumentBuilder();
                // The string is encoded as UTF-8 bytes before parsing, so the parser reads it with
                // a known encoding.
                Document doc = builder.parse(new ByteArrayInputStream(newMsg.getBytes("UTF-8")));

                Element eElement = (Element) doc.getElementsByTagName("PidData").item(0);
                PIDTag = getValue("Data", eElement);
                HMACTag = getValue("Hmac", eElement);

                Element respElement = (Element) doc.getElementsByTagName("Resp").item(0);
                errCode = respElement.getAttribute("errCode");
                errInfo = respElement.getAttribute("errInfo");
                // The ci attribute is read from the first Skey in the whole document, while the
                // Skey text comes from inside PidData through getValue.
                ciTag = ((Element) doc.getElementsByTagName("Skey").item(0)).getAttribute("ci");
                eKeyTag = getValue("Skey", eElement);

                NodeList nl = doc.getElementsByTagName("DeviceInfo");
                eElement = (Element) nl.item(0);
                String dc = eElement.getAttribute("dc");
                String dpId = eElement.getAttribute("dpId");
                String mc = eElement.getAttribute("mc");
                String mi = eElement.getAttribute("mi");
                String rdsId = eElement.getAttribute("rdsId");
                String rdsVer = eElement.getAttribute("rdsVer");
                NodeList nlParam = ((Element) nl.item(0)).getElementsByTagName("additional_info");
                // The device code comes from the value attribute of the first child node under
                // additional_info; if that first child is a text node, the cast throws and the
                // catch handles it.
                Element param = (Element) nlParam.item(0).getChildNodes().item(0);
                String deviceCode = param.getAttribute("value");

            } else {
                Toast.makeText(context, "Data not found!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog passed in is the progress dialog the caller showed; every outcome in the
     * callback, and the outer catch, dismisses it.
     */
    public void loginApi1(Dialog dialog, String latitude, String longitude) {
        try {
            TextToDecrypt textToEncrypt = new TextToDecrypt();
            String loginData = userIdEditText.getText().toString().trim() + "," + passwordEditText.getText().toString().trim() + "," + new util().getIp(this) + "," + latitude + "," + longitude + "," + new util().getVersion(this);

            // The whole string is encrypted with util().Encrypt before sending; the request body
            // holds only the ciphertext.
            textToEncrypt.setTextToDecrypt(new util().Encrypt(loginData, "YOUR_ENCRYPTION_KEY"));
            // enqueue is asynchronous; onResponse and onFailure run later, and Retrofit on Android
            // delivers them on the main thread.
            RetroClient.getApiService("https://login.service.example/MobApi/").getLoginApi(textToEncrypt).enqueue(new Callback<GetLoginModel>() {
                @Override
                public void onResponse(Call<GetLoginModel> call, Response<GetLoginModel> response) {

                    // Only HTTP 200 is parsed; any other code, including redirects and 4xx, shows
                    // the generic server error.
                    if (response.code() == 200) {
                        try {
                            // Only the first data row is read; an empty list throws, which the
                            // catch below turns into the generic error message.
                            if (response.body().getData().get(0).getStatus() != null && response.body().getData().get(0).getStatus().equalsIgnoreCase("A")) {
                                // Status "A" logs in only when the user type is "3" and the agent
                                // domain matches exactly, since equals is case-sensitive; other
                                // users get the not-authorized message.
                                if (response.body().getData().get(0).getUsertype().equalsIgnoreCase("3") && response.body().getData().get(0).getDomainurlagent().equals("aeps.agent.example")) {
                                    // The server's app version must match this literal. Any other
                                    // value, older or newer, leads to the update dialog rather
                                    // than a login.
                                    if (response.body().getData().get(0).getAppVersion().equalsIgnoreCase("1.0.8")) {

                                        String mpin = ProfileSingleton.getInstance().getSessionId() + "";
                                        ProfileSingleton.getInstance().setBusinessAmount("NA");
                                        // Adding "" turns a null field into the text "null", so
                                        // ProfileSingleton never gets a null but may hold "null".
                                        ProfileSingleton.getInstance().setSessionId(response.body().getData().get(0).getSessionid() + "");
                                        ProfileSingleton.getInstance().setDomainURLAgent(response.body().getData().get(0).getDomainurlagent() + "");
                                        ProfileSingleton.getInstance().setDomainURLDS(response.body().getData().get(0).getDomainurlds() + "");
                                        ProfileSingleton.getInstance().setDomainURLMDS(response.body().getData().get(0).getDomainurlmds() + "");
                                        ProfileSingleton.getInstance().setSuperParentCode(response.body().getData().get(0).getSuperparentcode() + "");
                                        ProfileSingleton.getInstance().setSuperParentId(response.body().getData().get(0).getSuperparentid() + "");
                                        ProfileSingleton.getInstance().setParentCode(response.body().getData().get(0).getParentcode() + "");
                                        ProfileSingleton.getInstance().setAppServerVersion(response.body().getData().get(0).getAppVersion() + "");
                                        ProfileSingleton.getInstance().setUserId(response.body().getData().get(0).getUserid() + "");
                                        ProfileSingleton.getInstance().setUserCode(response.body().getData().get(0).getUsercode() + "");
                                        ProfileSingleton.getInstance().setUserName(response.body().getData().get(0).getUsername() + "");
                                        ProfileSingleton.getInstance().setUsercodewithname(response.body().getData().get(0).getUsercodewithname() + "");
                                        ProfileSingleton.getInstance().setDistrictname(response.body().getData().get(0).getDistrictname() + "");
                                        ProfileSingleton.getInstance().setStatename(response.body().getData().get(0).getStatename() + "");
                                        ProfileSingleton.getInstance().setPassword(response.body().getData().get(0).getPassword() + "");
                                        ProfileSingleton.getInstance().setUserType(response.body().getData().get(0).getUsertype() + "");
                                        ProfileSingleton.getInstance().setParentId(response.body().getData().get(0).getParentid() + "");
                                        ProfileSingleton.getInstance().setEmailId(response.body().getData().get(0).getEmailid() + "");
                                        ProfileSingleton.getInstance().setMobileNo(response.body().getData().get(0).getMobile() + "");
                                        ProfileSingleton.getInstance().setLastlogindatetime(response.body().getData().get(0).getLastlogindatetime() + "");
                                        ProfileSingleton.getInstance().setLastloginipaddress(response.body().getData().get(0).getLastloginipaddress() + "");
                                        ProfileSingleton.getInstance().setForcechngpwd(response.body().getData().get(0).getForcechngpwd() + "");
                                        ProfileSingleton.getInstance().setStatus(response.body().getData().get(0).getStatus() + "");
                                        ProfileSingleton.getInstance().setFirstname(response.body().getData().get(0).getFirstname() + "");
                                        ProfileSingleton.getInstance().setMiddlename(response.body().getData().get(0).getMiddlename() + "");
                                        ProfileSingleton.getInstance().setLastname(response.body().getData().get(0).getLastname() + "");
                                        ProfileSingleton.getInstance().setAddress(response.body().getData().get(0).getAddress() + "");
                                        ProfileSingleton.getInstance().setPincode(response.body().getData().get(0).getPincode() + "");
                                        ProfileSingleton.getInstance().setBlock(response.body().getData().get(0).getBlock() + "");
                                        ProfileSingleton.getInstance().setWalletBalance(response.body().getData().get(0).getAvailablelimit() + "");
                                        ProfileSingleton.getInstance().setPancard(response.body().getData().get(0).getPancard() + "");
                                        ProfileSingleton.getInstance().setDateofbirth(response.body().getData().get(0).getDateofbirth() + "");
                                        ProfileSingleton.getInstance().setMobile2(response.body().getData().get(0).getMobile2() + "");
                                        ProfileSingleton.getInstance().setState(response.body().getData().get(0).getState() + "");
                                        ProfileSingleton.getInstance().setDistrict(response.body().getData().get(0).getDistrict() + "");
                                        ProfileSingleton.getInstance().setAepsbcid(response.body().getData().get(0).getAepsbcid() + "");
                                        ProfileSingleton.getInstance().setMessage(response.body().getData().get(0).getMessage() + "");
                                        ProfileSingleton.getInstance().setMacaddress(response.body().getData().get(0).getMacaddress() + "");
                                        ProfileSingleton.getInstance().setImei(response.body().getData().get(0).getImei() + "");
                                        ProfileSingleton.getInstance().setModelnumber(response.body().getData().get(0).getModelnumber() + "");
                                        ProfileSingleton.getInstance().setLat(response.body().getData().get(0).getLat() + "");
                                        ProfileSingleton.getInstance().setLon(response.body().getData().get(0).getLon() + "");
                                        ProfileSingleton.getInstance().setAepspipe1(response.body().getData().get(0).getAepspipe1() + "");
                                        ProfileSingleton.getInstance().setAepspipe2(response.body().getData().get(0).getAepspipe2() + "");
                                        ProfileSingleton.getInstance().setAepspipe3(response.body().getData().get(0).getAepspipe3() + "");

                                        // Only the first profile image is used; with no images the
                                        // three fields are set to empty strings, so old values are
                                        // cleared.
                                        if (response.body().getProfileImage() != null && !response.body().getProfileImage().isEmpty()) {
                                            ProfileSingleton.getInstance().setFilename(response.body().getProfileImage().get(0).getFilename() + "");
                                            ProfileSingleton.getInstance().setFilepath(response.body().getProfileImage().get(0).getFilepath() + "");
                                            ProfileSingleton.getInstance().setUploaddate(response.body().getProfileImage().get(0).getUploaddate() + "");
                                        } else {
                                            ProfileSingleton.getInstance().setFilename("");
                                            ProfileSingleton.getInstance().setFilepath("");
                                            ProfileSingleton.getInstance().setUploaddate("");
                                        }


                                        // Logs the user into Intercom under the server user id;
                                        // onResume logs out each time this screen appears again.
                                        IntercomConn.getInstance().loginIntercom(ProfileSingleton.getInstance().getUserId());

                                        // Stops any location updates still running, so the
                                        // callback does not outlive the session start.
                                        if (getFusedLocationProviderClient(LoginActivity.this) != null && getLocationCallback(LoginActivity.this) != null) {
                                            getFusedLocationProviderClient(LoginActivity.this).removeLocationUpdates(getLocationCallback(LoginActivity.this));
                                        }

                                        // When this screen was opened with fromBackground and the
                                        // same user logs back in, it just finishes and uncovers
                                        // the screen below. A different user is saved and starts a
                                        // fresh MainActivity.
                                        if (getIntent().getBooleanExtra("fromBackground", false) && getUserIdEditText(LoginActivity.this).getText().toString().equalsIgnoreCase(getLoginPreferences(LoginActivity.this).getString("LoginId", ""))) {
                                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                        } else {
                                            getEditor(LoginActivity.this).putString("LoginId", getUserIdEditText(LoginActivity.this).getText().toString());
                                            // commit writes synchronously, so the id is on disk
                                            // before MainActivity starts.
                                            getEditor(LoginActivity.this).commit();

                                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                            intent.putExtra("RefreshBalance", true);
                                            // CLEAR_TOP removes any activities above an existing
                                            // MainActivity in the task, and RefreshBalance tells
                                            // MainActivity to fetch the balance again.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                        }

                                        // Runs in both branches, so the login screen always closes
                                        // after a successful login.
                                        finish();

                                    } else {
                                        showNewVersionDialog(LoginActivity.this, "This App version is outdated.Please click ok button to download latest version.");
                                    }
                                } else {
                                    new util().snackBar(getParentLayout(LoginActivity.this), "Sorry, you are not authorized for this service!", R.color.snackBarColor);
                                }
                            } else if (response.body().getData().get(0).getStatus() != null && response.body().getData().get(0).getStatus().equalsIgnoreCase("AU")) {

                                String msgg = "This App version is outdated.Please click ok button to download latest version.";
                                if (response.body().getData().get(0).getMessage() != null) {
                                    msgg = response.body().getData().get(0).getMessage();
                                }

                                showNewVersionDialog(LoginActivity.this, msgg);
                            } else {
                                new util().snackBar(getParentLayout(LoginActivity.this), "" + response.body().getData().get(0).getMessage(), R.color.snackBarColor);
                            }
                        } catch (Exception e) {
                            dialog.dismiss();
                            e.printStackTrace();
                            new util().snackBar(getParentLayout(LoginActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                        }
                    } else {
                        new util().snackBar(getParentLayout(LoginActivity.this), "Server Error.Please try again later", R.color.snackBarColor);
                    }
                    // Runs after every branch of onResponse, including a caught exception, so the
                    // button is always turned back on; the dialog may already be dismissed by
                    // then.
                    getLoginButton(LoginActivity.this).setClickable(true);
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<GetLoginModel> call, Throwable t) {
                    dialog.dismiss();
                    getLoginButton(LoginActivity.this).setClickable(true);
                    new util().snackBar(getParentLayout(LoginActivity.this), "Connection Problem.Please try again later.", R.color.snackBarColor);
                }
            });
        } catch (Exception e) {
            loginButton.setClickable(true);
            dialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Returns the text of the first child of the first matching element. For example
     * <Hmac>abc</Hmac> gives "abc". A missing tag or empty element throws a NullPointerException
     * instead of returning null.
     */
    public static String getValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        return node.getNodeValue();
    }

    @Override
    public void processFinish(boolean isApiFinished) {
        // The adapter is refreshed only after a successful API call; the dialog is closed in both
        // cases.
        if (isApiFinished) {
            stateAdaptorClass.notifyDataSetChanged();
        }
        dialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logging out of Intercom on each resume means a user who comes back to this screen is no
        // longer known to Intercom until they log in again.
        IntercomConn.getInstance().logoutIntercom();
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(LoginActivity.this);
        }

        // The snackbar only warns; login itself falls back to the LocationManager path when Play
        // services are missing.
        if (!new util().justCheckPlayService(this)) {
            new util().snackBar(ParentLayout, "Please Install Latest Google Play Service!", R.color.snackBarColor);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the fused callback if this activity is destroyed before a fix arrived or before
        // login removed it.
        if (fusedLocationProviderClient != null && locationCallback != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters only when a receiver exists, then clears the static field so onResume builds
        // and registers a new one.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened with fromBackground, Back does nothing, so the user cannot
        // get around the re-login by going back.
        if (!getIntent().getBooleanExtra("fromBackground", false)) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only touch release or cancel counts; this sets the flag, and r clears it again after
        // 1000 ms.
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            setUserClickToLeave(this, true);
            // Removing pending callbacks first keeps just one reset queued, so the flag stays true
            // until one second after the last release.
            mHandler.removeCallbacks(r);
            mHandler.postDelayed(r, 1000);
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onUserLeaveHint() {
        // Reads the flag that dispatchTouchEvent keeps; it stays true for one second after a touch
        // ends.
        boolean isClick = isUserClickToLeave;
        super.onUserLeaveHint();
    }

    /**
     * Fallback used when Play services are missing. Once both permissions are held it logs in
     * right away with the stored coordinates; otherwise it asks with request code 1.
     */
    private void permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            } else {
                loginApi1(new util().showDialog(LoginActivity.this), latitude, longitude);
            }
        } else {
            loginApi1(new util().showDialog(LoginActivity.this), latitude, longitude);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 comes from permission(). When both are granted the login goes on; otherwise the
        // button comes back and the user is asked to grant location.
        if (requestCode == 1) {
            String sss = "ztest: " + grantResults.length;
            // Both results must be granted, because fine and coarse location were asked for
            // together in that order.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                loginApi1(new util().showDialog(LoginActivity.this), latitude, longitude);
            } else {
                loginButton.setClickable(true);
                new util().snackBar(ParentLayout, "Please grant location permission to start this service!", R.color.snackBarColor);
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                GoogleLocationApi(2);
            }
        } else if (requestCode == 3) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                GoogleLocationApi(3);
            } else {
                loginButton.setClickable(true);
                new util().snackBar(ParentLayout, "Please grant location permission to start this service!", R.color.snackBarColor);
            }
        }
    }

    /**
     * The static accessors below read or write one field of the given activity and return it, for
     * the inner listeners and other code that hold the activity explicitly.
     */
    public static Context getContext(LoginActivity activity) {
        return activity.context;
    }

    public static EditText getUserIdEditText(LoginActivity activity) {
        return activity.userIdEditText;
    }

    public static EditText getPasswordEditText(LoginActivity activity) {
        return activity.passwordEditText;
    }

    public static Button getLoginButton(LoginActivity activity) {
        return activity.loginButton;
    }

    public static RelativeLayout getParentLayout(LoginActivity activity) {
        return activity.ParentLayout;
    }

    public static String getLatitude2(LoginActivity activity) {
        return activity.latitude;
    }

    public static String getLongitude2(LoginActivity activity) {
        return activity.longitude;
    }

    /**
     * Returns the value it just set so a caller can use the assignment inline.
     */
    public static boolean setUserClickToLeave(LoginActivity activity, boolean userClickToLeave) {
        activity.isUserClickToLeave = userClickToLeave;
        return userClickToLeave;
    }

    public static boolean isLocationAvailable(LoginActivity activity) {
        return activity.isLocationAva;
    }

    public static boolean setLocationAvailable(LoginActivity activity, boolean locationAvailable) {
        activity.isLocationAva = locationAvailable;
        return locationAvailable;
    }

    public static Location getLastLocation(LoginActivity activity) {
        return activity.lastLocation;
    }

    public static Location setLastLocation(LoginActivity activity, Location lastLocation) {
        activity.lastLocation = lastLocation;
        return lastLocation;
    }

    public static SharedPreferences getLoginPreferences(LoginActivity activity) {
        return activity.sharedPreferences;
    }

    public static SharedPreferences.Editor getEditor(LoginActivity activity) {
        return activity.editor;
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(LoginActivity activity) {
        return activity.fusedLocationProviderClient;
    }

    public static LocationCallback getLocationCallback(LoginActivity activity) {
        return activity.locationCallback;
    }

    public static GPSTracker getGpsTracker(LoginActivity activity) {
        return activity.gpsTracker;
    }

    public static GPSTracker setGpsTracker(LoginActivity activity, GPSTracker gpsTracker) {
        activity.gpsTracker = gpsTracker;
        return gpsTracker;
    }

    /**
     * Runs the LocationManager-based fallback in permission() on the given activity.
     */
    public static void runPermissionCheck(LoginActivity activity) {
        activity.permission();
    }

    /**
     * Passes isForLogin through, so true gives request type 3, which logs in after the settings
     * check, and false gives type 2.
     */
    public static void requestLocationPermission(LoginActivity activity, boolean isForLogin) {
        activity.LocationPermission(isForLogin);
    }

    public static void runLocationUpdates(LoginActivity activity) {
        activity.callLocationUpdates();
    }

    /**
     * Despite the parameter name, this must be a LoginActivity, because newVersionDialog is an
     * instance method of this class.
     */
    public static void showNewVersionDialog(LoginActivity context, String message) {
        context.newVersionDialog(message);
    }
}
