package com.melvaren.bluetoothprinter;

/**
 * Turns colour pixels into one byte a pixel, 1 for a dark pixel to print and 0 for paper, the
 * form packMonochromeBits reads.
 */
public class PixelConverter
{
    public static void convertPixels(int[] colorPixels, int width, int height, byte[] grayBytes)
    {
        // colorPixels is read row by row with no padding. grayBytes must hold at least width *
        // height entries.
        for (int i = 0; i < width * height; i++)
        {
            // Same mid-grey cutoff as ImageProcessor; pixels under half alpha give 0.
            grayBytes[i] = (byte) (ImageProcessor.luminance(colorPixels[i]) < 128 ? 1 : 0);
        }
    }
}
