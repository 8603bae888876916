/*
 * Runs the second step of agent registration. The user picks four KYC images and, unless only the
 * KYC images are being redone or the caller is the payment activity, picks a fingerprint device,
 * scans it and submits. Each picked image is checked, downsampled on an AsyncTask, encoded as PNG
 * and then Base64, and uploaded at once through its own Retrofit call. Only a first-item status
 * code of 001 marks that document as uploaded. validation() turns those four flags, the device
 * choice and the scanned id and serial into the submit button's state, and is rerun by text
 * watchers and after every upload or scan result. Submitting posts either a KYC-document update or
 * the agent details followed by device registration, and the returned status chooses between a
 * pending or rejected dialog and the next screen.
 */
package org.briradex.paisa.aeps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FilenameUtils;
import org.briradex.paisa.MainActivity;
import org.briradex.paisa.R;
import org.briradex.paisa.airtel.AirtelCustomerLogin;
import org.briradex.paisa.apiService.Body.AepsDeviceRegisterBody;
import org.briradex.paisa.apiService.Body.AepsKycDocBody;
import org.briradex.paisa.apiService.Body.AepsUpdateBCBody;
import org.briradex.paisa.apiService.Body.InsertKyc1Body;
import org.briradex.paisa.apiService.Body.InsertKyc2Body;
import org.briradex.paisa.apiService.Body.InsertKyc3Body;
import org.briradex.paisa.apiService.Body.InsertKyc4Body;
import org.briradex.paisa.apiService.DataModel.DeviceDataModel;
import org.briradex.paisa.apiService.DataModel.GetAepsKycDocModel;
import org.briradex.paisa.apiService.DataModel.GetAepsRegisterDevice;
import org.briradex.paisa.apiService.DataModel.GetBcUpdateModel;
import org.briradex.paisa.apiService.DataModel.GetInsertKyc1Model;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.AepsSingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the four image rows, the submit button and the scan button.
 * It is also the TextWatcher for the four upload labels and the device-id field, so any text
 * change there reruns validation() and keeps the submit button in step with the form.
 */
public class AgentRegisterSecondActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {
    public Bundle bundle;
    public TextView tv_identityUpload, tv_addressUpload, tv_shopPhoto, tv_passportPhoto, tv_selectDevice;
    public boolean onlyKyc;
    public Button btn_agentSubmit;
    public LinearLayout ll_device;
    public ListView bottomSheetList = null;
    /**
     * Labels shown in the device picker. A tapped list position indexes this array directly. Index
     * 0 is a placeholder that validation() never accepts in the full registration flow. The label
     * text is compared later to choose which scanner service to launch and, for the no-device
     * choices, is sent to the server as the device model.
     */
    public String[] deviceType = {"Select", "Mantra", "Morpho", "Tatvik", "Startek", "Not Having Device", "Want To Buy"};
    public SlidingUpPanelLayout mLayout;
    public LinearLayout dragView;
    public ImageView iv_close;
    public TextView service_name;
    public boolean isValid = false;
    /**
     * Request codes for the RD service INFO calls. onActivityResult dispatches on the request code
     * alone, so these must stay distinct from the image pick codes 1 to 4, which are also used as
     * permission request codes.
     */
    public static final int MORPHODEVICE = 6;
    public static final int MANTRADEVICE = 5;
    public static final int TATVIKDEVICE = 8;
    public static final int SECUGENDEVICE = 7;
    public static final int STARTEKFINGER = 9;
    /**
     * Holds the last device result: the RD service info text when the service sent one, otherwise
     * the raw device-info XML.
     */
    public String display;
    public DeviceDataModel morphoDeviceData;

    public Button btn_scan_hideShow;
    public EditText edit_serialId, edit_deviceId;
    public LinearLayout ll_deviceDetail;
    public CardView card_hide_show;
    public String msg = "Please check your device or contact customer service!";
    public View ShopImageProgressBar, AddressImageProgressBar, IdentityImageProgressBar, PassportSizeImageProgressBar;
    public ImageView IdentityImage, AddressImage, ShopImage, PassportSizeImage;
    public LinearLayout ShopLayout, AddressLayout, IdentityLayout, PassportImageLayout;
    /**
     * Request codes for the four gallery picks. The same values are also used as permission
     * request codes, and they are passed to startCompress and bitmapToBinary as the document type
     * that selects which of InsertKyc1 to InsertKyc4 uploads the image.
     */
    public static final int PICK_IMAGE_IDENTITY = 1;
    public static final int PICK_IMAGE_ADDRESS = 2;
    public static final int PICK_IMAGE_SHOP = 3;
    public static final int PICK_IMAGE_PASSPORT = 4;
    public static final int PICK_IMAGE_IDENTITY_TEMP = 10;
    public static final int PICK_IMAGE_ADDRESS_TEMP = 11;
    public static final int PICK_IMAGE_SHOP_TEMP = 12;
    public static final int PICK_IMAGE_PASSPORT_TEMP = 13;
    public String encodedImageIdentity = "";
    public String encodedImageAddress = "";
    public String encodedImageShop = "";
    public String encodedImagePassport = "";
    /**
     * Upper bound in bytes on the picked file's length. The check uses <=, so a file of exactly
     * 512000 bytes is accepted and one of 512001 bytes is rejected.
     */
    public int MAX_IMAGE_SIZE = 512000;
    /**
     * Starts as the activity itself and is set again in onCreate. It is used for dialogs,
     * permission checks and package lookups.
     */
    public Context context = AgentRegisterSecondActivity.this;
    public String FILENOTFOUND = "File Not Found!";
    public ImageView IdentityImageView, AddressImageView, ShopImageView, PassportSizeImageView;
    /**
     * Each flag becomes true only when its upload returns status 001. It is reset to false when a
     * new image is picked for that row. validation() needs all four flags to be true before submit
     * can be enabled.
     */
    public boolean isIdentityUploaded = false, isAddressUploaded = false, isShopUploaded = false, isPassportUploaded = false;
    public boolean isIdentityUploading = false, isAddressUploading = false, isShopUploading = false, isPassportUploading = false;
    public String IMAGEFORMATERROR = "Invalid Image, Only PNG and JPG images are allowed!";
    public RelativeLayout ParentLayout;
    public Dialog ProgressBar;
    public ProgressBar round;
    public View bottomView;
    /**
     * Created in onResume when the field is null, then unregistered and cleared in onPause, so
     * every resume builds a fresh receiver.
     */
    public ConnectivityReceiver receiver;
    public View cross;


    /**
     * Binds every view, wires the listeners and the sliding device picker, and ends by running
     * validation() once. With no uploads yet confirmed, the submit button therefore starts
     * disabled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_agent_register_second_activity);
        ParentLayout = findViewById(R.id.parentLayout);
        context = this;
        bundle = getIntent().getExtras();
        // The extras bundle must be present here. onlyKyc switches the screen to the image-only
        // flow: setUI hides the device card, validation() ignores the device, and submit calls
        // onlyKycUpdate instead of the agent-details update.
        onlyKyc = bundle.getBoolean("onlyKyc");
        cross = findViewById(R.id.cross);
        tv_identityUpload = findViewById(R.id.tv_identityUpload);
        tv_addressUpload = findViewById(R.id.tv_addressUpload);
        tv_shopPhoto = findViewById(R.id.tv_shopPhoto);
        tv_passportPhoto = findViewById(R.id.tv_passportPhoto);
        tv_selectDevice = findViewById(R.id.tv_selectDevice);
        ll_device = findViewById(R.id.ll_device);
        btn_agentSubmit = findViewById(R.id.btn_agentSubmit);
        bottomSheetList = findViewById(R.id.bottomSheetList);
        mLayout = findViewById(R.id.sliding_layout);
        dragView = findViewById(R.id.dragView);
        iv_close = findViewById(R.id.iv_close);
        service_name = findViewById(R.id.service_name);
        btn_scan_hideShow = findViewById(R.id.btn_scan_hideShow);
        edit_serialId = findViewById(R.id.edit_serialId);
        edit_deviceId = findViewById(R.id.edit_deviceId);
        ll_deviceDetail = findViewById(R.id.ll_deviceDetail);
        card_hide_show = findViewById(R.id.card_hide_show);
        round = findViewById(R.id.round);
        bottomView = findViewById(R.id.bottomView);

        IdentityImageProgressBar = findViewById(R.id.IdentityProgressBar);
        AddressImageProgressBar = findViewById(R.id.addressProgressBar);
        ShopImageProgressBar = findViewById(R.id.shopImageProgressBar);
        PassportSizeImageProgressBar = findViewById(R.id.passportImagePrgressbar);


        IdentityImageView = findViewById(R.id.IdentityProofImageView);
        AddressImageView = findViewById(R.id.AddressProofImageView);
        ShopImageView = findViewById(R.id.ShopProofImageView);
        PassportSizeImageView = findViewById(R.id.PassportSizeImageView);

        IdentityImage = findViewById(R.id.IdentityImage);
        AddressImage = findViewById(R.id.AddressImage);
        ShopImage = findViewById(R.id.ShopImage);
        PassportSizeImage = findViewById(R.id.PassportSizeImage);

        IdentityLayout = findViewById(R.id.IdentityLayout);
        AddressLayout = findViewById(R.id.AddressLayout);
        ShopLayout = findViewById(R.id.ShopLayout);
        PassportImageLayout = findViewById(R.id.PassportImageLayout);


        // The four upload labels and the device-id field share the activity's watcher.
        // edit_serialId is not registered, which is why every code path that fills the serial
        // calls validation() itself afterwards.
        tv_identityUpload.addTextChangedListener(this);
        tv_addressUpload.addTextChangedListener(this);
        tv_shopPhoto.addTextChangedListener(this);
        tv_passportPhoto.addTextChangedListener(this);
        edit_deviceId.addTextChangedListener(this);

        // Tapping a row opens the gallery for that document. onActivityResult makes the row
        // unclickable while its upload is in progress.
        IdentityLayout.setOnClickListener(this);
        AddressLayout.setOnClickListener(this);
        ShopLayout.setOnClickListener(this);
        PassportImageLayout.setOnClickListener(this);


        // Runs after the views are bound and onlyKyc is read, because it hides the device card for
        // the image-only and payment flows.
        setUI();
        // A separate watcher on the selected-device label reruns validation() whenever the choice
        // changes, including when the picker list sets it.
        tv_selectDevice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validation();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The picker rows come straight from deviceType, so the position reported by a tap maps
        // back to the same array entry.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, deviceType);
        bottomSheetList.setAdapter(adapter);

        // Sets the picker panel hidden and attaches its open, select and close handlers before the
        // user can interact with it.
        slidingStateListSetup();
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        // The scan button stays hidden until a scanner model is chosen in the picker, which then
        // shows it with the text Scan.
        btn_scan_hideShow.setVisibility(View.GONE);
        btn_scan_hideShow.setOnClickListener(this);
        btn_agentSubmit.setOnClickListener(this);

        // Initial check. With every upload flag false, allUploaded is false and the submit button
        // starts grey and unclickable.
        validation();
        new util().SlidePanelUpdate(this, bottomView, bottomSheetList, mLayout);


    }

    /**
     * Enables submit in blue or disables it in bitGreen. For example, all four flags true with
     * Want To Buy chosen gives valid. All four true with Mantra chosen but only the device id
     * filled gives invalid. Three flags true with any device choice also gives invalid.
     */
    private void validation() {
        // Uses only server-confirmed uploads. A picked image whose upload is still running, or has
        // failed, keeps this false.
        boolean allUploaded = isIdentityUploaded && isPassportUploaded && isShopUploaded && isAddressUploaded;
        boolean valid;
        // The device rule applies only in the full registration flow, when the screen is not in
        // image-only mode and the caller is not the payment activity. The ActivityName extra must
        // be present for this comparison.
        if (!onlyKyc && !getIntent().getStringExtra("ActivityName").equalsIgnoreCase("AirtelPaymentActivity")) {
            // A scanning device needs its id and serial; the other choices need nothing more
            valid = allUploaded
                    && ((tv_selectDevice.getText().toString().equalsIgnoreCase("Morpho")
                    || tv_selectDevice.getText().toString().equalsIgnoreCase("Mantra")
                    || tv_selectDevice.getText().toString().equalsIgnoreCase("SecuGen")
                    || tv_selectDevice.getText().toString().equalsIgnoreCase("Tatvik")
                    || tv_selectDevice.getText().toString().equalsIgnoreCase("Startek"))
                    && !edit_deviceId.getText().toString().isEmpty()
                    && !edit_serialId.getText().toString().isEmpty()
                    || tv_selectDevice.getText().toString().equalsIgnoreCase("Not Having Device")
                    || tv_selectDevice.getText().toString().equalsIgnoreCase("Want To Buy"));
        } else {
            // In the image-only and payment flows the device card is hidden, so only the four
            // uploads decide.
            valid = allUploaded;
        }
        // setClickable(false) stops taps from reaching the click listener. The background colour
        // only shows the state to the user.
        if (valid) {
            btn_agentSubmit.setClickable(true);
            btn_agentSubmit.setBackground(getResources().getDrawable(R.color.blue));
        } else {
            btn_agentSubmit.setClickable(false);
            btn_agentSubmit.setBackground(getResources().getDrawable(R.color.bitGreen));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Every edit to a watched label or to the device-id field reruns validation().
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        validation();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Routes taps. The four image rows open the gallery picker or ask for storage permission.
     * Submit starts the submit flow on an AsyncTask. The scan button launches the RD service for
     * the chosen model. Returns and breaks have the same effect here, since nothing follows the
     * switch.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.PassportImageLayout: {
                // Without READ_EXTERNAL_STORAGE, this tap only requests the permission, with the
                // pick code as the request code. The gallery opens only on a tap made while the
                // permission is already held. Below API 23 this branch does nothing.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_IMAGE_PASSPORT);
                    }
                } else {
                    // ACTION_PICK on the external images collection returns a content URI.
                    // onActivityResult resolves that URI to a file path.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, PICK_IMAGE_PASSPORT);
                    return;
                }
            }
            break;

            case R.id.ShopLayout: {
                // Same permission-then-pick pattern as the passport row, using the shop request
                // code.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_IMAGE_SHOP);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, PICK_IMAGE_SHOP);
                    return;
                }
            }
            break;

            case R.id.AddressLayout: {
                // Same pattern for the address proof, using the address request code.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_IMAGE_ADDRESS);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, PICK_IMAGE_ADDRESS);
                    return;
                }
            }
            break;

            case R.id.IdentityLayout: {
                // Same pattern for the identity proof, using the identity request code.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_IMAGE_IDENTITY);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, PICK_IMAGE_IDENTITY);
                    return;
                }
            }
            break;

            // Shows the util progress dialog, then chooses a path on a background thread.
            // Image-only mode calls onlyKycUpdate. A scanner model with no device id gets a prompt
            // to scan first. Every other case calls updateBcRegistrationApi. The dialog is passed
            // down so that the response handlers dismiss it.
            case R.id.btn_agentSubmit: {
                final Dialog dialog = new util().showDialog(context);
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... params) {
                        // Disabled at once so that a second tap can't send a duplicate request.
                        // Each response handler, and the scan-first branch, makes it clickable
                        // again.
                        btn_agentSubmit.setClickable(false);
                        if (onlyKyc) {
                            onlyKycUpdate(dialog);
                        } else if (edit_deviceId.getText().toString().equalsIgnoreCase("")
                                && (tv_selectDevice.getText().toString().equalsIgnoreCase("Mantra")
                                || tv_selectDevice.getText().toString().equalsIgnoreCase("Morpho")
                                || tv_selectDevice.getText().toString().equalsIgnoreCase("SecuGen")
                                || tv_selectDevice.getText().toString().equalsIgnoreCase("Tatvik")
                                || tv_selectDevice.getText().toString().equalsIgnoreCase("Startek"))) {
                            // The device id is filled only by a successful scan result, so a
                            // scanner choice without one means the scan step hasn't completed yet.
                            new util().snackBar(ParentLayout, "Scan Device First", R.color.snackBarColor);
                            btn_agentSubmit.setClickable(true);
                        } else {
                            // Covers the no-device choices and a completed scan. For a scanner
                            // choice the device id was checked just above.
                            updateBcRegistrationApi(dialog);
                        }
                        return null;
                    }
                }.execute();
            }
            break;

            case R.id.btn_scan_hideShow: {
                // Acts only while the button reads Scan. The label is matched exactly here, unlike
                // the case-insensitive comparisons elsewhere.
                if (btn_scan_hideShow.getText().toString().equalsIgnoreCase("Scan")) {
                    // Each case starts that model's RD service with its own request code. The
                    // reply arrives in onActivityResult under the same code.
                    switch (tv_selectDevice.getText().toString()) {
                        case "Morpho": {
                            MorphoDevice();
                            return;
                        }
                        case "Mantra": {
                            MantraDevice();
                            return;
                        }
                        case "SecuGen": {
                            SecuGenDevice();
                            return;
                        }
                        case "Tatvik": {
                            TatvikDevice();
                            return;
                        }
                        case "Startek": {
                            StarTekDevice();
                        }
                    }
                }
            }
            break;


        }
    }

    /**
     * Encodes the downsampled bitmap as PNG, then as Base64, and hands the text to the upload for
     * the given document type. An unknown type does nothing. A failure, such as a null bitmap from
     * a file that couldn't be decoded, is caught and reported in a snackbar. It runs on
     * startCompress's background thread.
     */
    public void bitmapToBinary(Bitmap bitmap, int ImageType) {
        try {
            if (ImageType == PICK_IMAGE_IDENTITY) {
                //Identity Proof
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 doesn't change the output.
                // Base64.DEFAULT wraps the encoded text into lines.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] array = byteArrayOutputStream.toByteArray();
                String encodedImage = Base64.encodeToString(array, Base64.DEFAULT);
                // Starts the identity upload. The network call runs asynchronously, and its
                // callback updates the row and the flag.
                InsertKyc1(encodedImage);

            } else if (ImageType == PICK_IMAGE_ADDRESS) {
                //Address proof
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] array = byteArrayOutputStream.toByteArray();
                String encodedImage = Base64.encodeToString(array, Base64.DEFAULT);
                InsertKyc2(encodedImage);

            } else if (ImageType == PICK_IMAGE_SHOP) {
                //Shop Photo
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] array = byteArrayOutputStream.toByteArray();
                String encodedImage = Base64.encodeToString(array, Base64.DEFAULT);

                InsertKyc3(encodedImage);
            } else if (ImageType == PICK_IMAGE_PASSPORT) {
                //Passport-Size Photo
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] array = byteArrayOutputStream.toByteArray();
                String encodedImage = Base64.encodeToString(array, Base64.DEFAULT);

                InsertKyc4(encodedImage);
            }
        } catch (Exception e) {
            // A failure here leaves the row's progress bar and flag as startCompress left them:
            // the progress bar showing and the flag false.
            e.printStackTrace();
            new util().snackBar(ParentLayout, "Something went wrong, Try again with different Image!", R.color.snackBarColor);
            return;
        }
    }

    /**
     * Posts to the UI thread because startCompress calls this from doInBackground. It shows or
     * hides a row's result icon.
     */
    private void hideShowResultImage(final ImageView v, final boolean status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Shows the success drawable for a confirmed upload and the wrong icon for any failed or
     * rejected one. It posts to the UI thread, as hideShowResultImage does.
     */
    private void setResultImage(final ImageView v, final boolean status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status) {
                    v.setImageResource(R.drawable.hotel_booked_success);
                } else {
                    v.setImageResource(R.drawable.icon_wrong);
                }
            }
        });
    }

    /**
     * Wires the sliding device picker. It starts hidden, opens when the device row is tapped, and
     * closes on a selection, on a tap on the fade area or on the close icon.
     */
    public void slidingStateListSetup() {
        if (mLayout != null) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }

        // Opening the picker clears any previous scan, so a new device has to be scanned again.
        // Clearing the device id also reruns validation() through the watcher.
        ll_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_deviceId.setText("");
                edit_serialId.setText("");
                service_name.setText("Select Device");
                if (mLayout != null) {
                    // set collapsed by default state
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    // set anchor point state
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
            }
        });

        // Handles a device choice. It stores the label, closes the panel, and shows or hides the
        // scan controls for that kind of choice.
        bottomSheetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the label fires its watcher, so validation() runs once before the branch
                // below changes the fields.
                tv_selectDevice.setText(deviceType[position]);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                // A scanner model shows the Scan button and empties the id and serial.
                // validation() is called again because the serial field has no watcher.
                if (tv_selectDevice.getText().toString().equalsIgnoreCase("Mantra")
                        || tv_selectDevice.getText().toString().equalsIgnoreCase("Morpho") ||
                        tv_selectDevice.getText().toString().equalsIgnoreCase("SecuGen") ||
                        tv_selectDevice.getText().toString().equalsIgnoreCase("Tatvik") ||
                        tv_selectDevice.getText().toString().equalsIgnoreCase("Startek")) {
                    btn_scan_hideShow.setVisibility(View.VISIBLE);
                    btn_scan_hideShow.setText("Scan");
                    ll_deviceDetail.setVisibility(View.GONE);
                    edit_serialId.setText("");
                    edit_deviceId.setText("");
                    validation();
                } else {
                    // The no-device choices and the placeholder hide both the scan button and the
                    // details. The id and serial were already emptied when the picker opened.
                    if (tv_selectDevice.getText().toString().equalsIgnoreCase("Not Having Device") ||
                            tv_selectDevice.getText().toString().equalsIgnoreCase("Want To Buy") ||
                            tv_selectDevice.getText().toString().equalsIgnoreCase("select")) {
                        ll_deviceDetail.setVisibility(View.GONE);
                        btn_scan_hideShow.setVisibility(View.GONE);
                    }
                }
            }
        });

        // A tap on the dimmed area outside the panel closes it without changing the choice.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });


        // A no-op listener makes the panel clickable, so taps on its content are consumed there.
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Do nothing
            }
        });

    }

    /**
     * Handles two kinds of result: the gallery picks, codes 1 to 4, and the RD service INFO
     * replies, codes 5 to 9. Any other code is ignored. A cancelled pick or scan does nothing, so
     * the previous state stays in place.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_IMAGE_IDENTITY: {

                try {
                    if (resultCode == RESULT_OK) {
                        // Maps the content URI to a file path through the MediaStore DATA column,
                        // so that the extension and size can be checked. A null intent, cursor or
                        // path throws and is reported as image not found.
                        Uri uri = data.getData();
                        String[] projection = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(projection[0]);
                        final String imageFilePath = cursor.getString(columnIndex);
                        cursor.close();
                        File file = new File(imageFilePath);
                        final long lengthofFile = file.length();

                        // Only png, jpg and jpeg extensions pass, compared case-insensitively. For
                        // example, photo.JPG passes, and photo.webp is rejected with
                        // IMAGEFORMATERROR.
                        if (FilenameUtils.getExtension(imageFilePath).equalsIgnoreCase("png") || FilenameUtils.getExtension(imageFilePath).equalsIgnoreCase("jpg") || FilenameUtils.getExtension(imageFilePath).equalsIgnoreCase("jpeg")) {
                            // Compares the file's length in bytes with MAX_IMAGE_SIZE. A rejected
                            // file changes nothing, so the previous image and flag remain.
                            if (lengthofFile <= MAX_IMAGE_SIZE) {
                                // The row is made unclickable until the upload callback makes it
                                // clickable again, so a second pick can't start a parallel upload
                                // for the same document.
                                IdentityLayout.setClickable(false);
                                // The label change fires the watcher before the flag below is
                                // reset. The validation() at the start of startCompress then sees
                                // the reset flag and disables submit.
                                tv_identityUpload.setText("" + file.getName());
                                IdentityImage.setImageBitmap(BitmapFactory.decodeFile(imageFilePath));
                                // The document counts as not uploaded again until the server
                                // confirms the new image.
                                isIdentityUploaded = false;
                                IdentityImage.setVisibility(View.VISIBLE);
                                // Hands the path over for downsampling and upload. The type
                                // constant decides which progress bar, icon and upload method are
                                // used.
                                startCompress(imageFilePath, PICK_IMAGE_IDENTITY);
                            } else {
                                new util().snackBar(ParentLayout, "Image size should be less than 50 KB!", R.color.snackBarColor);
                            }
                        } else {
                            new util().snackBar(ParentLayout, IMAGEFORMATERROR, R.color.snackBarColor);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while resolving or reading the pick lands here. The row is still
                    // clickable, because its click was not yet disabled.
                    e.printStackTrace();
                    new util().snackBar(ParentLayout, "Selected Image Not Found?", R.color.snackBarColor);
                }
            }
            break;
            case PICK_IMAGE_ADDRESS: {
                try {
                    // Same checks and order as the identity pick, applied to the address row,
                    // label, preview and flag.
                    if (resultCode == RESULT_OK) {
                        Uri uri = data.getData();
                        String[] projection = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(projection[0]);
                        final String imageFilePath = cursor.getString(columnIndex);
                        cursor.close();
                        File file = new File(imageFilePath);
                        final long lengthofFile = file.length();
                        if (FilenameUtils.getExtension(imageFilePath).equalsIgnoreCase("png") || FilenameUtils.getExtension(imageFilePath).equalsIgnoreCase("jpg") || FilenameUtils.getExtension(imageFilePath).equalsIgnoreCase("jpeg")) {
                            if (lengthofFile <= MAX_IMAGE_SIZE) {
                                AddressLayout.setClickable(false);
                                tv_addressUpload.setText("" + file.getName());
                                AddressImage.setImageBitmap(BitmapFactory.decodeFile(imageFilePath));
                                isAddressUploaded = false;
                                AddressImage.setVisibility(View.VISIBLE);
                                startCompress(imageFilePath, PICK_IMAGE_ADDRESS);
                            } else {
                                new util().snackBar(ParentLayout, "Image size should be less than 50 KB!", R.color.snackBarColor);
                            }

                        } else {
                            new util().snackBar(ParentLayout, IMAGEFORMATERROR, R.color.snackBarColor);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new util().snackBar(ParentLayout, "Selected Image Not Found?", R.color.snackBarColor);
                }
            }
            break;
            case PICK_IMAGE_SHOP: {
                try {
                    // Same checks and order as the identity pick, applied to the shop row.
                    if (resultCode == RESULT_OK) {
                        Uri uri = data.getData();
                        String[] projection = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(projection[0]);
                        final String imageFilePath = cursor.getString(columnIndex);
                        cursor.close();
                        File file = new File(imageFilePath);
                        final long lengthofFile = file.length();

                        if (FilenameUtils.getExtension(imageFilePath).equalsIgnoreCase("png") || FilenameUtils.getExtension(imageFilePath).equalsIgnoreCase("jpg") || FilenameUtils.getExtension(imageFilePath).equalsIgnoreCase("jpeg")) {
                            if (lengthofFile <= MAX_IMAGE_SIZE) {
                                ShopLayout.setClickable(false);
                                tv_shopPhoto.setText("" + file.getName());
                                ShopImage.setImageBitmap(BitmapFactory.decodeFile(imageFilePath));
                                isShopUploaded = false;
                                ShopImage.setVisibility(View.VISIBLE);
                                startCompress(imageFilePath, PICK_IMAGE_SHOP);
                            } else {
                                new util().snackBar(ParentLayout, "Image size should be less than 50 KB!", R.color.snackBarColor);
                            }
                        } else {
                            new util().snackBar(ParentLayout, IMAGEFORMATERROR, R.color.snackBarColor);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new util().snackBar(ParentLayout, "Selected Image Not Found?", R.color.snackBarColor);
                }
            }
            break;
            case PICK_IMAGE_PASSPORT: {
                // Same steps as the other picks. Here the try sits inside the result check, which
                // has the same effect.
                if (resultCode == RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        String[] projection = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(projection[0]);
                        final String imageFilePath = cursor.getString(columnIndex);
                        cursor.close();
                        File file = new File(imageFilePath);
                        final long lengthofFile = file.length();

                        if (FilenameUtils.getExtension(imageFilePath).equalsIgnoreCase("png") || FilenameUtils.getExtension(imageFilePath).equalsIgnoreCase("jpg") || FilenameUtils.getExtension(imageFilePath).equalsIgnoreCase("jpeg")) {
                            if (lengthofFile <= MAX_IMAGE_SIZE) {
                                PassportImageLayout.setClickable(false);
                                tv_passportPhoto.setText("" + file.getName());
                                PassportSizeImage.setImageBitmap(BitmapFactory.decodeFile(imageFilePath));
                                isPassportUploaded = false;
                                PassportSizeImage.setVisibility(View.VISIBLE);
                                startCompress(imageFilePath, PICK_IMAGE_PASSPORT);
                            } else {
                                new util().snackBar(ParentLayout, "Image size should be less than 50 KB!", R.color.snackBarColor);
                            }

                        } else {
                            new util().snackBar(ParentLayout, IMAGEFORMATERROR, R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new util().snackBar(ParentLayout, "Selected Image Not Found?", R.color.snackBarColor);
                    }
                }
            }
            break;
            // Parses the RD service's DEVICE_INFO XML. The dpId attribute of the first DeviceInfo
            // element becomes the device id. The value attribute of a child node under that
            // element's first additional_info becomes the serial.
            case MANTRADEVICE: {
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        String result = data.getStringExtra("DEVICE_INFO");
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        // display keeps the RD service info text when the service sent one, and
                        // otherwise the raw device XML.
                        display = result;
                        if(rdService != null)
                            display = "RD Service Info :\n" + rdService + "\n\n";
                        // A null DEVICE_INFO leaves both fields untouched. They were emptied when
                        // the model was chosen, so submit stays disabled.
                        if(result != null){
                            try{
                                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                                DocumentBuilder builder;
                                ByteArrayInputStream input;
                                Document doc;
                                builder = factory.newDocumentBuilder();
                                input = new ByteArrayInputStream( result.getBytes("UTF-8") );
                                doc = builder.parse(input);
                                // getElementsByTagName searches the whole document. If no
                                // DeviceInfo element exists, item(0) is null and the next lines
                                // throw into the inner catch.
                                NodeList deviceInfoNodeList = doc.getElementsByTagName("DeviceInfo");
                                Element element1 = (Element) deviceInfoNodeList.item(0);
                                Element element = (Element) ((Element) deviceInfoNodeList.item(0)).getElementsByTagName("additional_info").item(0);
                                // getChildNodes counts text nodes too. Index 1 takes the second
                                // child node, and if that node isn't an element the cast throws
                                // and the inner catch shows the check-device message.
                                element = (Element) element.getChildNodes().item(1);

                                // An empty dpId or serial means no device answered. Returning here
                                // leaves the fields empty, so validation() keeps submit disabled.
                                if( element1.getAttribute("dpId").equalsIgnoreCase("") || element.getAttribute("value").equalsIgnoreCase("")){
                                    new util().snackBar(ParentLayout, "Please connect your Mantra Device And Try Again!", R.color.snackBarColor);
                                    return;
                                }

                                // On success the Scan button is hidden and the filled id and
                                // serial are shown in their place.
                                btn_scan_hideShow.setVisibility(View.GONE);
                                ll_deviceDetail.setVisibility(View.VISIBLE);
                                edit_deviceId.setText(""+element1.getAttribute("dpId"));
                                edit_serialId.setText(""+element.getAttribute("value"));

                                // Called explicitly because setting the serial doesn't trigger the
                                // watcher. Setting the device id triggered it one line earlier,
                                // when the serial was still empty.
                                validation();

                            } catch (Exception e) {
                                // Any parse failure, missing element or failed cast lands here.
                                // validation() keeps the button state consistent with whatever the
                                // fields now hold.
                                e.printStackTrace();
                                validation();
                                new util().snackBar(ParentLayout, "Please check your Mantra device or contact customer support!", R.color.snackBarColor);
                                return;
                            }
                        }
                    } catch (Exception e){
                        // Catches failures outside the inner parse block, such as reading the
                        // result extras.
                        new util().snackBar(ParentLayout, "Error while deserialize device info!", R.color.snackBarColor);
                    }
                }
            }
            break;

            // Same parse as the first device case, except the serial is read from the first child
            // node, at index 0, of additional_info.
            case STARTEKFINGER: {

                if (resultCode == RESULT_OK && data != null) {
                    try {
                        String result = data.getStringExtra("DEVICE_INFO");
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        display = result;
                        if(rdService != null)
                            display = "RD Service Info :\n" + rdService + "\n\n";
                        if(result != null){
                            try{
                                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                                DocumentBuilder builder;
                                ByteArrayInputStream input;
                                Document doc;
                                String deviceInfo = "" + result;

                                builder = factory.newDocumentBuilder();
                                input = new ByteArrayInputStream( result.getBytes("UTF-8") );
                                doc = builder.parse(input);
                                NodeList deviceInfoNodeList = doc.getElementsByTagName("DeviceInfo");
                                Element element1 = (Element) deviceInfoNodeList.item(0);
                                Element element = (Element) ((Element) deviceInfoNodeList.item(0)).getElementsByTagName("additional_info").item(0);
                                element = (Element) element.getChildNodes().item(0);

                                // Same emptiness check as the other models. Either value missing
                                // leaves the fields empty and submit disabled.
                                if( element1.getAttribute("dpId").equalsIgnoreCase("") || element.getAttribute("value").equalsIgnoreCase("")){
                                    new util().snackBar(ParentLayout, "Please connect your Startek device!", R.color.snackBarColor);
                                    return;
                                }

                                btn_scan_hideShow.setVisibility(View.GONE);
                                ll_deviceDetail.setVisibility(View.VISIBLE);
                                edit_deviceId.setText(""+element1.getAttribute("dpId"));
                                edit_serialId.setText(""+element.getAttribute("value"));
                                validation();

                            } catch (Exception e) {
                                e.printStackTrace();
                                validation();
                                new util().snackBar(ParentLayout, "Please check your Startek device or contact customer support!", R.color.snackBarColor);
                                return;
                            }
                        }

                    } catch (Exception e){
                        new util().snackBar(ParentLayout, "Error while deserialize device info!", R.color.snackBarColor);
                    }
                }
            }
            break;


            // Same parse with the serial at child index 1. Unlike the other cases, a missing
            // additional_info element is checked explicitly and reported before any cast.
            case MORPHODEVICE: {
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        String result = data.getStringExtra("DEVICE_INFO");
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        display = result;
                        if(rdService != null)
                            display = "RD Service Info :\n" + rdService + "\n\n";
                        if(result != null){
                            try{
                                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                                DocumentBuilder builder;
                                ByteArrayInputStream input;
                                Document doc;

                                builder = factory.newDocumentBuilder();
                                input = new ByteArrayInputStream( result.getBytes("UTF-8") );
                                doc = builder.parse(input);
                                NodeList deviceInfoNodeList = doc.getElementsByTagName("DeviceInfo");
                                Element element1 = (Element) deviceInfoNodeList.item(0);

                                Element element = null;
                                NodeList elements = ((Element) deviceInfoNodeList.item(0)).getElementsByTagName("additional_info");
                                // Without this check the missing element would surface as a null
                                // dereference in the catch below, which shows a different message.
                                if(elements.item(0) == null){
                                    new util().snackBar(ParentLayout, "Please connect your Morpho Device and Try Again!", R.color.snackBarColor);
                                    return;
                                }else{
                                    element = (Element) elements.item(0);
                                    element = (Element) element.getChildNodes().item(1);
                                }

                                if( element1.getAttribute("dpId").equalsIgnoreCase("") || element.getAttribute("value").equalsIgnoreCase("")){
                                    new util().snackBar(ParentLayout, "Please connect your Morpho Device And Try Again!", R.color.snackBarColor);
                                    return;
                                }

                                btn_scan_hideShow.setVisibility(View.GONE);
                                ll_deviceDetail.setVisibility(View.VISIBLE);
                                edit_deviceId.setText(""+element1.getAttribute("dpId"));
                                edit_serialId.setText(""+element.getAttribute("value"));
                                validation();

                            } catch (Exception e) {
                                e.printStackTrace();
                                validation();
                                new util().snackBar(ParentLayout, "Please check your Morpho device or contact customer support!", R.color.snackBarColor);
                                return;
                            }

                        }
                    } catch (Exception e){
                        new util().snackBar(ParentLayout, "Error while deserialize device info!", R.color.snackBarColor);
                    }

                }
                // The break sits inside the braces in this case. The effect is the same as in the
                // other cases.
                break;
            }

            // Same parse as the first device case, reading the serial from child index 1 of
            // additional_info.
            case SECUGENDEVICE: {
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        String result = data.getStringExtra("DEVICE_INFO");
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        display = result;
                        if(rdService != null)
                            display = "RD Service Info :\n" + rdService + "\n\n";
                        if(result != null){
                            try{
                                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                                DocumentBuilder builder;
                                ByteArrayInputStream input;
                                Document doc;

                                builder = factory.newDocumentBuilder();
                                input = new ByteArrayInputStream( result.getBytes("UTF-8") );
                                doc = builder.parse(input);
                                NodeList deviceInfoNodeList = doc.getElementsByTagName("DeviceInfo");
                                Element element1 = (Element) deviceInfoNodeList.item(0);
                                Element element = (Element) ((Element) deviceInfoNodeList.item(0)).getElementsByTagName("additional_info").item(0);
                                element = (Element) element.getChildNodes().item(1);

                                if( element1.getAttribute("dpId").equalsIgnoreCase("") || element.getAttribute("value").equalsIgnoreCase("")){
                                    new util().snackBar(ParentLayout, "Please connect your SecuGen Device And Try Again!", R.color.snackBarColor);
                                    return;
                                }

                                btn_scan_hideShow.setVisibility(View.GONE);
                                ll_deviceDetail.setVisibility(View.VISIBLE);
                                edit_deviceId.setText(""+element1.getAttribute("dpId"));
                                edit_serialId.setText(""+element.getAttribute("value"));
                                validation();

                            } catch (Exception e) {
                                e.printStackTrace();
                                validation();
                                new util().snackBar(ParentLayout, "Please check your Secugen device or contact customer support!", R.color.snackBarColor);
                                return;
                            }
                        }
                    } catch (Exception e){
                        new util().snackBar(ParentLayout, "Error while deserialize device info!", R.color.snackBarColor);
                    }
                }
            }
            break;

            // Same parse as the second device case, with the serial at child index 0.
            case TATVIKDEVICE: {
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        String result = data.getStringExtra("DEVICE_INFO");
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        display = result;
                        if(rdService != null)
                            display = "RD Service Info :\n" + rdService + "\n\n";
                        if(result != null){
                            try{
                                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                                DocumentBuilder builder;
                                ByteArrayInputStream input;
                                Document doc;

                                String deviceInfo = "" + result;
                                builder = factory.newDocumentBuilder();
                                input = new ByteArrayInputStream( result.getBytes("UTF-8") );
                                doc = builder.parse(input);
                                NodeList deviceInfoNodeList = doc.getElementsByTagName("DeviceInfo");
                                Element element1 = (Element) deviceInfoNodeList.item(0);
                                Element element = (Element) ((Element) deviceInfoNodeList.item(0)).getElementsByTagName("additional_info").item(0);
                                element = (Element) element.getChildNodes().item(0);

                                if( element1.getAttribute("dpId").equalsIgnoreCase("") || element.getAttribute("value").equalsIgnoreCase("")){
                                    new util().snackBar(ParentLayout, "Please connect your Tatvik device!", R.color.snackBarColor);
                                    return;
                                }

                                btn_scan_hideShow.setVisibility(View.GONE);
                                ll_deviceDetail.setVisibility(View.VISIBLE);
                                edit_deviceId.setText(""+element1.getAttribute("dpId"));
                                edit_serialId.setText(""+element.getAttribute("value"));
                                validation();

                            } catch (Exception e) {
                                e.printStackTrace();
                                validation();
                                new util().snackBar(ParentLayout, "Please check your Tatvik device or contact customer support!", R.color.snackBarColor);
                                return;
                            }

                        }

                    } catch (Exception e){
                        new util().snackBar(ParentLayout, "Error while deserialize device info!", R.color.snackBarColor);
                    }
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Runs validation() so that submit reflects the reset upload flag, then shows a blocking
     * dialog. On a background thread it decodes the file at a reduced size, swaps the dialog for
     * the row's progress bar, and starts the upload through bitmapToBinary. The result is reported
     * through the upload callback, not onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    private void startCompress(final String imageFilepath, final int imageType){
        // The flag was reset just before this call, so this check disables submit while the new
        // image is processed and uploaded.
        validation();
        final Dialog dialog = new util().showDialog(context);
        new AsyncTask<Void, Void, Void>(){

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public Void doInBackground(Void... params) {


                if(Build.VERSION.SDK_INT >= 19){
                    Bitmap b = BitmapFactory.decodeFile(imageFilepath);
                    String size1 = "size1: "+b.getAllocationByteCount()+"";
                }

                BitmapFactory.Options options = new BitmapFactory.Options();

                // The first pass with inJustDecodeBounds fills only outWidth and outHeight,
                // without allocating pixels. calculateInSampleSize needs these dimensions.
                options.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(imageFilepath, options);
                // A 600 by 600 target bounds the sample factor. For example, a 4000 by 3000 photo
                // gets a factor of 4 and decodes at 1000 by 750.
                options.inSampleSize = calculateInSampleSize(options, 600, 600);
                options.inJustDecodeBounds = false;
                // The second pass decodes the real pixels at the chosen factor. It returns null if
                // the file can't be decoded, and bitmapToBinary's catch then reports that.
                Bitmap bitmap = BitmapFactory.decodeFile(imageFilepath, options);
                if(Build.VERSION.SDK_INT >= 19){
                    String size1 = "size2: "+bitmap.getAllocationByteCount()+"";
                }
                BitmapFactory.decodeFile("");

                // The blocking dialog closes before the upload starts. From here on, progress is
                // shown on the document's row.
                dialog.dismiss();
                // Shows the row's progress bar and hides its old result icon. The upload callback
                // reverses both.
                if(imageType == PICK_IMAGE_IDENTITY) {
                    setProgressBar(IdentityImageProgressBar, true);
                    hideShowResultImage(IdentityImageView, false);
                } else if(imageType == PICK_IMAGE_ADDRESS){
                    setProgressBar(AddressImageProgressBar, true);
                    hideShowResultImage(AddressImageView, false);
                } else if(imageType == PICK_IMAGE_SHOP){
                    setProgressBar(ShopImageProgressBar, true);
                    hideShowResultImage(ShopImageView, false);
                } else if(imageType == PICK_IMAGE_PASSPORT){
                    setProgressBar(PassportSizeImageProgressBar, true);
                    hideShowResultImage(PassportSizeImageView, false);
                }

                // Encodes and enqueues the upload. The call returns before the network reply
                // arrives.
                bitmapToBinary(bitmap, imageType);

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }
        }.execute();
    }

    /**
     * Returns the largest power of two such that the halved dimensions divided by it stay at or
     * above the requested size, or 1 when both fit. For example, with 2400 by 1800 and 600 by 600,
     * the halves are 1200 and 900. Factor 1 passes, so it becomes 2. Then 900 divided by 2 is 450,
     * below 600, so 2 is returned and the image decodes at 1200 by 900.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){

        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // One dimension over the limit is enough to enter the loop. For example, 500 by 800
        // enters, but its halves are 250 and 400, the loop doesn't run, and the factor stays 1.
        if(height > reqHeight || width > reqWidth){
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Both halved dimensions must still meet the target, so the decoded image is never
            // smaller than the request in either dimension.
            while((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth){
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Uploads the identity image. The callback turns off the row's progress bar, shows a tick and
     * sets isIdentityUploaded only for a first-item status code of 001, then reruns validation()
     * and makes the row tappable again.
     */
    private void InsertKyc1(String encodedImage) {
        InsertKyc1Body insertKyc1Body = new InsertKyc1Body();
        // BcId and PhoneNumber come from the launching intent's extras. The same pair identifies
        // the agent in every request on this screen.
        insertKyc1Body.setBcId(bundle.getString("BcId"));
        insertKyc1Body.setKyc1(encodedImage);
        insertKyc1Body.setPhone1(bundle.getString("PhoneNumber"));
        insertKyc1Body.setSaltkey("YOUR_SALT_KEY");
        insertKyc1Body.setSecretkey("YOUR_SECRET_KEY");

        // The call runs off the main thread. Retrofit on Android delivers the callbacks on the
        // main thread, so they can update views directly.
        Call<ArrayList<GetInsertKyc1Model>> call = RetroClient.getApiService("https://aeps-api.example/AEPS/").getInsertKyc1(insertKyc1Body);
        call.enqueue(new Callback<ArrayList<GetInsertKyc1Model>>() {
            @Override
            public void onResponse(Call<ArrayList<GetInsertKyc1Model>> call, Response<ArrayList<GetInsertKyc1Model>> response) {
                setProgressBar(IdentityImageProgressBar, false);
                hideShowResultImage(IdentityImageView, true);
                if (response.code() == 200) {
                    try {
                        // A null or empty body throws here and is shown as a failed upload,
                        // leaving the flag false.
                        if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            setResultImage(IdentityImageView, true);
                            isIdentityUploaded = true;
                        } else {
                            setResultImage(IdentityImageView, false);
                        }
                    } catch (Exception e) {
                        setResultImage(IdentityImageView, false);
                        e.printStackTrace();
                    }
                } else {
                    // Of the four uploads, only this one also shows a snackbar for a status other
                    // than 200.
                    setResultImage(IdentityImageView, false);
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                // Runs on every outcome, so a later success enables submit as soon as the fourth
                // flag is set.
                validation();
                IdentityLayout.setClickable(true);
            }

            // A network failure leaves the flag false, shows the failure icon and re-enables the
            // row for another pick.
            @Override
            public void onFailure(Call<ArrayList<GetInsertKyc1Model>> call, Throwable t) {
                setResultImage(IdentityImageView, false);
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
                validation();
                IdentityLayout.setClickable(true);
            }
        });
    }

    /**
     * Same flow as the identity upload for the address proof. It sets isAddressUploaded on status
     * 001.
     */
    private void InsertKyc2(String encodedImage) {
        InsertKyc2Body insertKyc2Body = new InsertKyc2Body();
        insertKyc2Body.setBcId(bundle.getString("BcId"));
        insertKyc2Body.setKyc2(encodedImage);
        insertKyc2Body.setPhone1(bundle.getString("PhoneNumber"));
        insertKyc2Body.setSaltkey("YOUR_SALT_KEY");
        insertKyc2Body.setSecretkey("YOUR_SECRET_KEY");

        Call<ArrayList<GetInsertKyc1Model>> call = RetroClient.getApiService("https://aeps-api.example/AEPS/").getInsertKyc2(insertKyc2Body);
        call.enqueue(new Callback<ArrayList<GetInsertKyc1Model>>() {
            @Override
            public void onResponse(Call<ArrayList<GetInsertKyc1Model>> call, Response<ArrayList<GetInsertKyc1Model>> response) {
                // The icon is made visible before its drawable is chosen below. Both updates are
                // posted to the UI thread in that order.
                hideShowResultImage(AddressImageView, true);
                setProgressBar(AddressImageProgressBar, false);
                if (response.code() == 200) {
                    try {
                        if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            setResultImage(AddressImageView, true);
                            isAddressUploaded = true;
                        } else {
                            setResultImage(AddressImageView, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setResultImage(AddressImageView, false);
                    }
                } else {
                    // A status other than 200 shows only the failure icon. No snackbar is shown
                    // for this row.
                    setResultImage(AddressImageView, false);
                }
                validation();
                AddressLayout.setClickable(true);
            }

            // Hides the progress bar and shows the failure icon before reporting the connection
            // problem.
            @Override
            public void onFailure(Call<ArrayList<GetInsertKyc1Model>> call, Throwable t) {
                setProgressBar(AddressImageProgressBar, false);
                setResultImage(AddressImageView, false);
                hideShowResultImage(AddressImageView, true);
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
                validation();
                AddressLayout.setClickable(true);
            }
        });
    }

    /**
     * Same flow for the shop photo. It sets isShopUploaded on status 001 and reports a network
     * failure in the same way.
     */
    private void InsertKyc3(String encodedImage) {
        InsertKyc3Body insertKyc3Body = new InsertKyc3Body();
        insertKyc3Body.setBcId(bundle.getString("BcId"));
        insertKyc3Body.setKyc3(encodedImage);
        insertKyc3Body.setPhone1(bundle.getString("PhoneNumber"));
        insertKyc3Body.setSaltkey("YOUR_SALT_KEY");
        insertKyc3Body.setSecretkey("YOUR_SECRET_KEY");

        Call<ArrayList<GetInsertKyc1Model>> call = RetroClient.getApiService("https://aeps-api.example/AEPS/").getInsertKyc3(insertKyc3Body);
        call.enqueue(new Callback<ArrayList<GetInsertKyc1Model>>() {
            @Override
            public void onResponse(Call<ArrayList<GetInsertKyc1Model>> call, Response<ArrayList<GetInsertKyc1Model>> response) {
                hideShowResultImage(ShopImageView, true);
                setProgressBar(ShopImageProgressBar, false);
                if (response.code() == 200) {
                    try {
                        if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            setResultImage(ShopImageView, true);
                            isShopUploaded = true;
                        } else {
                            setResultImage(ShopImageView, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setResultImage(ShopImageView, false);
                    }
                } else {
                    setResultImage(ShopImageView, false);
                }
                validation();
                ShopLayout.setClickable(true);
            }

            @Override
            public void onFailure(Call<ArrayList<GetInsertKyc1Model>> call, Throwable t) {
                setProgressBar(ShopImageProgressBar, false);
                hideShowResultImage(ShopImageView, true);
                setResultImage(ShopImageView, false);
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
                validation();
                ShopLayout.setClickable(true);
            }
        });
    }

    /**
     * Same flow for the passport-size photo. It sets isPassportUploaded on status 001 and reports
     * a network failure in the same way.
     */
    private void InsertKyc4(String encodedImage) {
        InsertKyc4Body insertKyc4Body = new InsertKyc4Body();
        insertKyc4Body.setBcId(bundle.getString("BcId"));
        insertKyc4Body.setKyc4(encodedImage);
        insertKyc4Body.setPhone1(bundle.getString("PhoneNumber"));
        insertKyc4Body.setSaltkey("YOUR_SALT_KEY");
        insertKyc4Body.setSecretkey("YOUR_SECRET_KEY");

        Call<ArrayList<GetInsertKyc1Model>> call = RetroClient.getApiService("https://aeps-api.example/AEPS/").getInsertKyc4(insertKyc4Body);
        call.enqueue(new Callback<ArrayList<GetInsertKyc1Model>>() {
            @Override
            public void onResponse(Call<ArrayList<GetInsertKyc1Model>> call, Response<ArrayList<GetInsertKyc1Model>> response) {
                hideShowResultImage(PassportSizeImageView, true);
                setProgressBar(PassportSizeImageProgressBar, false);
                if (response.code() == 200) {
                    try {
                        if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            setResultImage(PassportSizeImageView, true);
                            isPassportUploaded = true;
                        } else {
                            setResultImage(PassportSizeImageView, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setResultImage(PassportSizeImageView, false);
                    }
                } else {
                    setResultImage(PassportSizeImageView, false);
                }
                validation();
                PassportImageLayout.setClickable(true);
            }

            @Override
            public void onFailure(Call<ArrayList<GetInsertKyc1Model>> call, Throwable t) {
                setProgressBar(PassportSizeImageProgressBar, false);
                hideShowResultImage(PassportSizeImageView, true);
                setResultImage(PassportSizeImageView, false);
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
                validation();
                PassportImageLayout.setClickable(true);
            }
        });
    }

    /**
     * Registers the device model and serial for the BcId, then routes on the status that
     * updateBcRegistrationApi received, not on anything in this reply. It dismisses the dialog
     * passed in once the call ends, whether it succeeded, was rejected, threw or failed to
     * connect.
     */
    private void DeviceRegistration(final String model, final String sn, final Dialog dialog, final String status) {

        AepsDeviceRegisterBody aepsDeviceRegisterBody = new AepsDeviceRegisterBody();
        aepsDeviceRegisterBody.setBcId(bundle.getString("BcId"));
        aepsDeviceRegisterBody.setDevicemodal(model);
        aepsDeviceRegisterBody.setDeviceSn(sn);
        aepsDeviceRegisterBody.setPhone1(bundle.getString("PhoneNumber"));
        aepsDeviceRegisterBody.setSecretkey("YOUR_SECRET_KEY");
        aepsDeviceRegisterBody.setSaltkey("YOUR_SALT_KEY");

        Call<ArrayList<GetAepsRegisterDevice>> call = RetroClient.getApiService("https://aeps-api.example/AEPS/").getAepsRegisterDevice(aepsDeviceRegisterBody);
        call.enqueue(new Callback<ArrayList<GetAepsRegisterDevice>>() {
            @Override
            public void onResponse(Call<ArrayList<GetAepsRegisterDevice>> call, Response<ArrayList<GetAepsRegisterDevice>> response) {

                if (response.code() == 200) {


                    try {
                        // The status code is trimmed before the comparison here, so a value padded
                        // with spaces around 001 also counts as success.
                        if (response.body().get(0).getStatusCode().trim().equalsIgnoreCase("001")) {

                            // Standard caller. P shows the pending dialog. A saves the model in
                            // AepsSingleton and moves on to mobile verification, passing the
                            // caller name along. Any other status only closes the progress dialog.
                            if (!getIntent().getStringExtra("ActivityName").equalsIgnoreCase("AirtelPaymentActivity")) {
                                if (status.equalsIgnoreCase("P")) {
                                    new util().bcStatusPendingDialog(AgentRegisterSecondActivity.this, ProfileSingleton.getInstance().getUserName() + "[" + ProfileSingleton.getInstance().getAepsbcid() + "], Your Aeps Status Is Pending For Final Approval!", 1, MainActivity.class);
                                } else if (status.equalsIgnoreCase("A")) {

                                    // The stored model is the scanned device id, or the chosen
                                    // label when no scanner was used.
                                    AepsSingleton.getAepsInstance().setDeviceid("" + model);

                                    Intent intent1 = new Intent(AgentRegisterSecondActivity.this, MobileVerifyActivity.class);
                                    intent1.putExtra("AepsIntent", getIntent().getStringExtra("ActivityName"));
                                    startActivity(intent1);
                                    finish();
                                }

                            } else {

                                // Payment caller. P shows the pending dialog, A opens the customer
                                // login screen and finishes this one, and anything else shows the
                                // rejected dialog with code 2.
                                if (status.equalsIgnoreCase("P")) {
                                    new util().bcStatusPendingDialog(AgentRegisterSecondActivity.this, ProfileSingleton.getInstance().getUsercodewithname() + ", Your KYC Is Pending For Final Approval!", 1, MainActivity.class);
                                } else if (status.equalsIgnoreCase("A")) {

                                    Intent intent1 = new Intent(AgentRegisterSecondActivity.this, AirtelCustomerLogin.class);
                                    intent1.putExtra("AepsIntent", getIntent().getStringExtra("ActivityName"));
                                    startActivity(intent1);
                                    finish();
                                } else {
                                    new util().bcStatusPendingDialog(AgentRegisterSecondActivity.this, ProfileSingleton.getInstance().getUsercodewithname() + ", Your KYC Is Rejected!", 2, MainActivity.class);
                                }
                            }

                        } else {
                            // A reply with a status code other than 001 shows the server's own
                            // message.
                            new util().snackBar(ParentLayout, "" + response.body().get(0).getMessage(), R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                // Dismissed after every response branch, including the ones that have just started
                // a new screen.
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<ArrayList<GetAepsRegisterDevice>> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });

    }

    /**
     * Posts the KYC-document update with empty image fields, because the images themselves went up
     * through the per-document uploads. On 001 the status in the reply decides the next step. P
     * gives the pending dialog. A moves on and finishes this screen. Otherwise, only the payment
     * caller shows a rejected dialog.
     */
    private void onlyKycUpdate(final Dialog dialog) {
        AepsKycDocBody aepsKycDocBody = new AepsKycDocBody();
        aepsKycDocBody.setBcId(bundle.getString("BcId"));
        aepsKycDocBody.setKyc1("");
        aepsKycDocBody.setKyc2("");
        aepsKycDocBody.setKyc3("");
        aepsKycDocBody.setKyc4("");
        aepsKycDocBody.setSaltkey("YOUR_SALT_KEY");
        aepsKycDocBody.setSecretkey("YOUR_SECRET_KEY");
        aepsKycDocBody.setPhone1(bundle.getString("PhoneNumber"));

        Call<ArrayList<GetAepsKycDocModel>> call = RetroClient.getApiService("https://aeps-api.example/AEPS/").getAepsKycDoc(aepsKycDocBody);
        call.enqueue(new Callback<ArrayList<GetAepsKycDocModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetAepsKycDocModel>> call, Response<ArrayList<GetAepsKycDocModel>> response) {

                if (response.code() == 200) {
                    try {
                        if (response.body().get(0).getStatusCode().trim().equalsIgnoreCase("001")) {

                            // The standard caller reads getStatus from the reply, while the
                            // payment caller reads a separate status field. A null status throws
                            // into the catch and shows the generic error.
                            if (!getIntent().getStringExtra("ActivityName").equalsIgnoreCase("AirtelPaymentActivity")) {
                                if (response.body().get(0).getStatus().equalsIgnoreCase("P")) {
                                    new util().bcStatusPendingDialog(AgentRegisterSecondActivity.this, ProfileSingleton.getInstance().getUserName() + "[" + ProfileSingleton.getInstance().getAepsbcid() + "], Your Aeps Status Is Pending For Final Approval!", 1, MainActivity.class);
                                } else if (response.body().get(0).getStatus().equalsIgnoreCase("A")) {

                                    Intent intent1 = new Intent(AgentRegisterSecondActivity.this, MobileVerifyActivity.class);
                                    intent1.putExtra("AepsIntent", getIntent().getStringExtra("ActivityName"));
                                    startActivity(intent1);
                                    finish();
                                }

                            } else {

                                if (response.body().get(0).getAirtel_status().equalsIgnoreCase("P")) {
                                    new util().bcStatusPendingDialog(AgentRegisterSecondActivity.this, ProfileSingleton.getInstance().getUsercodewithname() + ", Your KYC Is Pending For Final Approval!", 1, MainActivity.class);
                                } else if (response.body().get(0).getAirtel_status().equalsIgnoreCase("A")) {

                                    Intent intent1 = new Intent(AgentRegisterSecondActivity.this, AirtelCustomerLogin.class);
                                    intent1.putExtra("AepsIntent", getIntent().getStringExtra("ActivityName"));
                                    startActivity(intent1);
                                    finish();
                                } else {
                                    new util().bcStatusPendingDialog(AgentRegisterSecondActivity.this, ProfileSingleton.getInstance().getUsercodewithname() + ", Your KYC Is Rejected!", 2, MainActivity.class);
                                }
                            }

                        } else {
                            new util().snackBar(ParentLayout, "" + response.body().get(0).getMessage(), R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                // The dialog is closed and submit is re-enabled after every response, success
                // included, because the submit tap disabled the button.
                dialog.dismiss();
                btn_agentSubmit.setClickable(true);
            }

            @Override
            public void onFailure(Call<ArrayList<GetAepsKycDocModel>> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
                btn_agentSubmit.setClickable(true);
            }
        });
    }

    /**
     * Shows a non-cancelable message dialog whose button returns to MainActivity. CLEAR_TOP
     * finishes any activities above an existing MainActivity in the task.
     */
    public void agentRegistrationSuccessDialog(String message) {
        final Dialog dialog = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        // A non-cancelable dialog can be left only through its button, so the user always goes
        // back to MainActivity from here.
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(R.layout.change_pass_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_success_message = (TextView) dialog.findViewById(R.id.tv_success_message);
        TextView btn_verify = (TextView) dialog.findViewById(R.id.btn_verify);
        tv_title.setText("Updation");
        tv_success_message.setText(message);
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Shows msg in a non-cancelable dialog. Both of its buttons only dismiss it.
     */
    public void openDialog(final String msg) {
        final Dialog dialog = new Dialog(AgentRegisterSecondActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.airtel_otp);
        TextView tv_message = (TextView) dialog.findViewById(R.id.AOMsgTextView);
        tv_message.setText(msg);

        Button otpCancel = (Button) dialog.findViewById(R.id.AOtpCancelButton);

        otpCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button otpSubmit = (Button) dialog.findViewById(R.id.AOtpSubmitButton);

        otpSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });


        dialog.show();

    }

    /**
     * Sends the agent details that the previous screen passed as intent extras. On status 001 it
     * chains into DeviceRegistration with the model and serial that fit the device choice. The
     * proof and photo fields are sent empty because the images were uploaded separately.
     */
    public void updateBcRegistrationApi(final Dialog dialog) {
        AepsUpdateBCBody aepsUpdateBCBody = new AepsUpdateBCBody();
        aepsUpdateBCBody.setSaltkey("YOUR_SALT_KEY");
        aepsUpdateBCBody.setSecretkey("YOUR_SECRET_KEY");
        // Prefixing with an empty string turns a missing extra into the text null instead of a
        // null field, and the same applies to every field built this way.
        aepsUpdateBCBody.setShopname("" + getIntent().getStringExtra("edit_agent_shopName"));
        aepsUpdateBCBody.setBlock("" + getIntent().getStringExtra("edit_agent_block"));
        // The second phone number comes from the profile and is sent as empty text when it is
        // unset.
        aepsUpdateBCBody.setPhone2(ProfileSingleton.getInstance().getMobile2() == null ? "" : ProfileSingleton.getInstance().getMobile2());
        aepsUpdateBCBody.setIdproof("");
        aepsUpdateBCBody.setAddressProof("");
        aepsUpdateBCBody.setPhone1(bundle.getString("PhoneNumber"));
        aepsUpdateBCBody.setBcId(bundle.getString("BcId"));
        aepsUpdateBCBody.setShopphoto("");
        aepsUpdateBCBody.setBcPhoto("");
        aepsUpdateBCBody.setState("" + getIntent().getStringExtra("edit_agent_state"));
        aepsUpdateBCBody.setDistrict("" + getIntent().getStringExtra("edit_agent_district"));
        aepsUpdateBCBody.setPincode("" + getIntent().getStringExtra("edit_agent_pinCode"));
        aepsUpdateBCBody.setQualification("" + getIntent().getStringExtra("edit_agent_qualification"));
        aepsUpdateBCBody.setShopType("" + getIntent().getStringExtra("edit_agent_shopType"));
        aepsUpdateBCBody.setPopulation("" + getIntent().getStringExtra("edit_agent_population"));
        aepsUpdateBCBody.setLocationType("" + getIntent().getStringExtra("edit_agent_locationType"));
        aepsUpdateBCBody.setDob("" + getIntent().getStringExtra("edit_agent_dob"));
        aepsUpdateBCBody.setBcLoc("" + getIntent().getStringExtra("edit_agent_shopLocation"));
        aepsUpdateBCBody.setBcMohhalla("" + getIntent().getStringExtra("edit_agent_cityVillage"));
        aepsUpdateBCBody.setAddress("" + getIntent().getStringExtra("edit_agent_Address"));

        Call<ArrayList<GetBcUpdateModel>> call = RetroClient.getApiService("https://aeps-api.example/AEPS/").getBcUpdate(aepsUpdateBCBody);
        call.enqueue(new Callback<ArrayList<GetBcUpdateModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBcUpdateModel>> call, Response<ArrayList<GetBcUpdateModel>> response) {

                if (response.code() == 200) {
                    try {

                        // Success needs a non-empty list whose first status code is 001. A reply
                        // that can't be read that way falls to the generic error in the catch.
                        if (!response.body().isEmpty() && response.body() != null && response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {

                            // No scanner chosen: the payment caller registers an empty model, and
                            // other callers send the chosen label, such as Want To Buy, as the
                            // model. Both send an empty serial.
                            if (!tv_selectDevice.getText().toString().equalsIgnoreCase("Mantra") &&
                                    !tv_selectDevice.getText().toString().equalsIgnoreCase("Morpho") &&
                                    !tv_selectDevice.getText().toString().equalsIgnoreCase("Secugen") &&
                                    !tv_selectDevice.getText().toString().equalsIgnoreCase("Startek") &&
                                    !tv_selectDevice.getText().toString().equalsIgnoreCase("Tatvik")) {

                                // From here on, DeviceRegistration owns the dialog and dismisses
                                // it when its call ends.
                                if (getIntent().getStringExtra("ActivityName").equalsIgnoreCase("AirtelPaymentActivity")) {
                                    DeviceRegistration("", "", dialog, response.body().get(0).getStatus());
                                } else {
                                    DeviceRegistration(tv_selectDevice.getText().toString(), "", dialog, response.body().get(0).getStatus());
                                }

                            } else {

                                // A scanner choice sends the scanned device id and serial,
                                // trimmed.
                                DeviceRegistration(edit_deviceId.getText().toString().trim(), edit_serialId.getText().toString().trim(), dialog, response.body().get(0).getStatus());
                            }


                        } else {

                            // This path and the ones below close the dialog themselves, because no
                            // chained call will do it.
                            dialog.dismiss();
                            new util().snackBar(ParentLayout, "" + response.body().get(0).getMessage(), R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        dialog.dismiss();
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    dialog.dismiss();
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                // Re-enabled as soon as this response is handled. The chained device registration
                // may still be in flight at that point.
                btn_agentSubmit.setClickable(true);


            }

            @Override
            public void onFailure(Call<ArrayList<GetBcUpdateModel>> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
                btn_agentSubmit.setClickable(true);
            }
        });

    }

    /**
     * Shows or hides a row's progress view on the UI thread, because startCompress calls it from a
     * background thread and the upload callbacks call it from the main thread.
     */
    private void setProgressBar(final View progressBar, final boolean status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Unregisters and clears the receiver so that onResume creates a fresh one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;
    }

    /**
     * Builds the connectivity receiver through util().getNoInternetReceiver, and only when no
     * receiver is held.
     */
    @Override
    public void onResume() {
        super.onResume();
        super.onResume();
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }

    }

    /**
     * Back first closes the picker panel if it is expanded, anchored or dragging. Only when the
     * panel is hidden or collapsed does Back leave the screen, with the close animation.
     */
    @Override
    public void onBackPressed() {
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING)) {

            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else {
            super.onBackPressed();
            closeActivity();
        }
    }

    /**
     * Finishes with the close1 and close2 transition. overridePendingTransition has to follow
     * finish() to apply to this exit.
     */
    private void closeActivity() {
        this.finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }


    /**
     * An alternative button check based on label text instead of server-confirmed uploads: a label
     * that still reads Choose File counts as not picked. In image-only mode only the identity
     * label is checked. Otherwise all four labels plus a real device choice enable the Scan
     * button, and submit also needs both the id and the serial for a scanner, or a no-device
     * choice.
     */
    public void validation1() {

        if (onlyKyc) {

            // In image-only mode only the identity label is looked at. The other three rows don't
            // affect the button.
            if (tv_identityUpload.getText().toString().equalsIgnoreCase("Choose File")) {

                isValid = false;
            } else {
                isValid = true;
            }

            if (isValid) {
                btn_agentSubmit.setClickable(true);
                btn_agentSubmit.setBackground(getResources().getDrawable(R.color.blue));
            } else {
                btn_agentSubmit.setClickable(false);
                btn_agentSubmit.setBackground(getResources().getDrawable(R.color.bitGreen));
            }
        } else {

            // Any label still showing Choose File, or the placeholder device, disables both
            // buttons in the final else.
            if (tv_identityUpload.getText().toString().equalsIgnoreCase("Choose File")
                    || tv_addressUpload.getText().toString().equalsIgnoreCase("Choose File")
                    || tv_shopPhoto.getText().toString().equalsIgnoreCase("Choose File")
                    || tv_passportPhoto.getText().toString().equalsIgnoreCase("Choose File")
                    || tv_selectDevice.getText().toString().equalsIgnoreCase("Select")) {
                isValid = false;

            } else {
                isValid = true;
            }

            // For example, all four labels set and a scanner chosen with an empty serial leaves
            // Scan enabled and submit disabled.
            if (isValid) {
                btn_scan_hideShow.setClickable(true);
                btn_scan_hideShow.setBackground(getResources().getDrawable(R.drawable.round_corner_green));

                if (tv_selectDevice.getText().toString().equalsIgnoreCase("Morpho")
                        || tv_selectDevice.getText().toString().equalsIgnoreCase("Mantra")
                        || tv_selectDevice.getText().toString().equalsIgnoreCase("SecuGen")
                        || tv_selectDevice.getText().toString().equalsIgnoreCase("Tatvik")
                        || tv_selectDevice.getText().toString().equalsIgnoreCase("Startek")) {

                    // Both scanned values must be present. Either one empty keeps submit off.
                    if ((edit_deviceId.getText().toString().isEmpty() || edit_serialId.getText().toString().isEmpty())) {
                        btn_agentSubmit.setClickable(false);
                        btn_agentSubmit.setBackground(getResources().getDrawable(R.color.bitGreen));

                    } else {
                        btn_agentSubmit.setClickable(true);
                        btn_agentSubmit.setBackground(getResources().getDrawable(R.color.blue));
                    }
                } else {
                    // The no-device choices need nothing scanned, so submit is enabled once the
                    // four labels are set.
                    if (tv_selectDevice.getText().toString().equalsIgnoreCase("Not Having Device")
                            || tv_selectDevice.getText().toString().equalsIgnoreCase("Want To Buy")) {
                        btn_agentSubmit.setClickable(true);
                        btn_agentSubmit.setBackground(getResources().getDrawable(R.color.blue));
                    } else {

                        btn_agentSubmit.setClickable(false);
                        btn_agentSubmit.setBackground(getResources().getDrawable(R.color.bitGreen));
                    }

                }
            } else {
                btn_agentSubmit.setClickable(false);
                btn_agentSubmit.setBackground(getResources().getDrawable(R.color.bitGreen));
                btn_scan_hideShow.setClickable(false);
                btn_scan_hideShow.setBackground(getResources().getDrawable(R.drawable.round_corner_green_disable));
            }

        }
    }

    /**
     * If that model's RD service package is installed, asks it for device info under its request
     * code. Otherwise it offers the service's store page. This launcher uses the framework
     * AlertDialog, and a failure to open the store is only logged.
     */
    public void StarTekDevice(){
        // The explicit package limits the INFO request to that one service, so the reply comes
        // from the chosen model's app.
        if (util.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            Intent StartekFingerIntent = new Intent();
            StartekFingerIntent.setAction("in.gov.uidai.rdservice.fp.INFO");
            StartekFingerIntent.setPackage("com.acpl.registersdk");
            startActivityForResult(StartekFingerIntent, STARTEKFINGER);
        } else {
            final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
            alertDialogBuilder.setTitle("Get Service");
            alertDialogBuilder
                    .setMessage("Startek RD Service not found. Click OK to download now.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk"));
                                startActivity(intent1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            android.app.AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

    }

    /**
     * Same launch-or-download pattern using the support-library dialog. If opening the store page
     * fails, a snackbar is shown. Cancel uses cancel(), which also dismisses the dialog.
     */
    private void MantraDevice() {
        if (util.isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {
            Intent intentFinger = new Intent();
            intentFinger.setAction("in.gov.uidai.rdservice.fp.INFO");
            intentFinger.setPackage("com.mantra.rdservice");
            startActivityForResult(intentFinger, MANTRADEVICE);

        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            // Setting Dialog Title
            alertDialogBuilder.setTitle("Get Service");
            // Setting Dialog Message
            alertDialogBuilder
                    .setMessage("Mantra RD Services Not Found.Click OK to Download Now.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice"));
                                startActivity(intent1);
                            } catch (Exception e) {
                                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }
    }

    /**
     * Same pattern for another model. The action is given in the Intent constructor, which has the
     * same effect as setAction.
     */
    private void MorphoDevice() {
        if (util.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {

            Intent intentFinger = new Intent("in.gov.uidai.rdservice.fp.INFO");

            intentFinger.setPackage("com.scl.rdservice");
            startActivityForResult(intentFinger, MORPHODEVICE);

        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            // Setting Dialog Title
            alertDialogBuilder.setTitle("Get Service");
            // Setting Dialog Message
            alertDialogBuilder
                    .setMessage("Morpho RD Services Not Found.Click OK to Download Now.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice"));
                                startActivity(intent1);

                            } catch (Exception e) {
                                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();


        }
    }

    /**
     * Same launch-or-download pattern, with that model's package and request code.
     */
    private void SecuGenDevice() {
        if (util.isPackageInstalled("com.secugen.rdservice", context.getPackageManager())) {
            Intent intentFinger = new Intent();
            intentFinger.setAction("in.gov.uidai.rdservice.fp.INFO");
            intentFinger.setPackage("com.secugen.rdservice");
            startActivityForResult(intentFinger, SECUGENDEVICE);

        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            // Setting Dialog Title
            alertDialogBuilder.setTitle("Get Service");
            // Setting Dialog Message
            alertDialogBuilder
                    .setMessage("SecuGen RD Services Not Found.Click OK to Download Now.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice"));
                                startActivity(intent1);

                            } catch (Exception e) {
                                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();


        }
    }

    /**
     * Same pattern for the last model, again passing the action through the constructor.
     */
    private void TatvikDevice() {
        if (util.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {

            Intent intentFinger = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intentFinger.setPackage("com.tatvik.bio.tmf20");
            startActivityForResult(intentFinger, TATVIKDEVICE);

        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            // Setting Dialog Title
            alertDialogBuilder.setTitle("Get Service");
            // Setting Dialog Message
            alertDialogBuilder
                    .setMessage("Tatvik RD Services Not Found.Click OK to Download Now.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20"));
                                startActivity(intent1);

                            } catch (Exception e) {
                                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }
    }

    /**
     * Image-only mode and the payment caller hide the device card. Image-only mode also shows the
     * Msg extra, and a missing extra would appear as the text null.
     */
    private void setUI() {
        if (onlyKyc || bundle.getString("ActivityName").equalsIgnoreCase("AirtelPaymentActivity")) {
            if (onlyKyc)
                new util().snackBar(ParentLayout, "" + bundle.getString("Msg"), R.color.snackBarColor);
            card_hide_show.setVisibility(View.GONE);
        } else {
            card_hide_show.setVisibility(View.VISIBLE);

        }
    }

}
