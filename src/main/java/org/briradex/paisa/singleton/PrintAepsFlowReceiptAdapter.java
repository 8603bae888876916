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

/* prints a receipt on one page: the service name, the status, then one "label : value" line per row */
public class PrintAepsFlowReceiptAdapter extends PrintDocumentAdapter {
    public Context context;
    public List<PrintDataModel> rows;
    public String status, service;
    public PrintAttributes attributes;

    public PrintAepsFlowReceiptAdapter(Context context, List<PrintDataModel> rows, String status, String service) {
        this.context = context;
        this.rows = rows;
        this.status = status;
        this.service = service;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        attributes = newAttributes;
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        callback.onLayoutFinished(new PrintDocumentInfo.Builder(service + " Receipt.pdf").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(1).build(), true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        PrintedPdfDocument pdf = new PrintedPdfDocument(context, attributes);
        PdfDocument.Page page = pdf.startPage(0);
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setTextSize(12);
        int y = 40;
        canvas.drawText(service, 40, y, paint);
        canvas.drawText(status, 40, y += 20, paint);
        for (PrintDataModel row : rows) {
            canvas.drawText(row.label + " : " + row.value, 40, y += 18, paint);
        }
        pdf.finishPage(page);
        try {
            pdf.writeTo(new FileOutputStream(destination.getFileDescriptor()));
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (Exception e) {
            callback.onWriteFailed(e.toString());
        } finally {
            pdf.close();
        }
    }
}
