package com.google.zxing.qrcode.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MaskPenaltyUtilTest {

    @Test
    public void runsOfFiveOrMoreArePenalised() {
        // row 0: seven dark cells then one light; row 1: alternating; row 2: four, then four
        ByteMatrix matrix = new ByteMatrix(8, 3);
        for (int x = 0; x < 8; x++) {
            matrix.set(x, 0, x < 7);
            matrix.set(x, 1, x % 2 == 0);
            matrix.set(x, 2, x < 4);
        }
        // Row 0 has a run of 7, which scores 3 + (7 - 5) = 5. Row 1's alternation and row 2's runs
        // of 4 score nothing.
        assertEquals(3 + 2, MaskPenaltyUtil.computePenalty(matrix, true));
        // columns are three cells high: no run reaches five
        assertEquals(0, MaskPenaltyUtil.computePenalty(matrix, false));

        // a run reaching the end of the line counts too
        ByteMatrix light = new ByteMatrix(1, 6);
        // One column of six light cells: 3 + (6 - 5) = 4.
        assertEquals(3 + 1, MaskPenaltyUtil.computePenalty(light, false));
    }

    @Test
    public void rangesAreClearUnlessADarkCellLiesInThem() {
        // Only the value 1 counts as dark. The 2 at index 4 leaves a range clear.
        byte[] row = {0, 0, 1, 0, 2};
        // The start is clamped to 0 and the end is exclusive, so only indices 0 and 1 are checked.
        assertTrue(MaskPenaltyUtil.isRangeClear(row, -3, 2));
        assertFalse(MaskPenaltyUtil.isRangeClear(row, 1, 3));
        // The end is clamped to the row length. Indices 3 and 4 hold 0 and 2, so the range is
        // clear.
        assertTrue(MaskPenaltyUtil.isRangeClear(row, 3, 99));

        // Indexed as grid[y][x]. Column 0 is 0, 0, 1 and column 1 is 1, 0, 0.
        byte[][] grid = {{0, 1}, {0, 0}, {1, 0}};
        // Column 1 from y = 1 checks 0 and 0, so it is clear.
        assertTrue(MaskPenaltyUtil.isColumnRangeClear(grid, 1, 1, 10));
        // Column 0 is clamped to y = 0..2 and meets the 1 at y = 2.
        assertFalse(MaskPenaltyUtil.isColumnRangeClear(grid, 0, -1, 10));
    }
}
