/*
 * Shows a bill-payment receipt built from the intent extras and can print the same data as a
 * one-page PDF through the Android print framework. init stores the extras in bundle and binds the
 * views; onCreate copies twelve values into text views and adds a helpline line from
 * ProfileSingleton. Tapping the printer icon hands MyPrintDocumentAdapter to PrintManager. The
 * framework then calls onLayout, which creates the PDF and computes the page size, and then
 * onWrite, which draws through drawPage and writes to the supplied file. Done and Back both bring
 * up MainActivity with a balance-refresh flag.
 */
package org.briradex.paisa.bbps.transactionReceipt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.briradex.paisa.MainActivity;
import org.briradex.paisa.R;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

public class TransactionReceiptActivity extends AppCompatActivity {

    public TextView inquiryDetails;
    /**
     * Extras from the launching intent, set in init; onCreate and drawPage both read it, so the
     * printout uses the values the screen was opened with.
     */
    public Bundle bundle;
    public Button DoneButton;
    public ImageView iv_printer;

    public TextView TransactionRefIdTextView;
    public TextView CustomerNameTextView;
    public TextView MobileNumberTextView;
    public TextView BillerNameTextView;
    public TextView BillNumberTextView;
    public TextView BillDueDateTextView;
    public TextView BillAmountTextView;
    public TextView TotalAmountTextView;
    public TextView PaymentStatusTextView;
    public TextView BillDateTextView;
    public TextView BillPeriodTextView;
    public TextView BillPaidDateTimeTextView;


    public Context context = this;
    public ConnectivityReceiver receiver;

    private void init() {
        // onCreate calls getString on this without a null check, so the screen expects to be
        // launched with extras.
        bundle = getIntent().getExtras();
        TransactionRefIdTextView = findViewById(R.id.TransactionRefIdTextView);
        BillerNameTextView = findViewById(R.id.BillerNameTextView);
        MobileNumberTextView = findViewById(R.id.MobileNumberTextView);
        BillNumberTextView = findViewById(R.id.BillNumberTextView);
        BillDueDateTextView = findViewById(R.id.BillDueDateTextView);
        BillAmountTextView = findViewById(R.id.BillAmountTextView);
        TotalAmountTextView = findViewById(R.id.TotalAmountTextView);
        PaymentStatusTextView = findViewById(R.id.PaymentStatusTextView);
        BillDateTextView = findViewById(R.id.BillDateTextView);
        BillPeriodTextView = findViewById(R.id.BillPeriodTextView);
        CustomerNameTextView = findViewById(R.id.CustomerNameTextView);
        BillPaidDateTimeTextView = findViewById(R.id.BillPaidDateTimeTextView);

        inquiryDetails = findViewById(R.id.inquiryDetails);

        DoneButton = findViewById(R.id.DoneButton);
        iv_printer = findViewById(R.id.iv_printer);
    }

    /**
     * CLEAR_TOP removes activities above an existing MainActivity in the task, and SINGLE_TOP lets
     * that instance receive the intent instead of being recreated; RefreshBalance=true travels
     * with it.
     */
    private void toMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("RefreshBalance", true);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, then toMain brings MainActivity forward, so Back and
        // Done end on the same screen.
        super.onBackPressed();
        toMain();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_transaction_receipt);


        init();

        TransactionRefIdTextView.setText(bundle.getString("TransactionRefId"));
        CustomerNameTextView.setText(bundle.getString("CustomerName"));
        MobileNumberTextView.setText(bundle.getString("CustomerMobileNo"));
        BillerNameTextView.setText(bundle.getString("BillerName"));
        BillNumberTextView.setText(bundle.getString("BillNumber"));
        BillPeriodTextView.setText(bundle.getString("BillPeriod"));
        BillDateTextView.setText(bundle.getString("BillDate"));
        BillDueDateTextView.setText(bundle.getString("BillDueDate"));
        BillAmountTextView.setText(bundle.getString("BillAmount"));
        PaymentStatusTextView.setText(bundle.getString("PaymentStatus"));
        TotalAmountTextView.setText(bundle.getString("TotalBillAmount"));
        BillPaidDateTimeTextView.setText(bundle.getString("BillPayDateTime"));
        // The helpline text comes from the profile singleton, not from the extras, so it shows the
        // current profile's email and mobile number.
        inquiryDetails .setText("Helpline - Email: "+ ProfileSingleton.getInstance().getEmailId()+", Phone: "+ProfileSingleton.getInstance().getMobileNo());
        DoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done only starts MainActivity. This activity is removed by CLEAR_TOP only when
                // MainActivity is already beneath it in the task.
                TransactionReceiptActivity.this.toMain();
            }
        });
        iv_printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                printDocument(view);
            }
        });
    }





    public void printDocument(View view) {
        //obtain a global reference to the print document service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PrintManager printManager = (PrintManager) this
                    .getSystemService(Context.PRINT_SERVICE);
            //set job name, which will be displayed in the print queue
            String jobName = this.getString(R.string.app_name) + " Document";
            //start a print job, passing in a PrintDocumentAdapter implementation
            // to handle the generation of a print document
            printManager.print(jobName,
                    new MyPrintDocumentAdapter(this), null);
        } //end if API check
    }

    /**
     * Produces the printout in two framework-driven steps: onLayout prepares the document and
     * reports the page count, and onWrite renders the requested pages and streams the PDF bytes.
     * It is an inner class so drawPage can read the activity's bundle.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public class MyPrintDocumentAdapter extends PrintDocumentAdapter {

        /**
         * Page size in PostScript points (72 per inch), derived from the media size in onLayout
         * and reused for each page in onWrite.
         */
        public int pageHeight;
        public int pageWidth;
        public PdfDocument myPdfDocument;
        /**
         * The adapter never changes this, so onLayout reports one page and onWrite only considers
         * page 0.
         */
        public int totalpages = 1;
        public Context printContext;

        public MyPrintDocumentAdapter(Context context) {
            printContext = context;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes,
                             PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal,
                             LayoutResultCallback callback,
                             Bundle metadata) {
            // A new document is made on each layout pass, because onWrite closes and nulls the
            // previous one; onWrite relies on this, and the framework calls onLayout before
            // onWrite.
            myPdfDocument = new PrintedPdfDocument(printContext, newAttributes);

            // Mils are thousandths of an inch, and the integer division truncates to whole inches
            // before scaling. For example, A4 height 11690 mils gives 11690/1000 = 11, times 72 =
            // 792 points, and width 8270 gives 8 × 72 = 576.
            pageHeight =
                    newAttributes.getMediaSize().getHeightMils() / 1000 * 72;
            pageWidth =
                    newAttributes.getMediaSize().getWidthMils() / 1000 * 72;

            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            if (totalpages > 0) {
                PrintDocumentInfo.Builder builder = new PrintDocumentInfo
                        .Builder("print_output.pdf")
                        .setContentType(
                                PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .setPageCount(totalpages);
                PrintDocumentInfo info = builder.build();
                // true tells the framework the layout changed, so it asks for a fresh write.
                callback.onLayoutFinished(info, true);
            } else {
                callback.onLayoutFailed("Page count is zero.");
            }
        }

        @Override
        public void onWrite(final PageRange[] pageRanges,
                            final ParcelFileDescriptor destination,
                            final CancellationSignal cancellationSignal,
                            final WriteResultCallback callback) {
            // Page indices are 0-based, and only indices inside a requested range are drawn, so a
            // request that excludes page 0 yields a document with no pages.
            for (int i = 0; i < totalpages; i++) {
                if (pageInRange(pageRanges, i)) {
                    PdfDocument.PageInfo newPage = new PdfDocument.PageInfo.
                            Builder(pageWidth, pageHeight, i).create();

                    PdfDocument.Page page =
                            myPdfDocument.startPage(newPage);

                    // On cancel, the page already started is finished before the document is
                    // closed and dropped, and the method returns without writing anything.
                    if (cancellationSignal.isCanceled()) {
                        callback.onWriteCancelled();
                        myPdfDocument.finishPage(page);
                        myPdfDocument.close();
                        myPdfDocument = null;
                        return;
                    }
                    drawPage(page, i);
                    myPdfDocument.finishPage(page);
                }
            }
            try {
                // The stream wraps the destination's descriptor; the loop has finished every page
                // it started, which writeTo needs.
                myPdfDocument.writeTo(new FileOutputStream(
                        destination.getFileDescriptor()));
            } catch (IOException e) {
                callback.onWriteFailed(e.toString());
                return;
            } finally {
                // finally closes the document after both success and failure, so the failure
                // return still releases it; only success reaches onWriteFinished with the
                // requested ranges.
                myPdfDocument.close();
                myPdfDocument = null;
            }
            callback.onWriteFinished(pageRanges);
        }

        private void drawPage(PdfDocument.Page page,
                              int pagenumber) {
            Canvas canvas = page.getCanvas();

            // The title is drawn at x = 54 with baseline y = 72, in text size 30.
            int titleBaseLine = 72;
            int leftMargin = 54;

            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(30);
            canvas.drawText("Transaction Receipt",
                    leftMargin, titleBaseLine, paint);



            Paint bodyPaint = new Paint();
            bodyPaint.setTextSize(16);
            // Each body row k (0 to 12) sits at x = 70, y = 72 + 40 + 30·k, so TransRefId is at
            // 112 and Bill Paid Date Time at 112 + 360 = 472. A missing extra gives null, which
            // the concatenation prints as the text "null".
            int topMargin   = 40;
            int columnBase  = 70;
            int heightSpace = 30;

            // The printed values come from the intent extras: those shown on screen and the partner
            // reference.
            canvas.drawText("TransRefId : "+bundle.getString("TransactionRefId"),
                    columnBase, titleBaseLine+topMargin, bodyPaint);

            canvas.drawText("Partner Ref : "+bundle.getString("MahagramRef"),
                    columnBase, titleBaseLine+topMargin+heightSpace, bodyPaint);

            canvas.drawText("Biller Name : "+bundle.getString("BillerName"),
                    columnBase, titleBaseLine+topMargin+heightSpace*2, bodyPaint);

            canvas.drawText("Mobile Number : "+bundle.getString("CustomerMobileNo"),
                    columnBase, titleBaseLine+topMargin+heightSpace*3, bodyPaint);

            canvas.drawText("Bill Number : "+bundle.getString("BillNumber"),
                    columnBase, titleBaseLine+topMargin+heightSpace*4, bodyPaint);

            canvas.drawText("Bill Due Date : "+bundle.getString("BillDueDate"),
                    columnBase, titleBaseLine+topMargin+heightSpace*5, bodyPaint);

            canvas.drawText("Bill Amount : "+bundle.getString("BillAmount"),
                    columnBase, titleBaseLine+topMargin+heightSpace*6, bodyPaint);

            canvas.drawText("Total Amount : "+bundle.getString("TotalBillAmount"),
                    columnBase, titleBaseLine+topMargin+heightSpace*7, bodyPaint);

            canvas.drawText("Payment Status : "+bundle.getString("PaymentStatus"),
                    columnBase, titleBaseLine+topMargin+heightSpace*8, bodyPaint);

            canvas.drawText("Bill Date : "+bundle.getString("BillDate"),
                    columnBase, titleBaseLine+topMargin+heightSpace*9, bodyPaint);

            canvas.drawText("Bill Period : "+bundle.getString("BillPeriod"),
                    columnBase, titleBaseLine+topMargin+heightSpace*10, bodyPaint);

            canvas.drawText("Customer Name : "+bundle.getString("CustomerName"),
                    columnBase, titleBaseLine+topMargin+heightSpace*11, bodyPaint);

            canvas.drawText("Bill Paid Date Time : "+bundle.getString("BillPayDateTime"),
                    columnBase, titleBaseLine + topMargin + heightSpace * 12, bodyPaint);

        }

        private boolean pageInRange(PageRange[] pageRanges, int page) {
            // Both bounds are inclusive. An empty array matches nothing, and PageRange.ALL_PAGES
            // (0 to Integer.MAX_VALUE) matches every index.
            for (int i = 0; i < pageRanges.length; i++) {
                if ((page >= pageRanges[i].getStart()) &&
                        (page <= pageRanges[i].getEnd())) return true;
            }
            return false;
        }
    } //end class MyPrintDocumentAdapter



    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver obtained in onResume and clears the field so the next resume
        // requests another.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // context is this activity, so the cast to Activity always holds.
        new util().checkSession((Activity) context);
        super.onResume();
        //Register BroadcastReceiver to track network connection changes.
        if (receiver == null) {
            // The null check keeps a single receiver per resume/pause cycle instead of replacing
            // the one onPause unregisters.
            receiver = new util().getNoInternetReceiver(context);
        }

    }
}
