/*
 * Describes one column of text to print: its lines, its share of the paper width, its alignment,
 * its font size and its typeface. Every constructor replaces a width percent outside 0 to 100 with
 * 16. The two shorter constructors fix the font at bold sans-serif, size 22. The two longer ones
 * pass the given size through setFontSize, and the longest stores the typeface it is given.
 */
package com.melvaren.bluetoothprinter;

import android.graphics.Typeface;
import android.text.Layout;

public class PrintColumnParam
{
    public String[] texts;
    /**
     * Every constructor overwrites these initial values, so 33 and 26 never survive construction.
     */
    public int widthPercent = 33;
    public int fontSize = 26;

    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    public Typeface typeface;

    //String[] texts, int widthPercent
    public PrintColumnParam(String[] texts, int widthPercent)
    {
        this.texts = texts;
        this.alignment = Layout.Alignment.ALIGN_NORMAL;

        //default typeface
        this.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

        //default size font
        this.fontSize = 22;

        // The range 0 to 100 is inclusive. For example, 120 or -5 becomes 16, while 0 is kept.
        if(widthPercent < 0 || widthPercent > 100)
        {
            widthPercent = 16;
        }

        this.widthPercent = widthPercent;
    }

    public PrintColumnParam(String[] texts, int widthPercent, Layout.Alignment alignment)
    {
        this.texts = texts;
        this.alignment = alignment;

        this.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

        //default size font
        this.fontSize = 22;

        if(widthPercent < 0 || widthPercent > 100)
        {
            widthPercent = 16;
        }

        this.widthPercent = widthPercent;
    }

    //String[] texts, int widthPercent, Alignment alignment, int fontSize
    public PrintColumnParam(String[] texts, int widthPercent, Layout.Alignment alignment, int fontSize)
    {
        this.texts = texts;
        this.alignment = alignment;

        this.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

        if(widthPercent < 0 || widthPercent > 100)
        {
            widthPercent = 16;
        }

        this.widthPercent = widthPercent;

        setFontSize(fontSize);
    }

    //String[] texts, int widthPercent, Alignment alignment, int fontSize, Typeface typeface
    public PrintColumnParam(String[] texts, int widthPercent, Layout.Alignment alignment, int fontSize, Typeface typeface)
    {
        this.texts = texts;
        this.alignment = alignment;
        // The typeface is stored as passed, with no default. A null here stays null.
        this.typeface = typeface;

        if(widthPercent < 0 || widthPercent > 100)
        {
            widthPercent = 16;
        }

        this.widthPercent = widthPercent;

        setFontSize(fontSize);
    }

    //font size must be between 18 and 38
    //else, we default to size 22
    private void setFontSize(int fontSize)
    {
        // Sizes from 18 to 38 inclusive are kept. For example, 40 becomes 22 and 18 stays 18.
        if (fontSize < 18 || fontSize > 38)
        {
            fontSize = 22;
        }

        this.fontSize = fontSize;
    }

    /**
     * Applies the same 0 to 100 rule as the width check in the constructors.
     */
    private void setWidthPercent(int percent)
    {
        if (percent < 0 || percent > 100)
        {
            percent = 16;
        }
        this.widthPercent = percent;

    }
}
