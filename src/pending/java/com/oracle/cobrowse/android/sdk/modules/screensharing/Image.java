package com.oracle.cobrowse.android.sdk.modules.screensharing;

import android.graphics.Bitmap;

/**
 * This class is just a helper class which wraps the Bitmap object and holds
 * some positioning and dimensional information.
 */
public class Image {

	/**
	 * Null until a bitmap is given; isNull() reports that state and ScreenSender.send() drops such
	 * images.
	 */
	private Bitmap image;
	private int x;
	private int y;
	private boolean partial;

	/**
	 * Default Constructor
	 */
	public Image() {
		x = 0;
		y = 0;
		image = null;
		partial = false;
	}
	
	/**
	 * Constructor
	 * @param image The instance of a bitmap object which holds the image data
	 */
	public Image(Bitmap image) {
		x = 0;
		y = 0;
		partial = false;
		this.image = image;
	}
	
	/**
	 * Constructor
	 * @param image The instance of a bitmap object which holds the image data
	 * @param x The X position of the upper left corner of the image
	 * @param y The Y position of the upper left corner of the image
	 */
	public Image(Bitmap image, int x, int y) {
		this.x = x;
		this.y = y;
		// Only this constructor marks the image partial, so a position implies a region of the
		// screen rather than a full screenshot.
		partial = true;
		this.image = image;
	}

	/**
	 * Returns the actual image data as a Bitmap object
	 * @return The actual image data as a Bitmap object
	 */
	public Bitmap getBitmap() {
		return image;
	}
	
	/**
	 * Returns the X position of the upper left corner of the image
	 * @return The X position of the upper left corner of the image
	 */
	public int getX() {
		return x;
	}
	
	
	/**
	 * Returns the Y position of the upper left corner of the image
	 * @return The Y position of the upper left corner of the image
	 */
	public int getY() {
		return y;
	}
	
	/**
	 * Checks if the image object currently holds a Bitmap instance
	 * @return <code>true</code>, if image is not set yet, otherwise 
	 * <code>false</code>.
	 */
	public boolean isNull() {
		return image == null;
	}
	
	/**
	 * Checks if the image is supposed to contain a full screen image or only
	 * the difference between two images. If this returns <code>false</code>, 
	 * that
	 * means, that a complete screenshot is being sent instead of just a
	 * difference.
	 * @return <code>true</code>, if this is a difference between two images,
	 * <code>false</code> if this is a real screenshot.
	 */
	public boolean isPartial() {
		return partial;
	}

	/**
	 * Sets the image data
	 * @param bitmap The image as Bitmap
	 */
	public void setBitmap(Bitmap bitmap) {
		// Cleared first so the copy below always runs, even when an earlier bitmap
		// was held.
		image = null;
		// Copies once; a failed copy leaves the image null, which isNull() reports
		if (image == null) {
			// Each attempt makes a mutable ARGB_8888 copy, so the stored bitmap never shares
			// pixels with the argument; a null argument throws here.
			image = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
	}
}
