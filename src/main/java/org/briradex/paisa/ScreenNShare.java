/*
 * Draws a view onto a white-backed bitmap, saves it as a PNG in a "receipts" folder under the app
 * cache, and offers it through the system chooser using a FileProvider URI. sendImage draws the
 * scroll view's first child, so content scrolled out of sight is included, and it keeps the title
 * bar hidden while drawing. sendSimpleImage draws the given view as it stands.
 */
package org.briradex.paisa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;

/* takes a picture of a receipt and hands it to the share sheet */
public class ScreenNShare {

    // the whole receipt inside the scroll view, drawn without the title bar (its share and close buttons)
    public void sendImage(ScrollView scrollView, View titlebar, Context context) {
        // INVISIBLE keeps the bar's space, so the layout does not change between hiding, drawing
        // and showing it again.
        titlebar.setVisibility(View.INVISIBLE);
        // The child holds the whole content, so its height, not the scroll view's visible height,
        // sets the bitmap size.
        View content = scrollView.getChildAt(0);
        // Math.max(…, 1) avoids a zero size, which createBitmap rejects. A view that has not been
        // laid out yet gives a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(content.getWidth(), 1), Math.max(content.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first because an ARGB_8888 bitmap starts transparent, and areas the
        // view does not paint would stay transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        titlebar.setVisibility(View.VISIBLE);
        share(bitmap, context);
    }

    public void sendSimpleImage(View view, Context context) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        share(bitmap, context);
    }

    private void share(Bitmap bitmap, Context context) {
        try {
            File dir = new File(context.getCacheDir(), "receipts");
            dir.mkdirs();
            // The millisecond timestamp gives each share its own file name, so an earlier shared
            // file is not overwritten.
            File file = new File(dir, "receipt_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            // The authority must equal the package name plus ".fileprovider" as declared for the
            // provider. Otherwise getUriForFile throws and the catch below ends the share.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Grants the chosen receiving app read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "Share Receipt"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
