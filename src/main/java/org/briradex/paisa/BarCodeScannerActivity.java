/*
 * Runs a ZXing scan from a button and shows what was read. When the scanner returns to
 * onActivityResult, the scanned text is parsed as XML and the uid attribute of the first
 * PrintLetterBarcodeData element is written to qr_name. An empty scan produces a "not found"
 * toast, and text that cannot be parsed or lacks that element is shown raw in a toast. onResume
 * and onPause create and release the connectivity receiver.
 */
package org.briradex.paisa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BarCodeScannerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Passed when building the connectivity receiver in onResume.
     */
    Context context = this;

    private Button buttonScan;
    private TextView qr_name, qr_address, qr_fromCity, qr_companyName, qr_companyCity;
    /**
     * Built in onCreate with this activity, so the scan result is delivered back to this
     * activity's onActivityResult.
     */
    private IntentIntegrator qrScan;
    protected ConnectivityReceiver receiver;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code appears in qr_name first and is overwritten only when a uid is parsed.
        qr_name.setText("" + requestCode);

        // Returns null for results that did not come from the scanner; those go to the else
        // branch.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            //if qrcode has nothing in it
            if (result.getContents() == null) {
                Toast.makeText(this, "QR Code not found!", Toast.LENGTH_SHORT).show();
            } else {
                String data1 = "";

                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // reject DOCTYPE declarations where the parser supports it, to keep external entities out
                    try {
                        // A parser that does not know this feature throws
                        // ParserConfigurationException, which is ignored so parsing continues with
                        // the factory defaults.
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                    }
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    // The scanned string is turned into UTF-8 bytes because the parser reads from
                    // a stream.
                    InputStream inputStream = new ByteArrayInputStream(result.getContents().getBytes("UTF-8"));
                    Document doc = builder.parse(inputStream);

                    // item(0) is null when no such element exists, so the getAttribute call below
                    // throws and the catch shows the raw text.
                    Element root = (Element) doc.getElementsByTagName("PrintLetterBarcodeData").item(0);
                    String uid = root.getAttribute("uid");
                    data1 += uid;
                    qr_name.setText("" + uid);
                } catch (Exception ex) {
                    // Both malformed XML and a missing element end here, so the user always sees
                    // some scanned content.
                    ex.printStackTrace();
                    // just in case data not parsable as XML
                    data1 = result.getContents();
                    Toast.makeText(this, data1, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        //start scanning
        qrScan.initiateScan();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_code_scanner);
        qr_name = (TextView) findViewById(R.id.qr_name);
        qr_address = (TextView) findViewById(R.id.qr_address);
        qr_fromCity = (TextView) findViewById(R.id.qr_fromCity);
        qr_companyName = (TextView) findViewById(R.id.qr_companyName);
        qr_companyCity = (TextView) findViewById(R.id.qr_companyCity);


        buttonScan = (Button) findViewById(R.id.buttonScan);

        //instantiate the IntentIntegrator(have to pass as activity context
        qrScan = new IntentIntegrator(this);

        //attach OnClick Listener with scan Button(click event of the scan button)
        buttonScan.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters only a receiver that exists, then clears the field so onResume creates a new
        // one.
        if (this.receiver != null)
            unregisterReceiver(this.receiver);
        this.receiver = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        super.onResume();
        // The receiver is created only when the field is null, that is, on first resume or after a
        // pause.
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }
}
