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

/**
 * Prints a receipt as one PDF page: the title, the status line, then each label and value.
 */
public class PrintAepsFlowReceiptAdapter extends PrintDocumentAdapter {
    public Context context;
    public List<PrintDataModel> list;
    public String status, title;
    public PrintedPdfDocument pdfDocument;

    public PrintAepsFlowReceiptAdapter(Context context, List<PrintDataModel> list, String status, String title) {
        this.context = context;
        this.list = list;
        this.status = status;
        this.title = title;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        pdfDocument = new PrintedPdfDocument(context, newAttributes);
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(title + ".pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(1).build();
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        PdfDocument.Page page = pdfDocument.startPage(0);
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setTextSize(14);
        int y = 40;
        canvas.drawText(title, 40, y, paint);
        canvas.drawText(status, 40, y += 24, paint);
        paint.setTextSize(11);
        for (PrintDataModel row : list) {
            canvas.drawText(row.label + ": " + row.value, 40, y += 20, paint);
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
