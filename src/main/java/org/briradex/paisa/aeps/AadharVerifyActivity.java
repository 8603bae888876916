/*
 * Collects an Aadhaar number and one fingerprint capture from an external RD service app, then
 * moves on to the accounts screen. The user picks a device type from a sliding bottom panel, which
 * enables the scan row. The scan launches the capture intent, and onActivityResult parses the
 * returned PID XML into the public string fields. validation() is the one gate shared by the text
 * watcher, the list click and the capture result: it enables scanning once a device is named, and
 * enables verify only when the number has 12 characters and mainData holds a successful capture.
 * Static accessors let the anonymous listeners reach the activity's views.
 */
package org.briradex.paisa.aeps;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.briradex.paisa.R;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AadharVerifyActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    public Button btn_verifyAadhar;
    public EditText edit_deviceModelNo, edit_selectDevice, edit_deviceSerialNo, edit_aadhar_number;
    public Context context = this;
    public LinearLayout ll_scanDevice;
    public View cross, bottomView;
    public ListView bottomSheetList = null;
    /**
     * Entries shown in the bottom-sheet list; the list click indexes this array by the tapped
     * position, so the adapter and this array must stay the same.
     */
    public String[] deviceType = new String[]{"Tatvik"};
    public SlidingUpPanelLayout mLayout;
    public RelativeLayout dragView;
    public ImageView iv_close;
    public RelativeLayout ParentLayout, CrossLayout;
    public ConnectivityReceiver receiver;
    public LinearLayout ll_deviceSerialModelNo;
    public ImageView CheckTickImageView;
    /**
     * Filled from the PID XML on a successful capture. Of these, only mainData is read by
     * validation(), where null means no usable capture, so every failure path resets it.
     */
    public String fingerData,dc,dpId,mc,mi,rdsId,rdsVer,srno,ts,Hmac,Skey,ci,errCode,sysid,display,mainData;
    public String msg="Please check your device or contact customer service!";

    /**
     * Only onTextChanged does work; this callback and beforeTextChanged exist because TextWatcher
     * requires them.
     */
    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_aadhar_verify_activity);
        init();
        // The adapter is attached before slidingStateListSetup wires the item click that indexes
        // deviceType.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, deviceType);
        bottomSheetList.setAdapter(arrayAdapter);
        slidingStateListSetup();
        // Sets the starting enabled state of both buttons; mainData is still null here, so verify
        // starts disabled.
        validation();
    }

    /**
     * Must run first in onCreate, since every later step uses these view fields. The activity is
     * its own click listener and text watcher, so onClick dispatches by view id, and any edit to
     * the number or device field reruns validation().
     */
    private void init() {
        ParentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        cross = findViewById(R.id.cross);
        edit_selectDevice = (EditText) findViewById(R.id.edit_selectDevice);
        edit_deviceSerialNo = (EditText) findViewById(R.id.edit_deviceSerialNo);
        btn_verifyAadhar = (Button) findViewById(R.id.btn_verifyAadhar);
        edit_deviceModelNo = (EditText) findViewById(R.id.edit_deviceModelNo);
        edit_aadhar_number = (EditText) findViewById(R.id.edit_aadhar_number);
        ll_scanDevice = (LinearLayout) findViewById(R.id.ll_scanDevice);
        bottomSheetList = (ListView) findViewById(R.id.bottomSheetList);
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        dragView = (RelativeLayout) findViewById(R.id.dragView);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        ll_deviceSerialModelNo = (LinearLayout) findViewById(R.id.ll_deviceSerialModelNo);
        CheckTickImageView = (ImageView) findViewById(R.id.scanTickImageView);
        CrossLayout = (RelativeLayout) findViewById(R.id.CrossLayout);
        bottomView = findViewById(R.id.bottomView);
        cross.setOnClickListener(this);
        ll_scanDevice.setOnClickListener(this);
        btn_verifyAadhar.setOnClickListener(this);
        // The serial/model block starts hidden, and the list click keeps it hidden.
        ll_deviceSerialModelNo.setVisibility(View.GONE);
        edit_aadhar_number.addTextChangedListener(this);
        edit_selectDevice.addTextChangedListener(this);
    }

    private void validation() {
        // Verification is allowed only with a 12-digit Aadhaar number and a captured fingerprint
        boolean aadhar = UiHelper.getTextLength(edit_aadhar_number) == 12 && mainData!=null;
        // The scan row depends only on the device field being non-empty, not on the Aadhaar field.
        if (UiHelper.isTextEmpty(edit_selectDevice)) {
            ll_scanDevice.setClickable(false);
            ll_scanDevice.setBackgroundResource(R.drawable.round_corner_green_disable);
        } else {
            ll_scanDevice.setClickable(true);
            ll_scanDevice.setBackgroundResource(R.drawable.round_corner_green);
        }

        if (aadhar) {
            // Hides the keyboard once the form is complete, e.g. when the 12th digit is typed
            // while a capture is already held.
            new util().hideKeyBoard(edit_aadhar_number, this);
            btn_verifyAadhar.setClickable(true);
            btn_verifyAadhar.setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            btn_verifyAadhar.setClickable(false);
            btn_verifyAadhar.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    /**
     * Fires for both watched fields on every keystroke, so the button states follow input live.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        validation();
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded or anchored panel instead of leaving; only a hidden or
        // collapsed panel lets the screen close.
        if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
            // Adds the custom close transition after the default back handling.
            closeActivity();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_verifyAadhar) {
            // Verify shows a dialog, then after a fixed 2000 ms delay opens the accounts screen
            // and finishes this one.
            new util().showDialog(context);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    startActivity(new Intent(AadharVerifyActivity.this, SbRdAccountsActivity.class));
                    finish();
                }
            }, 2000);
        } else if (view.getId() == R.id.cross) {
            closeActivity();
        } else if (view.getId() == R.id.ll_scanDevice) {
            TatvikFinger();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the RD service fingerprint capture
        if (requestCode == 1) {
            // A cancelled or failed capture result skips this block, leaving mainData and the
            // buttons as they were.
            if (resultCode == Activity.RESULT_OK) {
                try{
                    // The capture app returns its result as an XML string under the PID_DATA
                    // extra; null here is reported as the device not being connected.
                    mainData = data.getStringExtra("PID_DATA");

                    if(mainData!=null) {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        InputStream is = new ByteArrayInputStream(mainData.getBytes("UTF-8"));
                        Document doc = db.parse(is);
                        NodeList nodes = doc.getElementsByTagName("PidData");
                        Element pidData = (Element) nodes.item(0);

                        // The errCode attribute of the first Resp element decides the outcome: "0"
                        // is success, and any other value is shown with errInfo and discards the
                        // capture.
                        NodeList respon = doc.getElementsByTagName("Resp");
                        Element element = (Element) respon.item(0);
                        String error = element.getAttribute("errCode");
                        String errInfo = element.getAttribute("errInfo");
                        String display = error + " " + errInfo;

                        String state;
                        state = "FingerData: " + mainData;

                        if (error.equalsIgnoreCase("0")) {
                            fingerData = getValue("Data", pidData);
                            NodeList deviceInfo= doc.getElementsByTagName("DeviceInfo");
                            Element device = (Element) deviceInfo.item(0);
                            dc=device.getAttribute("dc");
                            dpId=device.getAttribute("dpId");
                            mc=device.getAttribute("mc");
                            mi=device.getAttribute("mi");
                            rdsId=device.getAttribute("rdsId");
                            rdsVer=device.getAttribute("rdsVer");
                            Element newSerialNo = (Element) deviceInfo.item(0);
                            // The serial number is the value attribute of the first child of the
                            // first additional_info element under DeviceInfo. That child must be
                            // an element, or the cast throws and the catch block clears the
                            // capture.
                            srno  = ((Element) newSerialNo.getElementsByTagName("additional_info").item(0).getChildNodes().item(0)).getAttribute("value");
                            // sysid reuses the device serial number.
                            sysid=srno;
                            // The timestamp is made locally, not read from the XML.
                            ts=new util().getTimeStamp();
                            Hmac=getValue("Hmac", pidData);
                            element = (Element) respon.item(0);
                            String respErrCode = element.getAttribute("errCode");

                            NodeList cisKey= doc.getElementsByTagName("Skey");
                            element = (Element) cisKey.item(0);
                            // ci is an attribute of the Skey element, while Skey itself is taken
                            // from that element's text.
                            ci=element.getAttribute("ci");
                            Skey=getValue("Skey", pidData);
                            new util().snackBar(ParentLayout,"Finger Captured Successfully!",R.color.lightDarkGreen);
                            state = "fingerData: " + fingerData + "\nDc: " + dc + "\ndpId: " +  dpId + "\nmc: " + mc + "\nmi: " +  mi+ "\nrdsId: " + rdsId +
                                    "rdsVer: " +  rdsVer+ "\nsrno: " + srno + "\nts: " +  ts;
                            state += "\nSysid: " + sysid + "\nHmac: " + Hmac + "\nerrCode: " +  respErrCode+ "\nci: " + ci + "SKey: " +  Skey;

                        } else {
                            mainData=null;
                            new util().snackBar(ParentLayout, error + ": " + errInfo, R.color.snackBarColor);
                        }
                        // Re-evaluates the buttons after either outcome, so a good capture
                        // together with a 12-character number enables verify.
                        validation();

                    } else{
                        new util().snackBar(ParentLayout,"Please connect your Tatvik device!",R.color.snackBarColor);
                    }

                }catch (Exception e){
                    // Any parse error, missing element or failed cast lands here; clearing
                    // mainData keeps verify disabled even if some fields were already filled.
                    mainData=null;
                    validation();
                    new util().snackBar(ParentLayout,"Please check your Tatvik device or contact customer support!",R.color.snackBarColor);
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session check runs every time the screen returns to the foreground.
        new util().checkSession((Activity) context);
        // A receiver is obtained only when none is held; onPause unregisters and clears it, so
        // each resume after a pause gets a new one.
        if (receiver == null){
            receiver = new util().getNoInternetReceiver(context);
        }
    }

    @Override
    public void onPause() {

        super.onPause();

        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;
    }

    /**
     * Finishes with the app's close animation; the cross button and back both use it.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * Starts the panel hidden and wires the device picker. Tapping the device field hides the
     * keyboard and opens the panel, a list tap fills the field and hides the panel, and a tap on
     * the faded area or the close row also hides it.
     */
    public void slidingStateListSetup() {
        if (mLayout != null) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }

        edit_selectDevice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new util().hideKeyBoard(view, AadharVerifyActivity.this);
                if (getPanelLayout(AadharVerifyActivity.this) != null) {
                    // Setting collapsed and then anchored in one step leaves the panel anchored
                    // whatever state it was in.
                    getPanelLayout(AadharVerifyActivity.this).setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    getPanelLayout(AadharVerifyActivity.this).setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
            }
        });
        bottomSheetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes deviceType directly, e.g. tapping row 0 writes the first
                // entry. Writing the field fires the text watcher, and revalidate runs validation
                // once more at the end.
                getSelectDeviceEditText(AadharVerifyActivity.this).setText(getDeviceType(AadharVerifyActivity.this)[i]);
                getDeviceSerialModelLayout(AadharVerifyActivity.this).setVisibility(View.GONE);
                getCheckTickImageView(AadharVerifyActivity.this).setVisibility(View.GONE);
                getPanelLayout(AadharVerifyActivity.this).setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                // For these names the serial and model fields are cleared; with the one-entry
                // list, every pick matches.
                if (
                       getSelectDeviceEditText(AadharVerifyActivity.this).getText().toString().equalsIgnoreCase("Mantra")
                                || getSelectDeviceEditText(AadharVerifyActivity.this).getText().toString().equalsIgnoreCase("Morpho")
                                ||getSelectDeviceEditText(AadharVerifyActivity.this).getText().toString().equalsIgnoreCase("Tatvik")
                                ) {

                        getDeviceSerialNoEditText(AadharVerifyActivity.this).setText("");
                        getDeviceModelNoEditText(AadharVerifyActivity.this).setText("");

                }
                revalidate(AadharVerifyActivity.this);
            }
        });
        // Handles taps on the dimmed area outside the panel.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getPanelLayout(AadharVerifyActivity.this).setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });
        CrossLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPanelLayout(AadharVerifyActivity.this).setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });
        // The empty listener makes the drag view clickable, so taps on it are consumed there.
        dragView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
    }

    /**
     * These static helpers take the activity explicitly; the anonymous listeners in
     * slidingStateListSetup go through them.
     */
    public static void revalidate(AadharVerifyActivity aadharVerifyActivity) {
        aadharVerifyActivity.validation();
    }

    public static EditText getSelectDeviceEditText(AadharVerifyActivity aadharVerifyActivity) {
        return aadharVerifyActivity.edit_selectDevice;
    }

    public static EditText getDeviceModelNoEditText(AadharVerifyActivity aadharVerifyActivity) {
        return aadharVerifyActivity.edit_deviceModelNo;
    }

    public static EditText getDeviceSerialNoEditText(AadharVerifyActivity aadharVerifyActivity) {
        return aadharVerifyActivity.edit_deviceSerialNo;
    }

    public static LinearLayout getDeviceSerialModelLayout(AadharVerifyActivity aadharVerifyActivity) {
        return aadharVerifyActivity.ll_deviceSerialModelNo;
    }

    public static ImageView getCheckTickImageView(AadharVerifyActivity aadharVerifyActivity) {
        return aadharVerifyActivity.CheckTickImageView;
    }

    public static SlidingUpPanelLayout getPanelLayout(AadharVerifyActivity aadharVerifyActivity) {
        return aadharVerifyActivity.mLayout;
    }

    public static String[] getDeviceType(AadharVerifyActivity aadharVerifyActivity) {
        return aadharVerifyActivity.deviceType;
    }

    /**
     * Returns the value of the first child of the first descendant named tag, e.g. the text inside
     * Data under PidData. A missing tag or an empty element makes the chain throw
     * NullPointerException, which onActivityResult handles in its catch block.
     */
    public static String getValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        return node.getNodeValue();
    }

    public static RelativeLayout getParentLayout(AadharVerifyActivity aadharVerifyActivity) {
        return aadharVerifyActivity.ParentLayout;
    }

    private void TatvikFinger(){
        // If the capture app's package is installed, requests a fingerprint through the RD service
        // capture action with request code 1, which onActivityResult matches. Otherwise a dialog
        // offers to open the app's store page.
        if (util.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {
            Intent intent=new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            // The options ask for fCount 1 with zero iris and face counts and a 10000 timeout; the
            // reply comes back as the PID_DATA extra.
            intent.putExtra("PID_OPTIONS", "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"1\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>");
            startActivityForResult(intent, 1);
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try{
                        // Opening the store page can throw if no app handles the view intent; that
                        // failure becomes a snackbar.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));}
                    catch(Exception e){
                        new util().snackBar(AadharVerifyActivity.getParentLayout(AadharVerifyActivity.this),"Something went wrong.Please try again later.",R.color.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.show();

        }

    }

}
