package com.melvaren.bluetoothprinter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;

/**
 * Image work for the printer: loading, scaling, aligning on the print width, dithering and
 * packing black pixels into ESC/POS raster bytes (GS v 0: width/8 bytes a row, leftmost pixel
 * in the high bit, a set bit prints black).
 */
public class ImageProcessor
{
    /**
     * Static, so setMaxImgPrintWidth changes the width for every later scaleImage and textToBitmap
     * call.
     */
    private static int maxImgPrintWidth = 384;

    public static void setMaxImgPrintWidth(int width)
    {
        maxImgPrintWidth = width;
    }

    /**
     * Returns null when the file cannot be decoded.
     */
    public static Bitmap LoadImage(String fileName)
    {
        return BitmapFactory.decodeFile(fileName);
    }

    // Transparent pixels count as white paper
    static int luminance(int color)
    {
        // Pixels under half alpha count as well, not only fully transparent ones.
        if (Color.alpha(color) < 128)
        {
            return 255;
        }
        // The weights sum to 1000, so the result stays in 0..255. For example, pure red gives 255
        // * 299 / 1000 = 76.
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    /**
     * A pixel darker than threshold prints black, or white when invert is set. Pixels past the
     * last full byte of a row are dropped, as the raster header counts width/8 bytes.
     */
    public static byte[] BinarizeBWImage(Bitmap bitmap, boolean invert, int threshold)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // For example, width 390 gives bpl 48, so columns 384..389 are not printed.
        int bpl = width / 8;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // A new array is all zero, so every pixel not set below prints white.
        byte[] raster = new byte[bpl * height];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < bpl * 8; x++)
            {
                // The != works as XOR: invert swaps which side of the threshold sets the bit.
                if ((luminance(pixels[y * width + x]) < threshold) != invert)
                {
                    // Pixel x goes into byte x/8 at mask 0x80 >> x%8. For example, x = 10 sets
                    // 0x20 in byte 1.
                    raster[y * bpl + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return raster;
    }

    public static byte[] BinarizeBWImage(Bitmap bitmap)
    {
        // Mid-grey threshold, not inverted.
        return BinarizeBWImage(bitmap, false, 128);
    }

    public static byte[] toRasterBytes(Bitmap bitmap)
    {
        return BinarizeBWImage(bitmap);
    }

    /**
     * Packs the dots of a dithered image.
     */
    public static byte[] toGrayBytes(Bitmap bitmap)
    {
        // Same packing as toRasterBytes. Nothing is dithered here, so the bitmap should already be
        // black and white, e.g. from ditherBitmap.
        return BinarizeBWImage(bitmap);
    }

    /**
     * Floyd-Steinberg dithering to black and white; returns null for null.
     */
    public static Bitmap ditherBitmap(Bitmap bitmap)
    {
        if (bitmap == null)
        {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Luminance is kept apart in ints, so spread error may push values under 0 or over 255
        // without clamping. The < 128 test still works on them.
        int[] lum = new int[w * h];
        for (int i = 0; i < lum.length; i++)
        {
            lum[i] = luminance(pixels[i]);
        }

        for (int y = 0; y < h; y++)
        {
            for (int x = 0; x < w; x++)
            {
                int i = y * w + x;
                int value = lum[i] < 128 ? 0 : 255;
                // Example: lum 100 becomes black with err 100. The neighbours get 43, 18, 31 and
                // 6, since integer division drops the remainders (98 of 100 is passed on).
                int err = lum[i] - value;
                pixels[i] = value == 0 ? Color.BLACK : Color.WHITE;
                // Each bounds check drops the share that would fall outside the image.
                if (x + 1 < w)
                {
                    lum[i + 1] += err * 7 / 16;
                }
                if (y + 1 < h)
                {
                    if (x > 0)
                    {
                        lum[i + w - 1] += err * 3 / 16;
                    }
                    lum[i + w] += err * 5 / 16;
                    if (x + 1 < w)
                    {
                        lum[i + w + 1] += err / 16;
                    }
                }
            }
        }
        // A new bitmap is returned; the input is left as it was.
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Turns a mutable bitmap into pure black and white in place. An image already dithered is
     * split at mid-grey and threshold is not used.
     */
    public static void BinarizeImage(Bitmap bitmap, boolean dithered, boolean invert, int threshold)
    {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // A dithered image is already 0 or 255 a pixel, so mid-grey splits it exactly.
        int limit = dithered ? 128 : threshold;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++)
        {
            pixels[i] = ((luminance(pixels[i]) < limit) != invert) ? Color.BLACK : Color.WHITE;
        }
        // setPixels needs a mutable bitmap; an immutable one makes it throw.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Scales an image wider than the print width down to it, keeping its ratio.
     */
    public static Bitmap scaleImage(Bitmap bitmap)
    {
        // Never scales up: an image at or under the print width comes back as the same object.
        if (bitmap.getWidth() <= maxImgPrintWidth)
        {
            return bitmap;
        }
        // Passing the current height makes the width bind. For example, 800x600 at 384 gives scale
        // 0.48 and a 384x288 result.
        return scaleBitmapAndKeepRatio(bitmap, bitmap.getHeight(), maxImgPrintWidth);
    }

    /**
     * Fits the image into reqWidth x reqHeight, keeping its ratio.
     */
    public static Bitmap scaleBitmapAndKeepRatio(Bitmap bitmap, int reqHeight, int reqWidth)
    {
        // The smaller factor wins, so both sides fit.
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        // Math.max keeps a very thin side at one pixel, since a bitmap of size 0 cannot be
        // created.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    public static Bitmap alignBitmap(Bitmap bitmap, int width, int align, boolean invert)
    {
        // This overload never scales, so a wider image is cropped.
        return alignBitmap(bitmap, width, align, false, invert);
    }

    /**
     * Places the image on a new strip exactly width wide: align 0 left, 1 centre, 2 right. A
     * wider image is scaled down when scaleToFit is set, else cropped. The margin is black when
     * the image is to be printed inverted, so it still prints white. Returns null for null.
     */
    public static Bitmap alignBitmap(Bitmap bitmap, int width, int align, boolean scaleToFit, boolean invert)
    {
        if (bitmap == null)
        {
            return null;
        }
        if (scaleToFit && bitmap.getWidth() > width)
        {
            bitmap = scaleBitmapAndKeepRatio(bitmap, bitmap.getHeight(), width);
        }
        // createBitmap with a config returns a mutable bitmap, so the canvas can draw on it.
        Bitmap out = Bitmap.createBitmap(width, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(invert ? Color.BLACK : Color.WHITE);
        int left = 0;
        if (align == 1)
        {
            // Example: 300 wide on 384 gives left 42. A wider, unscaled image gives a negative
            // left and is cropped evenly on both sides.
            left = (width - bitmap.getWidth()) / 2;
        }
        else if (align == 2)
        {
            // A wider image gives a negative left here and is cropped on its left side.
            left = width - bitmap.getWidth();
        }
        canvas.drawBitmap(bitmap, left, 0, null);
        return out;
    }

    /**
     * Draws the text, wrapped at the print width, black on white.
     */
    public static Bitmap textToBitmap(String text, Layout.Alignment alignment, TextPaint textPaint)
    {
        // Spacing 1.0 plus 0 keeps the font's own line height; includepad false adds no extra top
        // or bottom padding.
        StaticLayout layout = new StaticLayout(text, textPaint, maxImgPrintWidth, alignment, 1.0f, 0.0f, false);
        // Always exactly the print width wide; the height follows the number of wrapped lines.
        Bitmap bitmap = Bitmap.createBitmap(maxImgPrintWidth, layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * Left to right, top-aligned on white, as tall as the tallest image.
     */
    public static Bitmap mergeImagesHorizontal(ArrayList<Bitmap> images)
    {
        // An empty list leaves width and height at 0, and createBitmap then throws.
        int width = 0;
        int height = 0;
        for (Bitmap b : images)
        {
            width += b.getWidth();
            height = Math.max(height, b.getHeight());
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        int x = 0;
        for (Bitmap b : images)
        {
            canvas.drawBitmap(b, x, 0, null);
            x += b.getWidth();
        }
        return out;
    }

    /**
     * Top to bottom, left-aligned on white, as wide as the widest image.
     */
    public static Bitmap mergeImagesVertical(ArrayList<Bitmap> images)
    {
        // An empty list leaves width and height at 0, and createBitmap then throws.
        int width = 0;
        int height = 0;
        for (Bitmap b : images)
        {
            width = Math.max(width, b.getWidth());
            height += b.getHeight();
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        int y = 0;
        for (Bitmap b : images)
        {
            canvas.drawBitmap(b, 0, y, null);
            y += b.getHeight();
        }
        return out;
    }
}
