/*
 * Shows a device list, asks the matching RD-service app for its details through the INFO intent,
 * and sends the returned model and serial to the registration API along with BcId and PhoneNumber
 * from the launch extras. The spinner position selects the same index in deviceType and
 * devicePackage. onActivityResult fills the two TextViews, and those TextViews are the only data
 * source for changeDeviceApi, so a scan must finish before Register can work. On status "001" the
 * model goes into AepsSingleton and the screen closes. onResume and onPause check the session and
 * manage a connectivity receiver.
 */
package org.briradex.paisa.aeps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.AepsChangeDeviceRegisterBody;
import org.briradex.paisa.apiService.DataModel.DeviceDataModel;
import org.briradex.paisa.apiService.DataModel.GetAepsChangeDeviceModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.AepsSingleton;
import org.briradex.paisa.util;
import org.briradex.paisa.utilDevices;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers a new biometric device for the BC (after the DeviceOTP check in OtpTestingActivity):
 * the chosen RD-service app's INFO answer gives the model and serial, sent with NewDeviceReg.
 */
public class ChangeDeviceRegisterActivity extends AppCompatActivity {
    /**
     * Request code passed to startActivityForResult; onActivityResult handles only replies that
     * carry it.
     */
    public static final int DEVICEINFO = 1;
    /**
     * Display names for the spinner, in the same order as devicePackage, so adding a device means
     * adding an entry to both arrays at the same position.
     */
    public String[] deviceType = {"Mantra", "Morpho", "SecuGen", "Tatvik", "Startek"};
    public String[] devicePackage = {"com.mantra.rdservice", "com.scl.rdservice", "com.secugen.rdservice", "com.tatvik.bio.tmf20", "com.acpl.registersdk"};
    /**
     * Holds the activity itself so the anonymous listeners and Retrofit callbacks can reach it
     * without an outer-class qualifier.
     */
    public Context context = this;
    public ConnectivityReceiver receiver;
    public RelativeLayout ParentLayout;
    public Spinner deviceSpinner;
    public TextView tv_deviceModel, tv_deviceSerial;
    public Button btn_scanDevice, btn_register;
    /**
     * Launch extras; changeDeviceApi reads "BcId" and "PhoneNumber" from them, so the activity
     * must be started with both.
     */
    public Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_change_device_activity);
        bundle = getIntent().getExtras();
        ParentLayout = (RelativeLayout) findViewById(R.id.ParentLayout);
        deviceSpinner = (Spinner) findViewById(R.id.deviceSpinner);
        tv_deviceModel = (TextView) findViewById(R.id.tv_deviceModel);
        tv_deviceSerial = (TextView) findViewById(R.id.tv_deviceSerial);
        btn_scanDevice = (Button) findViewById(R.id.btn_scanDevice);
        btn_register = (Button) findViewById(R.id.btn_register);
        deviceSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, deviceType));

        btn_scanDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner position indexes the parallel package array, e.g. position 1
                // (Morpho) gives "com.scl.rdservice".
                String packageName = devicePackage[deviceSpinner.getSelectedItemPosition()];
                if (util.isPackageInstalled(packageName, getPackageManager())) {
                    // setPackage targets only the chosen vendor app with the INFO action, so no
                    // chooser appears and a different installed RD service cannot answer.
                    Intent deviceInfo = new Intent("in.gov.uidai.rdservice.fp.INFO");
                    deviceInfo.setPackage(packageName);
                    startActivityForResult(deviceInfo, DEVICEINFO);
                } else {
                    new util().snackBar(ParentLayout, deviceType[deviceSpinner.getSelectedItemPosition()] + " RD Services Not Found!", R.color.snackBarColor);
                }
            }
        });
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty serial means no accepted scan yet, because only onActivityResult writes
                // this field, and only on an accepted reply.
                if (tv_deviceSerial.getText().toString().equals("")) {
                    new util().snackBar(ParentLayout, "Please scan your device!", R.color.snackBarColor);
                } else {
                    // The progress dialog from showDialog is passed in so both Retrofit callbacks
                    // can dismiss it.
                    changeDeviceApi(new util().showDialog(context));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, missing data and unrelated request codes are ignored, so the fields
        // keep their earlier values.
        if (requestCode == DEVICEINFO && resultCode == RESULT_OK && data != null) {
            // The DEVICE_INFO string is parsed by utilDevices into a DeviceDataModel, whichever
            // vendor was selected.
            DeviceDataModel device = new utilDevices().morphoDeviceData(ParentLayout, data.getStringExtra("DEVICE_INFO"));
            // Only errCode "919" fills the fields; any other code shows the snackbar and leaves
            // the previous model and serial in place.
            if (device.getErrCode().equals("919")) {
                // dpId is shown as the model and srno as the serial, and changeDeviceApi sends
                // exactly this displayed text.
                tv_deviceModel.setText(device.getDpId());
                tv_deviceSerial.setText(device.getSrno());
            } else {
                new util().snackBar(ParentLayout, "Please connect your device And Try Again!", R.color.snackBarColor);
            }
        }
    }

    private void changeDeviceApi(final Dialog dialog) {
        AepsChangeDeviceRegisterBody body = new AepsChangeDeviceRegisterBody();
        body.setBcId(bundle.getString("BcId"));
        body.setPhone1(bundle.getString("PhoneNumber"));
        body.setModal(tv_deviceModel.getText().toString());
        body.setNewsrno(tv_deviceSerial.getText().toString());
        // The call is queued asynchronously, and Retrofit on Android delivers the callbacks on the
        // main thread, so views can be updated directly.
        RetroClient.getApiService("https://aeps-api.example/AEPS/").getChangeDeviceRegisterApi(body).enqueue(new Callback<ArrayList<GetAepsChangeDeviceModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetAepsChangeDeviceModel>> call, Response<ArrayList<GetAepsChangeDeviceModel>> response) {
                // The dialog is dismissed first in both callbacks, so it never stays on screen
                // after a reply or a failure.
                dialog.dismiss();
                // A 200 code, a non-null body and a non-empty list are all required before get(0)
                // is read.
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    // Success is status "001", compared case-insensitively; the model text, not
                    // the serial, is stored as the singleton's device id.
                    if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                        AepsSingleton.getAepsInstance().setDeviceid(tv_deviceModel.getText().toString());
                        Toast.makeText(context, "" + response.body().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        new util().snackBar(ParentLayout, "" + response.body().get(0).getMessage(), R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetAepsChangeDeviceModel>> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is checked on every resume, including the return from the RD-service app.
        new util().checkSession((Activity) context);
        // A receiver is created only when none is held; onPause unregisters it and sets it to
        // null, so each resume creates one receiver and the next pause releases it.
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }
}
