/*
 * Draws a receipt onto a single PDF page for the Android print framework. onLayout creates a fresh
 * PrintedPdfDocument for the attributes the user picked and reports one page. onWrite then draws
 * on that document, writes it to the print destination and closes it. Each write therefore depends
 * on the document made by the layout pass before it.
 */
package org.briradex.paisa.singleton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;
import java.util.List;

import org.briradex.paisa.PrintDataModel;

/* Prints a receipt as one PDF page: the status as title, the service name, then "label : value" lines. */
public class PrintAepsFlowReceiptAdapter extends PrintDocumentAdapter {

    public Context context;
    public List<PrintDataModel> list;
    public String status, service;
    /**
     * Created in onLayout and closed at the end of onWrite.
     */
    public PrintedPdfDocument document;

    public PrintAepsFlowReceiptAdapter(Context context, List<PrintDataModel> list, String status, String service) {
        this.context = context;
        this.list = list;
        this.status = status;
        this.service = service;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // Replaced on every layout pass, so a change of paper size gives a document of the new
        // size.
        document = new PrintedPdfDocument(context, newAttributes);
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // The page count is fixed at 1, and true marks the layout as changed, so the framework
        // asks for a new write each time.
        callback.onLayoutFinished(new PrintDocumentInfo.Builder("receipt.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(1).build(), true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        PdfDocument.Page page = document.startPage(0);
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setTextSize(18);
        // Coordinates are in points (1/72 inch): x 54 gives a 0.75 inch margin, and the title
        // baseline sits one inch from the top.
        canvas.drawText(status, 54, 72, paint);
        canvas.drawText(service, 54, 96, paint);
        paint.setTextSize(12);
        // Rows start 34 points below the service line and step down 20 points each. The eight rows
        // from AllReceiptActivity end at baseline 130 + 7 × 20 = 270. Nothing splits rows over
        // pages, so all of them must fit on page 0.
        int y = 130;
        for (PrintDataModel line : list) {
            canvas.drawText(line.label + " : " + line.value, 54, y, paint);
            y += 20;
        }
        document.finishPage(page);
        try {
            document.writeTo(new FileOutputStream(destination.getFileDescriptor()));
            // The requested page ranges are not checked; the single page is reported as all pages.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (Exception e) {
            callback.onWriteFailed(e.toString());
        } finally {
            // Runs on both success and failure.
            document.close();
        }
    }
}
