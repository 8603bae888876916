/*
 * Lays two images side by side in one bitmap whose width fits a printer line. The constructor
 * clamps negative column weights to zero, forces the print width into the 384 to 576 range and
 * splits that width between the columns by weight. createBitmap then validates the columns, scales
 * any image wider than its column and aligns each image within its column width. Finally it joins
 * the two horizontally. On invalid input createBitmap returns null and leaves the reason in
 * errorMessage.
 */
package com.melvaren.bluetoothprinter;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class ImageTableRenderer 
{
	public PrintImageColumn column1 = null;
	public PrintImageColumn column2 = null;
	
	public int column1Width = 0;
	public int column2Width = 0;
	
	/**
	 * Empty until createBitmap rejects its input; after that it holds the reason for the null
	 * result.
	 */
	public String errorMessage = "";
	
	public ImageTableRenderer(int printWidth, 
			PrintImageColumn col1, PrintImageColumn col2) 
	{
		DebugLog.debugMode = false;
		DebugLog.logTrace();
		
		DebugLog.logTrace("PW : " + printWidth);
		DebugLog.logTrace("CW-1 : " + col1.widthPercent);
		DebugLog.logTrace("CW-2 : " + col2.widthPercent);
		
		this.column1 = col1;
		this.column2 = col2;
				
		if (this.column1.widthPercent < 0) 
		{
			this.column1.widthPercent = 0;
		}
		
		if (this.column2.widthPercent < 0) 
		{
			this.column2.widthPercent = 0;
		}
		
		int pWidth = printWidth;
		
		// Any width outside 384..576 falls back to 384, so both 300 and 600 become 384.
		if (pWidth < 384 || pWidth > 576) 
		{
			pWidth = 384;
		}
		
		float totColWt = this.column1.widthPercent + this.column2.widthPercent;
		
		DebugLog.logTrace("CALC TOT WEIGHT : " + totColWt);		
		
		// Column 1 gets its share truncated and column 2 takes the rest, so the two widths add up
		// to pWidth. For example, with 576 and weights 30 and 70, column 1 is (int)(5.76 * 30) =
		// 172 and column 2 is 404.
		this.column1Width = (int) (((float) pWidth / totColWt) * this.column1.widthPercent);
		this.column2Width = pWidth - this.column1Width;
		
		DebugLog.logTrace("CALC BMP WIDTH-1 : " + this.column1Width);		
		DebugLog.logTrace("CALC BMP WIDTH-2 : " + this.column2Width);
	}
	
	public Bitmap createBitmap() 
	{
		DebugLog.logTrace();
		
		Bitmap bmp1 = null;
		Bitmap bmp2 = null;
		
		int bmp1w = 0;
		int bmp1h = 0;
		
		int bmp2w = 0;
		int bmp2h = 0;
		
		int align1 = 0;
		int align2 = 0;
		
		// The checks run in this order and the first failure wins; each one sets errorMessage and
		// returns null.
		if (this.column1.widthPercent == 0 && this.column2.widthPercent == 0) 
		{
			errorMessage = "Both Column Width cannot be zero";
			DebugLog.logTrace(errorMessage);
			return null;
		}
		
		if (this.column1.bitmap == null && this.column2.bitmap == null) 
		{
			errorMessage = "Both Column Images cannot be null";
			DebugLog.logTrace(errorMessage);
			return null;
		}
		
		if (this.column1.widthPercent > 0 && this.column1.bitmap == null) 
		{
			errorMessage = "Column 1 Image cannot be null when width > 0";
			DebugLog.logTrace(errorMessage);
			return null;
		}
		
		if (this.column2.widthPercent > 0 && this.column2.bitmap == null) 
		{
			errorMessage = "Column 2 Image cannot be null when width > 0";
			DebugLog.logTrace(errorMessage);
			return null;
		}
		
		if (this.column1.widthPercent > 0 && (this.column1.bitmap.getWidth() <= 0 || this.column1.bitmap.getHeight() <= 0)) 
		{
			errorMessage = "Column 1 Image Invalid";
			DebugLog.logTrace(errorMessage);
			return null;
		}
		
		// a column of zero width may come without an image
		bmp1h = (this.column1.bitmap != null) ? this.column1.bitmap.getHeight() : 0;
		
		if (this.column2.widthPercent > 0 && (this.column2.bitmap.getWidth() <= 0 || this.column2.bitmap.getHeight() <= 0)) 
		{
			errorMessage = "Column 2 Image Invalid";
			DebugLog.logTrace(errorMessage);
			return null;
		}
		
		bmp2h = (this.column2.bitmap != null) ? this.column2.bitmap.getHeight() : 0;
		
		// The taller of the two input heights is passed as the height bound whenever either image
		// is scaled.
		int maxHeight = Math.max(bmp1h, bmp2h);
		
		DebugLog.logTrace("CALC BMP HEIGHT : " + maxHeight);
		
		// The column alignment maps to code 1 for centre, 2 for right or opposite and 0 for any
		// other value; alignBitmap takes these codes.
		if (this.column1Width > 0 && (this.column1.bitmap != null)) 
		{
			switch(this.column1.alignment) 
			{
				case ALIGN_CENTER: 
				{
					align1 = 1;
					break;
				}
				
				case ALIGN_RIGHT: 
				case ALIGN_OPPOSITE: 
				{
					align1 = 2;
					break;
				}
				
				default: 
				{
					align1 = 0;
					break;
				}
			}
			
			bmp1w = this.column1.bitmap.getWidth();
			
			// Only images wider than the column are scaled down, keeping their ratio; narrower
			// ones go to alignBitmap at their own size. The scaled image replaces column1.bitmap,
			// so the caller's column object sees the new bitmap.
			if (bmp1w > this.column1Width) 
			{
				this.column1.bitmap = ImageProcessor.scaleBitmapAndKeepRatio(
						this.column1.bitmap, maxHeight, this.column1Width);
			}
			
			bmp1 = ImageProcessor.alignBitmap(this.column1.bitmap, this.column1Width, 
					align1, true, false);
			
			DebugLog.logTrace("INP BMP WIDTH-1 : " + this.column1.bitmap.getWidth());
			DebugLog.logTrace("INP BMP HEIGHT-1 : " + this.column1.bitmap.getHeight());
			DebugLog.logTrace("CALC BMP WIDTH-1 : " + bmp1.getWidth());		
			DebugLog.logTrace("CALC BMP HEIGHT-1 : " + bmp1.getHeight());		
		}
		
		if (this.column2Width > 0 && (this.column2.bitmap != null)) 
		{
			switch(this.column2.alignment) 
			{
				case ALIGN_CENTER: 
				{
					align2 = 1;
					break;
				}
				
				case ALIGN_RIGHT: 
				case ALIGN_OPPOSITE: 
				{
					align2 = 2;
					break;
				}
				
				default: 
				{
					align2 = 0;
					break;
				}
			}
			
			bmp2w = this.column2.bitmap.getWidth();
			
			if (bmp2w > this.column2Width) 
			{
				this.column2.bitmap = ImageProcessor.scaleBitmapAndKeepRatio(
						this.column2.bitmap, maxHeight, this.column2Width);
			}
			
			bmp2 = ImageProcessor.alignBitmap(this.column2.bitmap, this.column2Width, 
					align2, true, false);
			
			DebugLog.logTrace("INP BMP WIDTH-2 : " + this.column2.bitmap.getWidth());
			DebugLog.logTrace("INP BMP HEIGHT-2 : " + this.column2.bitmap.getHeight());
			DebugLog.logTrace("CALC BMP WIDTH-2 : " + bmp2.getWidth());		
			DebugLog.logTrace("CALC BMP HEIGHT-2 : " + bmp2.getHeight());				
		}
		
		// If only one column produced a bitmap, that bitmap is returned alone without merging.
		if (bmp1 != null && bmp2 == null) 
		{
			return bmp1;
		}
		
		if (bmp2 != null && bmp1 == null) 
		{
			return bmp2;
		}
		
		// Otherwise the two column bitmaps are merged left to right in column order.
		ArrayList<Bitmap> bmpA = new ArrayList<Bitmap>();
		
		bmpA.add(bmp1);
		bmpA.add(bmp2);
			
		return ImageProcessor.mergeImagesHorizontal(bmpA);
	}
}
