/*
 * Renders a text table of two to six columns into one bitmap for printing. Each constructor stores
 * the columns and a column count. render must set the column pixel widths before rows are built,
 * because buildRow reads them. It sums the column weights, sizes each column, builds one row per
 * line index up to the longest text array and stacks the rows vertically. Each row lays out one
 * cell per column with a StaticLayout and joins the cells horizontally.
 */
package com.melvaren.bluetoothprinter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;

public class TableRenderer 
{
    /**
     * Column parameters; column3 to column6 are read only when columnCount reaches that column's
     * number.
     */
    public PrintColumnParam column1 = null;
    public PrintColumnParam column2 = null;
    public PrintColumnParam column3 = null;
    public PrintColumnParam column4 = null;
    public PrintColumnParam column5 = null;
    public PrintColumnParam column6 = null;
    
    /**
     * Pixel widths set by render from the column weights; they are zero until render runs.
     */
    public int column1Width = 0;
    public int column2Width = 0;
    public int column3Width = 0;
    public int column4Width = 0;
    public int column5Width = 0;
    public int column6Width = 0;
    
    /**
     * Total pixel width that render splits among the columns; each constructor overwrites this 576
     * default.
     */
    public int printWidth = 576;
    
    /**
     * Number of active columns, 2 to 6, set by the constructor; render and buildRow use it to
     * decide which columns to read.
     */
    public int columnCount = 2;
    
    public TableRenderer(int printWidth, PrintColumnParam col1,	PrintColumnParam col2) 
    {
        this.printWidth = printWidth;
        
        this.column1 = col1;
        this.column2 = col2;
        
        this.columnCount = 2;
    }

    public TableRenderer(int printWidth, PrintColumnParam col1, PrintColumnParam col2, PrintColumnParam col3) 
    {
        this.printWidth = printWidth;
        
        this.column1 = col1;
        this.column2 = col2;
        this.column3 = col3;
        
        this.columnCount = 3;
    }
    
    public TableRenderer(int printWidth, PrintColumnParam col1,	PrintColumnParam col2, 
            PrintColumnParam col3, PrintColumnParam col4) 
    {
        this.printWidth = printWidth;
        
        this.column1 = col1;
        this.column2 = col2;
        this.column3 = col3;
        this.column4 = col4;
        
        this.columnCount = 4;
    }
    
    public TableRenderer(int printWidth, PrintColumnParam col1,	PrintColumnParam col2, 
            PrintColumnParam col3, PrintColumnParam col4, PrintColumnParam col5) 
    {
        this.printWidth = printWidth;
        
        this.column1 = col1;
        this.column2 = col2;
        this.column3 = col3;
        this.column4 = col4;
        this.column5 = col5;
        
        this.columnCount = 5;
    }
    
    public TableRenderer(int printWidth, PrintColumnParam col1,	PrintColumnParam col2, 
            PrintColumnParam col3, PrintColumnParam col4, PrintColumnParam col5, PrintColumnParam col6) 
    {
        this.printWidth = printWidth;
        
        this.column1 = col1;
        this.column2 = col2;
        this.column3 = col3;
        this.column4 = col4;
        this.column5 = col5;
        this.column6 = col6;
        
        this.columnCount = 6;
    }
    
    /**
     * Builds the bitmap for one table row. Each active column contributes one cell, in column
     * order, rendered at that column's width.
     */
    private Bitmap buildRow(int row) 
    {
        ArrayList<Bitmap> colBmp = new ArrayList<Bitmap>();
        
        // Rows past the end of a column's texts render a single space, so that column still adds a
        // cell of its full width.
        String text = " ";
        
        // col 1
        
        if (row < this.column1.texts.length) 
        {
            text = this.column1.texts[row];
        }
        
        Bitmap colBmp1 = renderCell(text, 
                this.column1.alignment, this.column1Width, 
                this.column1.fontSize, this.column1.typeface);
        
        colBmp.add(colBmp1);
        
        // col 2
        
        text = " ";
        
        if (row < this.column2.texts.length) 
        {
            text = this.column2.texts[row];
        }
        
        Bitmap colBmp2 = renderCell(text, 
                this.column2.alignment, this.column2Width, 
                this.column2.fontSize, this.column2.typeface);
        
        colBmp.add(colBmp2);
        
        // col 3
        
        if (this.columnCount >= 3) 
        {
            text = " ";
            
            if (row < this.column3.texts.length) 
            {
                text = this.column3.texts[row];
            }
            
            Bitmap colBmp3 = renderCell(text, 
                    this.column3.alignment, this.column3Width, 
                    this.column3.fontSize, this.column3.typeface);
        
            colBmp.add(colBmp3);
        }
        
        // col 4
        
        if (this.columnCount >= 4) 
        {
            text = " ";
            
            if (row < this.column4.texts.length)
            {
                text = this.column4.texts[row];
            }
            
            Bitmap colBmp4 = renderCell(text, 
                    this.column4.alignment, this.column4Width, 
                    this.column4.fontSize, this.column4.typeface);
        
            colBmp.add(colBmp4);
        }
        
        // col 5
        
        if (this.columnCount >= 5) 
        {
            text = " ";
                    
            if (row < this.column5.texts.length) 
            {
                text = this.column5.texts[row];
            }
            
            Bitmap colBmp5 = renderCell(text, 
                    this.column5.alignment, this.column5Width, 
                    this.column5.fontSize, this.column5.typeface);
        
            colBmp.add(colBmp5);
        }
        
        // col 6
        
        if (this.columnCount >= 6) 
        {
            text = " ";
                    
            if (row < this.column6.texts.length) 
            {
                text = this.column6.texts[row];
            }
            
            Bitmap colBmp6 = renderCell(text, 
                    this.column6.alignment, this.column6Width, 
                    this.column6.fontSize, this.column6.typeface);
        
            colBmp.add(colBmp6);
        }
        
        return ImageProcessor.mergeImagesHorizontal(colBmp);
    }
    
    /**
     * Draws text in black on a white bitmap exactly maxWidth wide. The height is whatever
     * StaticLayout needs after wrapping, so longer text gives a taller cell.
     */
    private Bitmap renderCell(String text, Layout.Alignment alig, int maxWidth, int textSize, Typeface font) 
    {
        TextPaint tp = new TextPaint();
        
        tp.setColor(Color.BLACK);
        tp.setTextSize(textSize);
        // Fake bold is switched on when the typeface reports bold, in addition to setting that
        // typeface.
        tp.setFakeBoldText(font.isBold());
        tp.setTypeface(font);
        
        // Line spacing is 1.2 times the font height plus 1 pixel, with font padding included.
        StaticLayout slo = new StaticLayout(text, tp, maxWidth, alig, 1.2f, 1.0f, true);
        
        Bitmap bmp = Bitmap.createBitmap(maxWidth, slo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bcan = new Canvas(bmp);
        
        bcan.drawColor(Color.WHITE);
        slo.draw(bcan);
        
        return bmp;
    }
    
    /**
     * Computes the column widths first and then renders the rows; buildRow depends on those widths
     * already being set.
     */
    public Bitmap render() 
    {
        ArrayList<Bitmap> rows = new ArrayList<Bitmap>();
        
        // parts is the sum of the active columns' weights, and maxLines is the longest text array,
        // which sets the number of rows.
        float parts = this.column1.widthPercent + this.column2.widthPercent;
        int maxLines = Math.max(this.column1.texts.length, this.column2.texts.length);
        
        if (this.columnCount >= 3) 
        {
            maxLines = Math.max(maxLines, this.column3.texts.length);
            parts += this.column3.widthPercent;
        }
        
        if (this.columnCount >= 4) 
        {
            maxLines = Math.max(maxLines, this.column4.texts.length);
            parts += this.column4.widthPercent;
        }
        
        if (this.columnCount >= 5) 
        {
            maxLines = Math.max(maxLines, this.column5.texts.length);
            parts += this.column5.widthPercent;
        }
        
        if (this.columnCount == 6) 
        {
            maxLines = Math.max(maxLines, this.column6.texts.length);
            parts += this.column6.widthPercent;
        }
        
        // printWidth / parts is float division because parts is a float, and each proportional
        // share is truncated. For example, 576 with weights 1, 2 and 4 gives 82, 164 and 330, the
        // last being 576 - 82 - 164.
        this.column1Width = (int) ((printWidth / parts) * this.column1.widthPercent);
        
        // the last column takes the remaining width
        this.column2Width = (printWidth - this.column1Width);
        
        // Each further column replaces the previous column's remainder with that column's
        // proportional share, then takes the new remainder itself.
        if (this.columnCount >= 3) 
        {
            this.column2Width = (int) ((printWidth / parts) * this.column2.widthPercent);
            this.column3Width = (printWidth - this.column1Width - this.column2Width);
        }
        
        if (this.columnCount >= 4) 
        {
            this.column3Width = (int) ((printWidth / parts) * this.column3.widthPercent);
            this.column4Width = (printWidth - this.column1Width - this.column2Width - this.column3Width);
        }
        
        if (this.columnCount >= 5) 
        {
            this.column4Width = (int) ((printWidth / parts) * this.column4.widthPercent);
            this.column5Width = (printWidth - this.column1Width - this.column2Width - this.column3Width - this.column4Width);
        }
        
        if (this.columnCount == 6) 
        {
            this.column5Width = (int) ((printWidth / parts) * this.column5.widthPercent);
            this.column6Width = (printWidth - this.column1Width - this.column2Width - this.column3Width - this.column4Width - this.column5Width);
        }
        
        // With maxLines 0 no rows are built, and an empty list goes to the vertical merge.
        for (int i = 0; i < maxLines; i++) 
        {
            rows.add(this.buildRow(i));
        }
        
        // Rows are stacked top to bottom in line-index order.
        return ImageProcessor.mergeImagesVertical(rows);
    }
}
