/*
 * Holds a bitmap with its column width percent and alignment. When these are not given, they
 * default to 50 and centred.
 */
package com.melvaren.bluetoothprinter;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * This class holds an image to be printed in a column of a given width.
 */
public class PrintImageColumn
{
    public Bitmap bitmap;
    public int widthPercent = 50;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

    public PrintImageColumn(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        this.widthPercent = 50;
        this.alignment = Layout.Alignment.ALIGN_CENTER;
    }

    public PrintImageColumn(Bitmap bitmap, int widthPercent)
    {
        this.bitmap = bitmap;
        // The width percent is stored as given, with no range check, unlike the text column class.
        this.widthPercent = widthPercent;
        this.alignment = Layout.Alignment.ALIGN_CENTER;
    }

    public PrintImageColumn(Bitmap bitmap, int widthPercent, Layout.Alignment alignment)
    {
        this.bitmap = bitmap;
        this.widthPercent = widthPercent;
        this.alignment = alignment;
    }
}
