/*
 * Capture decorator that hides tagged views. The constructor downloads a pattern image in the
 * background and blocks until it arrives. capture then walks the view tree: it draws the
 * backgrounds of groups that have children and recurses into those children. A leaf whose tag
 * equals one of the masking tags is covered by the pattern, stretched to its bounds, instead of
 * being passed to the wrapped capturer.
 */
package com.oracle.cobrowse.android.sdk.logic.modules.masking;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.interfaces.CaptureDecorator;
import com.oracle.cobrowse.android.sdk.logic.interfaces.ICapture;
import com.oracle.cobrowse.android.sdk.logic.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.ui.view.util.Utility;

public class MaskingCapture extends CaptureDecorator {

	private transient Bitmap maskingPattern;
	private ModuleContext moduleContext;
	private transient final Object syncObject;
	private transient String[] mMaskingTags;

	public MaskingCapture(ICapture capturer, String[] maskingTags, ModuleContext iContext) {
		super(capturer);
		syncObject = new Object();
		moduleContext = iContext;
		// The lock is held across execute and wait so that onPostExecute, which needs the same
		// lock, cannot call notifyAll before this thread is waiting. If the wait is interrupted,
		// the constructor returns with the pattern possibly still null, and masked views are then
		// left blank.
		synchronized (syncObject) {
			mMaskingTags = maskingTags;
			new AsyncTask<String, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(String... urls) {
					return getBitmapFromURL(urls[0]);
				}

				@Override
				protected void onPostExecute(Bitmap maskingPattern) {
					synchronized (syncObject) {
						MaskingCapture.this.maskingPattern = maskingPattern;
						syncObject.notifyAll();
					}
				}
			}.execute(moduleContext.getMainServerPath() + Masking.MASKING_PATTERN_URL);
			try {
				this.syncObject.wait();
			} catch (InterruptedException e) {
				Logger.error("Cannot thread activated.", e);
			}
		}
	}

	/**
	 * Scales the downloaded image by the display's scaledDensity, with a floor of one pixel per
	 * side. For example, 16x16 at density 2.0 becomes 32x32, and at density 0.01 it becomes 1x1.
	 * Returns null when the download yields nothing or scaling throws. The context must be an
	 * Activity for the cast to succeed.
	 */
	private Bitmap getBitmapFromURL(String url) {
		Bitmap bitmap = Utility.getBitmapFromUrl(url, moduleContext);
		if (bitmap == null) {
			return null;
		}
		DisplayMetrics metrics = new DisplayMetrics();
		Activity activity = (Activity) moduleContext.getContext();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int dstWidth = Math.max(1, (int) (bitmap.getWidth() * metrics.scaledDensity));
		int dstHeight = Math.max(1, (int) (bitmap.getHeight() * metrics.scaledDensity));
		try {
			return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
		} catch (IllegalArgumentException e) {
			Logger.printStackTrace(e);
		}
		return null;
	}

	@Override
	public void capture(Object context, Canvas canvas) {
		int location[] = new int[2];
		View view = (View) context;

		view.getLocationInWindow(location);
		// Only groups with at least one child take this branch; an empty ViewGroup is handled as a
		// leaf and can be masked.
		if ((context instanceof ViewGroup) && (((ViewGroup) context).getChildCount() > 0)) {
			ViewGroup viewGroup = (ViewGroup) context;

			// The background is skipped for groups that are not shown, but their children are
			// still visited below.
			if (viewGroup.isShown()) {
				Drawable background = viewGroup.getBackground();
				if (background != null) {
					canvas.save();
					canvas.translate(location[0], location[1]);
					background.draw(canvas);
					canvas.restore();
				}
			}

			for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
				View child = viewGroup.getChildAt(i);
				capture(child, canvas);
			}
		} else {
			boolean isSameTag = false;

			// tag.equals(view.getTag()) never matches a view whose tag is null.
			for (String tag : mMaskingTags) {
				if (tag.equals(view.getTag())) {
					isSameTag = true;
					break;
				}
			}

			if (!isSameTag) {
				super.capture(context, canvas);
			} else {
				// A masked view is never handed to the wrapped capturer, so if it is not visible
				// or no pattern is loaded, nothing is drawn in its place.
				Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
				boolean visible = view.getParent().getChildVisibleRect(view, rect, null);
				if (visible && maskingPattern != null) {
					canvas.save();
					canvas.translate(location[0], location[1]);
					Rect src = new Rect(0, 0, view.getWidth(), view.getHeight());
					// A null source rectangle draws the whole pattern, stretched to the view's
					// width and height at its window location.
					canvas.drawBitmap(maskingPattern, null, src, null);
					canvas.restore();
				}
			}
		}
	}
}
