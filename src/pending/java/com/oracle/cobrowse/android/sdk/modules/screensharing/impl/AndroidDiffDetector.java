package com.oracle.cobrowse.android.sdk.modules.screensharing.impl;

import android.graphics.Bitmap;

import com.oracle.cobrowse.android.sdk.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.modules.screensharing.Image;
import com.oracle.cobrowse.android.sdk.modules.screensharing.interfaces.IDifferenceDetector;

/**
 * Compares frames rendered to the window to generate difference images
 * 
 * 
 */
public class AndroidDiffDetector implements IDifferenceDetector {

  /**
   * Rows are compared in horizontal bands of this many pixels, so one band of both frames is held
   * in memory at a time.
   */
  private static final int GRID_SIZE = 32;
  private Bitmap blank;
  private Bitmap bitmap;
  private ModuleContext moduleContext = null;

  /**
   * Initialize the difference detector
   * 
   * @param blankImageSize The size of the blank / place holder image
   * @param moduleContext The module context
   * 
   * 
   */
  public AndroidDiffDetector(int blankImageSize, ModuleContext moduleContext) {
    this.moduleContext = moduleContext;
    blank = null;
    // The placeholder is opaque white; a frame smaller than it leaves white beyond its own width
    // and height.
    blank = Bitmap.createBitmap(blankImageSize, blankImageSize, Bitmap.Config.ARGB_8888);
    int[] pix = new int[blankImageSize * blankImageSize];
    int index;
    for (index = 0; index < pix.length; index++) {
      pix[index] = 0xFFFFFFFF;
    }
    blank.setPixels(pix, 0, blankImageSize, 0, 0, blankImageSize, blankImageSize);
  }

  /**
   * Blends a blank canvas with the bitmap onto the new bitmap
   * 
   * @param bitmap The bitmap to be blended
   * @return The new bitmap
   * 
   * 
   */
  private Bitmap createBlankImage(Bitmap bitmap) {
    moduleContext.getTimer().start("blend");
    int[] pix = new int[bitmap.getWidth() * bitmap.getHeight()];
    bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    // A mutable copy is needed because setPixels throws on an immutable bitmap.
    Bitmap newBlankImage = blank.copy(Bitmap.Config.ARGB_8888, true);
    try {
      // A frame wider or taller than the placeholder makes setPixels throw; the exception is only
      // printed, so the result can stay partly or wholly white.
      newBlankImage.setPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    // Only one result bitmap is kept, so the previously returned one is recycled here and must no
    // longer be used by callers.
    if (this.bitmap != null) {
      this.bitmap.recycle();
      this.bitmap = null;
      System.gc();
    }
    try {
      if (this.bitmap != null) {
        this.bitmap.recycle();
        this.bitmap = null;
        System.gc();
      }
      this.bitmap = Bitmap.createBitmap(newBlankImage);
    } catch (OutOfMemoryError oom) {
      if (this.bitmap != null) {
        this.bitmap.recycle();
        this.bitmap = null;
        System.gc();
      }
      this.bitmap = Bitmap.createBitmap(newBlankImage);
    }
    if (newBlankImage != null) {
      newBlankImage.recycle();
      System.gc();
      Runtime.getRuntime().gc();
    }
    moduleContext.getTimer().end("blend");
    return this.bitmap;
  }

  /**
   * Detects the changed area of the canvas by comparing it to the past frame.
   * 
   * @param isDiff True if the comparison is a difference comparison
   * @param lastImage The previous image
   * @param image The current image
   * @return A new image representing the difference.
   * 
   */
  @Override
  public Image getDifference(boolean isDiff, Image lastImage, Image image) {
    // With no usable previous frame, or when a full frame is requested, the whole frame is sent
    // over the placeholder.
    if (!isDiff || lastImage == null || lastImage.isNull()) {
      return new Image(createBlankImage(image.getBitmap()));
    } else {
      Bitmap oldBM = lastImage.getBitmap();
      Bitmap newBM = image.getBitmap();
      int width = newBM.getWidth();
      int height = newBM.getHeight();
      // Frames of different sizes cannot be compared pixel by pixel, so a full frame is sent
      // instead.
      if (width != oldBM.getWidth() || height != oldBM.getHeight()) {
        return new Image(createBlankImage(image.getBitmap()));
      }
      int gridSize = GRID_SIZE;
      // The last band is shorter when the height is not a multiple of the grid; for example a
      // height of 100 gives 3 full bands of 32 and a final band of 4 rows.
      int lines = height % gridSize;
      int blocks = height / gridSize;
      if (lines != 0) {
        blocks++;
      }
      int[] oldLine = new int[width * gridSize];
      int[] newLine = new int[width * gridSize];
      int gridY;
      boolean found = false;
      // rows are scanned bottom-up, so the first difference found is the lowest one
      int firstYDiff = 0;
      int lastYDiff = 0;
      int firstXDiff = width;
      int lastXDiff = 0;
      boolean diffOnLeft = false;
      for (gridY = blocks - 1; gridY >= 0; --gridY) {
        // Only the bottom band can be the short one.
        int h = ((gridY == blocks - 1 && lines != 0) ? lines : gridSize);
        int yPos = gridY * gridSize, y;
        // copy pixels to oldLine and newLine
        oldBM.getPixels(oldLine, 0, width, 0, yPos, width, h);
        newBM.getPixels(newLine, 0, width, 0, yPos, width, h);
        // now loop over all pixels in both lines
        for (y = h; y > 0; --y) {
          // Pixels are walked right to left, so the first difference in a row is its rightmost one
          // and sets the right edge.
          diffOnLeft = true;
          for (int x = width; x > 0; --x) {
            int i = ((y - 1) * width + (x - 1));
            if (oldLine[i] != newLine[i]) {
              found = true;
              // Coordinates here are one past the pixel index, because x and y count down from
              // width and h to 1.
              lastYDiff = yPos + y;
              if (firstYDiff == 0)
                firstYDiff = lastYDiff;
              if (diffOnLeft) {
                diffOnLeft = false;
                if (lastXDiff < x)
                  lastXDiff = x;
              }
              if (x < firstXDiff)
                firstXDiff = x;
            }
          }
        }
      }
      // A change region one pixel wide or one pixel tall is treated as no change, and an empty
      // Image is returned.
      if (!found || lastXDiff - firstXDiff < 1 || firstYDiff - lastYDiff < 1) {
        return new Image();
      } else {
        // The region is widened by 16 pixels on every side and clamped to the frame; for example a
        // change from x 40 to 50 on a 100-pixel-wide frame gives a crop from 24 to 66.
        int padding = 16;
        int realLeft = Math.max(0, firstXDiff - padding);
        int realTop = Math.max(0, lastYDiff - padding);
        int realRight = Math.min(width, lastXDiff + padding);
        int realBottom = Math.min(height, firstYDiff + padding);
        Bitmap diffBM = Bitmap.createBitmap(newBM, realLeft, realTop, realRight - realLeft, realBottom - realTop);
        // The offset is returned with the crop so the receiver can place it over the previous
        // frame.
        return new Image(diffBM, realLeft, realTop);
      }
    }
  }
}
