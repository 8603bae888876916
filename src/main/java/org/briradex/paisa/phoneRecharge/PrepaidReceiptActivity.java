/*
 * Shows the outcome of a prepaid recharge using values passed as intent extras. onCreate inflates
 * the layout, binds the views through init, picks a status icon and heading from the "Status"
 * extra, fills the detail fields and starts a bounce animation on AnimateLayout. The cross button
 * and the back key both open MainActivity with a request to refresh the balance. The share button
 * captures the scroll view with ScreenNShare after a storage permission check, and the printer
 * button turns the same extras into label/value rows for PrintAepsFlowReceiptAdapter. Each resume
 * checks the session and obtains a connectivity receiver, which onPause unregisters and clears.
 */
package org.briradex.paisa.phoneRecharge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.briradex.paisa.MainActivity;
import org.briradex.paisa.PrintDataModel;
import org.briradex.paisa.R;
import org.briradex.paisa.ScreenNShare;
import org.briradex.paisa.afterTransaction.MyInterpolator;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.PrintAepsFlowReceiptAdapter;
import org.briradex.paisa.util;

public class PrepaidReceiptActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the activity itself. It is the source of the Intent in toMain and is cast back to
     * Activity for the session check.
     */
    public Context context = this;
    public TextView transactionId, referenceId, operatorId, tv_operator, tv_amount, tv_dateTime, tv_status, StatusText, tv_mobileNo;
    public Bundle bundle;
    public ConnectivityReceiver receiver;
    public ImageView StatusImage;
    public ImageView Share;
    public LinearLayout parentLayout;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so
     * results for other requests are ignored.
     */
    public final int PERMISSION_CODE = 1;
    public View cross;
    public LinearLayout AnimateLayout;
    public ScrollView scrollView;
    public View titlebar;
    public ImageView imagePrinter;

    /**
     * Static accessor for the animated layout, used by the delayed Runnable in onCreate.
     */
    public static LinearLayout getAnimateLayout(PrepaidReceiptActivity obj) {
        return obj.AnimateLayout;
    }

    /**
     * Must run after setContentView, because every lookup here searches the inflated layout. It
     * also stores the intent extras in bundle, which the rest of the activity reads without a null
     * check.
     */
    private void init() {
        bundle = getIntent().getExtras();
        AnimateLayout = (LinearLayout) findViewById(R.id.AnimateLayout);
        transactionId = (TextView) findViewById(R.id.transactionId);
        referenceId = (TextView) findViewById(R.id.referenceId);
        operatorId = (TextView) findViewById(R.id.operatorId);
        tv_operator = (TextView) findViewById(R.id.tv_operator);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_dateTime = (TextView) findViewById(R.id.tv_dateTime);
        tv_status = (TextView) findViewById(R.id.tv_status);
        StatusText = (TextView) findViewById(R.id.StatusText);
        tv_mobileNo = (TextView) findViewById(R.id.tv_mobileNo);
        StatusImage = (ImageView) findViewById(R.id.StatusImage);
        cross = findViewById(R.id.cross);
        Share = (ImageView) findViewById(R.id.share);
        parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
        scrollView = (ScrollView) findViewById(R.id.screen);
        titlebar = findViewById(R.id.titlebar);
        imagePrinter = (ImageView) findViewById(R.id.imagePrinter);
        // The activity is the single listener for the cross, share and printer views, and onClick
        // tells them apart by view id.
        cross.setOnClickListener(this);
        Share.setOnClickListener((View.OnClickListener) this);
        imagePrinter.setOnClickListener(this);
    }

    /**
     * PrintManager exists only from KitKat, so older devices get a snackbar instead. Any exception
     * while building the job, such as a missing bundle, is caught and shown as a generic snackbar.
     */
    private void printer(){
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // Get a PrintManager instance
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                String jobName = getString(R.string.app_name) + " Document";
                // Rows are printed in the order they are added. Values come straight from the
                // extras, so a missing key gives a null value in its row.
                ArrayList<PrintDataModel> dataModelsArrayList = new ArrayList<>();
                dataModelsArrayList.add(new PrintDataModel("Transaction Id", bundle.getString("TransactionId")));
                dataModelsArrayList.add(new PrintDataModel("Reference Id", bundle.getString("ReferenceId")));
                dataModelsArrayList.add(new PrintDataModel("Operator Id", bundle.getString("OperatorId")));
                dataModelsArrayList.add(new PrintDataModel("Operator Name", bundle.getString("OperatorName")));
                dataModelsArrayList.add(new PrintDataModel("Mobile Number", bundle.getString("MobileNumber")));
                dataModelsArrayList.add(new PrintDataModel("Date Time", bundle.getString("Date")));
                // Formatted the same way as tv_amount in onCreate, with the rupee sign in front.
                // For example, Amt "199" gives "₹199".
                dataModelsArrayList.add(new PrintDataModel("Amount", "" + "\u20B9" + bundle.getString("Amt")));
                dataModelsArrayList.add(new PrintDataModel("Status", bundle.getString("Status")));


                // The adapter also receives the heading already set on StatusText in onCreate and
                // a fixed title for the receipt.
                PrintDocumentAdapter printAdapter = new
                        PrintAepsFlowReceiptAdapter(PrepaidReceiptActivity.this,
                        dataModelsArrayList, "" + StatusText.getText().toString(), "" + "Prepaid Recharge");
                // Start a print job, passing in a PrintDocumentAdapter implementation
                // to handle the generation of a print document
                printManager.print(jobName, printAdapter, null);
            } else {
                new util().snackBar(parentLayout, "Sorry, your device does not support this feature", R.color.snackBarColor);
            }
        }catch (Exception e){
            new util().snackBar(parentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
        }
    }

    /**
     * From Marshmallow on, storage permission is checked at runtime. The request is made only when
     * neither write nor read is granted; if either one is granted, the screenshot is shared at
     * once. The answer to the request arrives in onRequestPermissionsResult.
     */
    private void shareScreenshot() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
            } else
                new ScreenNShare().sendImage(scrollView, titlebar, this);
        } else
            new ScreenNShare().sendImage(scrollView, titlebar, this);
    }

    /**
     * CLEAR_TOP removes any activities above an existing MainActivity in the task. SINGLE_TOP
     * hands this intent to that instance rather than creating a new one when it is already on top.
     * The RefreshBalance extra travels with the intent either way.
     */
    private void toMain() {
        Intent i = new Intent(context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("RefreshBalance", true);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and toMain still starts MainActivity afterwards, so back
        // always lands on the main screen with a balance refresh.
        super.onBackPressed();
        toMain();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cross:
                toMain();
                break;
            case R.id.share:
                shareScreenshot();
                break;
            case R.id.imagePrinter:
                printer();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepaid_reciept);
        init();
        final Animation myAnim;
        myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // The custom interpolator replaces the one defined in the bounce animation resource.
        MyInterpolator interpolator = new MyInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);
        // Status must be present, because a null value would make equalsIgnoreCase throw. The
        // comparison ignores case, and any value other than the three handled ones leaves the
        // layout's default icon and heading.
        if (bundle.getString("Status").equalsIgnoreCase("Success")) {
            StatusImage.setImageResource(R.drawable.hotel_booked_success);
            // The heading joins TransactionName with the outcome word. For example, "Mobile
            // Recharge" and Success give "Mobile Recharge Successful".
            StatusText.setText("" + bundle.getString("TransactionName") + " Successful");
        } else if (bundle.getString("Status").equalsIgnoreCase("Failed")) {
            StatusImage.setImageResource(R.drawable.icon_wrong);
            StatusText.setText("" + bundle.getString("TransactionName") + " Failed");
        } else if (bundle.getString("Status").equalsIgnoreCase("Pending")) {
            StatusImage.setImageResource(R.drawable.icon_pend);
            StatusText.setText("" + bundle.getString("TransactionName") + " Pending");
        }
        // The animation is posted to the main thread with a 1 ms delay, so it starts after
        // onCreate returns and the layout has been attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PrepaidReceiptActivity.getAnimateLayout(PrepaidReceiptActivity.this).startAnimation(myAnim);
            }
        }, 1);

        transactionId.setText(bundle.getString("TransactionId"));
        referenceId.setText(bundle.getString("ReferenceId"));
        operatorId.setText(bundle.getString("OperatorId"));
        tv_operator.setText(bundle.getString("OperatorName"));
        tv_dateTime.setText(bundle.getString("Date"));
        // Shows the raw Status extra, including its original letter case.
        tv_status.setText(bundle.getString("Status"));
        tv_mobileNo.setText(bundle.getString("MobileNumber"));
        tv_amount.setText("" + "\u20B9" + bundle.getString("Amt"));
    }

    // Unregister the connectivity receiver when the activity pauses
    @Override
    public void onPause() {
        // The field is cleared even when it was already null, so the next onResume always obtains
        // a new receiver.
        super.onPause();
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the write permission was requested, so only the first result is checked. An empty
        // results array, as happens when the request is interrupted, is treated as a denial.
        if (requestCode == PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                new ScreenNShare().sendImage(scrollView, titlebar, this);
            else
                new util().snackBar(parentLayout, "Permission Denied", R.color.snackBarColor);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is checked on every return to this screen, before the connectivity receiver
        // is obtained.
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
    }
}
