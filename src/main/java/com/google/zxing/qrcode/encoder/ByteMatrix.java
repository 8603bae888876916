/*
 * Holds a grid of byte cells stored row by row, so every accessor takes (x, y) but indexes
 * matrix[y][x]. Cells can be written as ints or booleans, filled with one value, or printed as
 * text.
 */
package com.google.zxing.qrcode.encoder;

public final class ByteMatrix {

  public final byte[][] matrix;
  public final int width;
  public final int height;

  public ByteMatrix(int width, int height) {
    matrix = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public byte get(int x, int y) {
    return matrix[y][x];
  }

  public byte[][] getArray() {
    return matrix;
  }

  public void set(int x, int y, int value) {
    // The int is cast to a byte, so values outside -128..127 wrap around.
    matrix[y][x] = (byte) value;
  }

  public void set(int x, int y, boolean value) {
    matrix[y][x] = (byte) (value ? 1 : 0);
  }
  
  public void clear(byte value) {
    for (int y = 0; y < height; ++y) {
      for (int x = 0; x < width; ++x) {
        matrix[y][x] = value;
      }
    }
  }

  @Override
  public String toString() {
    // Each cell prints as two characters. The extra 2 is only a size hint, and the builder grows
    // to fit the newlines.
    StringBuilder result = new StringBuilder(2 * width * height + 2);
    for (int y = 0; y < height; ++y) {
      byte[] mY = matrix[y];
      for (int x = 0; x < width; ++x) {
        byte b = mY[x];
        switch (b) {
          case 0:  result.append(" 0"); break;
          case 1:  result.append(" 1"); break;
          // Any value other than 0 or 1 prints as two spaces, so it shows only as a gap.
          default: result.append("  "); break;
        }
      }
      result.append('\n');
    }
    return result.toString();
  }

}
