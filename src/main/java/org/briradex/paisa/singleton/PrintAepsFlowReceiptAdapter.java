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

import org.briradex.paisa.PrintDataModel;

import java.io.FileOutputStream;
import java.util.List;

/* prints a receipt: the bank's name, the transaction status and one "label : value" line per row */
public class PrintAepsFlowReceiptAdapter extends PrintDocumentAdapter {
    public Context context;
    public List<PrintDataModel> rows;
    public String status, bankName;
    public PrintedPdfDocument pdfDocument;

    public PrintAepsFlowReceiptAdapter(Context context, List<PrintDataModel> rows, String status, String bankName) {
        this.context = context;
        this.rows = rows;
        this.status = status;
        this.bankName = bankName;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        pdfDocument = new PrintedPdfDocument(context, newAttributes);
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder("receipt.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(1).build();
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        PdfDocument.Page page = pdfDocument.startPage(0);
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setTextSize(14);
        int y = 54;
        canvas.drawText(bankName, 54, y, paint);
        canvas.drawText(status, 54, y += 24, paint);
        paint.setTextSize(11);
        for (PrintDataModel row : rows) {
            canvas.drawText(row.getTitle() + " : " + row.getValue(), 54, y += 18, paint);
        }
        pdfDocument.finishPage(page);
        try {
            pdfDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
        } catch (Exception e) {
            callback.onWriteFailed(e.toString());
            return;
        } finally {
            pdfDocument.close();
            pdfDocument = null;
        }
        callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
    }
}
