/*
 * Serves the Android print framework in two steps. onLayout builds a new PDF document for the
 * chosen paper and reports a single page. onWrite then draws the text on that page and writes the
 * PDF to the descriptor the framework gives. The two methods share the pdfDocument and page-size
 * fields, so onWrite needs a layout to have run first. After every write, whether cancelled,
 * failed or finished, onWrite closes the document and sets the field to null.
 */
package org.briradex.paisa;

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
import java.io.IOException;
import java.util.List;

/**
 * Prints a receipt as a one-page PDF: the app name, the header line, then one "label : value"
 * line per row, and the footer line when there is one.
 */
public class MyPrintDocumentAdapter extends PrintDocumentAdapter {
    public Context context;
    public List<PrintDataModel> rows;
    public String header, footer;
    /**
     * Created in onLayout and closed in onWrite, so it is null between a write and the next
     * layout.
     */
    public PdfDocument pdfDocument;
    public int pageWidth, pageHeight;

    public MyPrintDocumentAdapter(Context context, List<PrintDataModel> rows, String header, String footer) {
        this.context = context;
        this.rows = rows;
        this.header = header;
        this.footer = footer;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        pdfDocument = new PrintedPdfDocument(context, newAttributes);
        // Mils are thousandths of an inch and PDF points are 1/72 inch, so mils × 72 / 1000 gives
        // points. For example, A4's 8267-mil width becomes 595 points, since integer division
        // drops the fraction.
        pageHeight = newAttributes.getMediaSize().getHeightMils() * 72 / 1000;
        pageWidth = newAttributes.getMediaSize().getWidthMils() * 72 / 1000;
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder("receipt.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(1)
                .build();
        // Passing true tells the framework the content changed, so it calls onWrite again for the
        // new attributes.
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        // Page number 0 is the only page, and it uses the point size worked out in onLayout.
        PdfDocument.Page page = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 0).create());
        if (cancellationSignal.isCanceled()) {
            callback.onWriteCancelled();
            pdfDocument.close();
            pdfDocument = null;
            return;
        }
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setTextSize(24);
        // y is the text baseline in points. Starting at 72 puts the app name one inch from the
        // top, with a left margin of 54 points.
        int y = 72;
        canvas.drawText(context.getString(R.string.app_name), 54, y, paint);
        paint.setTextSize(16);
        // Concatenating with "" means a null header prints as "null" instead of throwing.
        canvas.drawText("" + header, 54, y += 36, paint);
        // Each row adds 26 to y before it is drawn. With the header at 108, y becomes 120 here,
        // the first row sits at 146 and the third at 198. Rows start at x 70, indented from the 54
        // margin.
        y += 12;
        for (PrintDataModel row : rows) {
            canvas.drawText(row.label + " : " + row.value, 70, y += 26, paint);
        }
        // The footer is drawn 40 points below the last row, so with three rows it lands at 238. It
        // is skipped when null or empty, and y is not advanced because nothing follows it.
        if (footer != null && !footer.isEmpty()) {
            canvas.drawText(footer, 54, y + 40, paint);
        }
        pdfDocument.finishPage(page);
        // The finally block closes the document on both the failure return and the normal path.
        // Finished is reported only after writeTo succeeds.
        try {
            pdfDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
        } catch (IOException e) {
            callback.onWriteFailed(e.toString());
            return;
        } finally {
            pdfDocument.close();
            pdfDocument = null;
        }
        // ALL_PAGES is reported because the single page is written whatever range was requested.
        callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
    }
}
