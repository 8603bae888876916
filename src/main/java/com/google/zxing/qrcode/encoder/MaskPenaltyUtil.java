/*
 * Scores a ByteMatrix for long runs of equal cells along its rows or its columns. It also checks
 * whether a slice of a row or a column holds no cell equal to 1. The range checks clamp their
 * bounds to the array before they scan.
 */
package com.google.zxing.qrcode.encoder;

public final class MaskPenaltyUtil {

  // Every run of 5 or more equal cells adds 3 plus the length beyond 5
  public static int computePenalty(ByteMatrix matrix, boolean isHorizontal) {
    int primaryLimit = isHorizontal ? matrix.getHeight() : matrix.getWidth();
    int secondaryLimit = isHorizontal ? matrix.getWidth() : matrix.getHeight();
    byte[][] array = matrix.getArray();
    int penalty = 0;
    for (int primary = 0; primary < primaryLimit; primary++) {
      int numInRow = 0;
      // For cells holding 0 or 1, -1 never matches, so the first cell of each line opens a new
      // run.
      byte previousValue = -1;
      for (int secondary = 0; secondary < secondaryLimit; secondary++) {
        byte val = isHorizontal ? array[primary][secondary] : array[secondary][primary];
        if (val == previousValue) {
          numInRow++;
        } else {
          if (numInRow >= 5) {
            penalty += 3 + (numInRow - 5);
          }
          numInRow = 1; // Include the current cell in the next sequence
          previousValue = val;
        }
        // Ignore sequences that aren't 5 modules long
      }
      // No later value closes the last run of a line, so it is scored here. For example, a line of
      // 7 equal cells adds 3 + 2 = 5.
      if (numInRow >= 5) {
        penalty += 3 + (numInRow - 5);
      }
    }
    return penalty;
  }

  public static boolean isRangeClear(byte[] array, int from, int to) {
    from = Math.max(from, 0);
    to = Math.min(to, array.length);
    for (int i = from; i < to; i++) {
      if (array[i] == 1) {
        return false;
      }
    }
    return true;
  }

  public static boolean isColumnRangeClear(byte[][] array, int column, int from, int to) {
    from = Math.max(from, 0);
    // to is clamped to the number of rows, not to a row's length, so column must be a valid index
    // in every row scanned.
    to = Math.min(to, array.length);
    for (int row = from; row < to; row++) {
      if (array[row][column] == 1) {
        return false;
      }
    }
    return true;
  }

}
