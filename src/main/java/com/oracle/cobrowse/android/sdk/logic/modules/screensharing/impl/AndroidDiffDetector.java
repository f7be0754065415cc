/*
 * Finds the changed region between two screen frames and cuts it out of the new frame as an Image
 * carrying its offset. getDifference times the work and delegates to the full scan. The full scan
 * compares the thumbnails of both frames, maps the bounding box of changes to full-bitmap pixels
 * and crops the new full bitmap. With no previous frame, or when resolutions differ, it instead
 * returns the whole new frame pasted onto a white square. createDiffBitmap is a separate step
 * that, given a rectangle, blanks out the pixels that did not change.
 */
package com.oracle.cobrowse.android.sdk.logic.modules.screensharing.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.logic.modules.diagnostic.Diagnostic;
import com.oracle.cobrowse.android.sdk.logic.modules.diagnostic.DiagnosticEvent;
import com.oracle.cobrowse.android.sdk.logic.modules.screensharing.Image;
import com.oracle.cobrowse.android.sdk.logic.modules.screensharing.interfaces.IDifferenceDetector;

/**
 * An instance of this class allows comparing two frames and extracting changed area represented as a result {@link Image}
 */
public class AndroidDiffDetector implements IDifferenceDetector {

	/**
	 * A module context
	 */
	private ModuleContext moduleContext;
	/**
	 * Side length of the square bitmap that createBlankImage allocates; any part of a larger
	 * reference beyond it is cut off at the right and bottom.
	 */
	private int bitmapSize;

	/**
	 * Instance constructor
	 * @param bitmapSize Size of the bitmap representing the screen frame.
	 * @param moduleContext A module context
	 */
	public AndroidDiffDetector(int bitmapSize, ModuleContext moduleContext) {
		this.moduleContext = moduleContext;
		this.bitmapSize = bitmapSize;
		Logger.info("ScreenSharing: Creating Diff detector: " + bitmapSize + "px");
	}

	/**
	 * @param referenceBitmap A new reference bitmap
	 * @return A new bitmap representing the {@code referenceBitmap}
	 */
	private Bitmap createBlankImage(Bitmap referenceBitmap) {
		// Allocates a square of bitmapSize filled with opaque white and copies the reference into
		// its top-left corner at 1:1 scale, because the source and destination rects are the same;
		// any area the reference does not cover stays white. The "blend" timer brackets the work.
		moduleContext.getTimer().start("blend");
		Bitmap b = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFFFFFFFF);

		Rect rect = new Rect(0, 0, referenceBitmap.getWidth(), referenceBitmap.getHeight());
		Canvas c = new Canvas(b);
		Paint p = new Paint();
		c.drawBitmap(referenceBitmap, rect, rect, p);

		moduleContext.getTimer().end("blend");
		return b;
	}

	/**
	 * @return A new random number
	 */
	private long fastRandom() {
		long x = System.nanoTime();
		x ^= (x << 21);
		x ^= (x >>> 35);
		x ^= (x << 4);
		return x;
	}

	/**
	 * Returns null when the thumbnails match everywhere; otherwise returns either the cropped
	 * changed area or a full frame on a white background.
	 */
	private Image getDifferenceImplFullScan(boolean isSameResolution, Image sourceImage, Image newImage) {
		// With no previous frame there is nothing to compare against, so the whole new frame is
		// returned.
		if (sourceImage == null || sourceImage.isNull()) {
			return new Image(createBlankImage(newImage.getBitmap()));
		}

		Bitmap oldBitmap = sourceImage.getThumbnail();
		Bitmap newBitmap = newImage.getThumbnail();

		// Requires both the caller's flag and equal thumbnail dimensions; otherwise pixel rows
		// would not line up, and the full frame is returned instead.
		if (isSameResolution && newBitmap.getWidth() == oldBitmap.getWidth()
				&& newBitmap.getHeight() == oldBitmap.getHeight()) {
			int width = newBitmap.getWidth();
			int height = newBitmap.getHeight();

			int[] colorsOld = new int[width];
			int[] colorsNew = new int[width];
			int[] colorsOld2 = new int[width];
			int[] colorsNew2 = new int[width];

			// Sentinels that mean nothing has been found yet. The start index is the leftmost
			// changed column seen in the top-down pass, the stop index is the rightmost in the
			// bottom-up pass, and the two row values are the first and last changed rows.
			int topMostStartIndex = width;
			int topMostStopIndex = -1;
			int topMostImageRow = -1;
			int topMostImageRow2 = height;

			// Each iteration reads row y for a top-down pass and row height-1-y for a bottom-up
			// pass, so both ends of the change box are found while scanning few rows.
			for (int y = 0; y < height; ++y) {

				// for this y position get the image colors for first row
				oldBitmap.getPixels(colorsOld, 0, width, 0, y, width, 1);
				newBitmap.getPixels(colorsNew, 0, width, 0, y, width, 1);
				// for this y position get the image colors for second row
				oldBitmap.getPixels(colorsOld2, 0, width, 0, height - 1 - y, width, 1);
				newBitmap.getPixels(colorsNew2, 0, width, 0, height - 1 - y, width, 1);

				for (int x = 0; x < width; ++x) {
					int x2 = width - 1 - x;
					// Once x is right of the known left edge and its mirror x2 is left of the
					// known right edge, no remaining column in this row can widen the box, so the
					// row is abandoned.
					if ((x > topMostStartIndex && x2 < topMostStopIndex)) {
						break;
					}
					// pixel differences height
					if ((x < topMostStartIndex)
							&& colorsOld[x] - colorsNew[x] != 0) {
						// The first differing row of the top pass becomes the top edge; later rows
						// only move the left edge further left.
						if (topMostImageRow == -1) {
							topMostImageRow = y;
						}
						topMostStartIndex = x;
					}
					if ((x2 > topMostStopIndex)
							&& colorsOld2[x2] - colorsNew2[x2] != 0) {
						// Mirrors the top pass: the first differing row met going up from the
						// bottom is the bottom edge, and later rows only push the right edge
						// further right.
						if (topMostImageRow2 == height) {
							topMostImageRow2 = (height - 1 - y);
						}
						topMostStopIndex = x2;
					}
				}
				// Stops once the top pass has gone past the bottom edge and the bottom pass has
				// gone past the top edge; both passes have then covered every row between the
				// edges, so the left and right edges are final.
				if (y > topMostImageRow2 && height - 1 - y < topMostImageRow) {
					break;
				}
			}
			// Any sentinel still in place means no pixel differed.
			if (topMostImageRow < 0 || topMostImageRow2 >= height || topMostStopIndex < 0 || topMostStartIndex >= width) {
				return null;
			}
			// Ensure we have at least one pixel of border around the area
			Bitmap newBitmapFull = newImage.getBitmap();
			// Pads the box by two thumbnail cells, clamped at zero, then multiplies by 4 to get
			// full-bitmap coordinates; for example, left index 5 becomes 3, giving left = 12,
			// while index 1 becomes 0.
			if (topMostStartIndex > 1) {
				topMostStartIndex = topMostStartIndex - 2;
			} else {
				topMostStartIndex = 0;
			}
			int left = topMostStartIndex * 4;

			if (topMostImageRow > 1) {
				topMostImageRow = topMostImageRow - 2;
			} else {
				topMostImageRow = 0;
			}
			int top = topMostImageRow * 4;

			// Right and bottom get the same padding but are clamped only after scaling, to the
			// last pixel of the full bitmap; for example, right index 10 becomes 12, giving right
			// = 48, so with left = 12 the width is 48 - 12 + 1 = 37.
			topMostStopIndex = topMostStopIndex + 2;
			int right = topMostStopIndex * 4;
			topMostImageRow2 = topMostImageRow2 + 2;
			int bottom = topMostImageRow2 * 4;

			if (right >= newBitmapFull.getWidth()) {
				right = newBitmapFull.getWidth() - 1;
			}
			if (bottom >= newBitmapFull.getHeight()) {
				bottom = newBitmapFull.getHeight() - 1;
			}

			int differenceSourceRectWidth = right - left + 1;
			int differenceSourceRectHeight = bottom - top + 1;
			// The crop is returned together with its left and top offset within the full frame.
			Image gtdImage = new Image(Bitmap.createBitmap(newImage.getBitmap(), left, top, differenceSourceRectWidth,
					differenceSourceRectHeight), left, top);
			return gtdImage;
		} else {
			return new Image(createBlankImage(newImage.getBitmap()));
		}
	}

	@Override
	public Bitmap createDiffBitmap(Bitmap oldBitmap, Bitmap newBitmapFull, Rect differenceSourceRect) {
		try {

			// per rectangle
			final int[] pixels = new int[(differenceSourceRect.width() * differenceSourceRect.height())];
			final int[] pixels2 = new int[(differenceSourceRect.width() * differenceSourceRect.height())];


			newBitmapFull.getPixels(pixels, 0, differenceSourceRect.width(), differenceSourceRect.left, differenceSourceRect.top, differenceSourceRect.width(), differenceSourceRect.height());
			oldBitmap.getPixels(pixels2, 0, differenceSourceRect.width(), differenceSourceRect.left, differenceSourceRect.top, differenceSourceRect.width(), differenceSourceRect.height());

			/**
			 * @todo avoid iterating over the whole bitmap, try filling a diff bitmap with
			 *       copy of new bitmap and iterate only other difference area.
			 */
			long skipped = 0;
			for (int y = 0; y < differenceSourceRect.height(); y++) {
				int stretch = differenceSourceRect.width() * y;

				for (int x = 0; x < differenceSourceRect.width(); x++) {
					int pos = stretch + x;
					final int src = pixels[pos];
					// The difference is zero exactly when the two packed ARGB values are equal,
					// even with int overflow. Such pixels become 0, which is fully transparent,
					// and changed pixels keep the new colour.
					final int differenceColor = src - pixels2[pos];
					if (differenceColor == 0) {
						pixels[pos] = 0;
						skipped++;
					}
				}
			}

			Logger.info("Total Skipped pixels: " + skipped + " (" + ((float) skipped / (differenceSourceRect.height() * differenceSourceRect.width())) + "%)");
			int x = differenceSourceRect.width();
			int y = differenceSourceRect.height();
			// The result has the rectangle's size and takes the old bitmap's config.
			return Bitmap.createBitmap(pixels, x, y, oldBitmap.getConfig());
		} catch (OutOfMemoryError e) {
			// On allocation failure the error is logged and reported as a SessionError diagnostic,
			// and null is returned.
			Logger.error("Can't allocate memory for PNG diff region", e);
			Diagnostic.addEvent(new DiagnosticEvent("SessionError")
					.addParam("ErrorCode", "(OutOfMemoryError) Can't allocate memory for PNG diff region")
					.addParam("ErrorMessage", e.getMessage()), 2);
		}

		return null;
	}

	@Override
	public Image getDifference(boolean isSameResolution, Image sourceImage, Image gtdImage) {
		// Times the full scan under "diff"; the result is null when nothing changed.
		moduleContext.getTimer().start("diff");
		Image res = getDifferenceImplFullScan(isSameResolution, sourceImage, gtdImage);
		moduleContext.getTimer().end("diff");
		return res;
	}
}
