package com.oracle.cobrowse.android.sdk.logic.modules.screensharing.interfaces;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.oracle.cobrowse.android.sdk.logic.modules.screensharing.Image;

/**
 * Instance of this interface allow evaluating difference between two images.
 */
public interface IDifferenceDetector {
	/**
	 * @param oldBitmap An old bitmap
	 * @param newBitmapFull A new bitmap
	 * @param differenceSourceRect Rectangle, representing the difference area
	 * @return A new difference bitmap
	 */
	public Bitmap createDiffBitmap(Bitmap oldBitmap, Bitmap newBitmapFull, Rect differenceSourceRect);

	/**
	 * @param isSameResolution If both images have the same resolution
	 * @param thumbImage Source image instance
	 * @param fullImage A new image instance
	 * @return An instance of the {@link Image} class, representing the difference between {@code thumbImage} and {@code fullImage}
	 */
	public Image getDifference(boolean isSameResolution, Image thumbImage, Image fullImage);
}
