/*
 * Capture decorator that hides tagged views in a screen capture. The constructor fetches a pattern
 * image from the main server on an AsyncTask and waits on syncObject until the task stores it.
 * capture then walks the view tree, paints each shown group's background, and draws the pattern
 * over leaf views whose tag matches a masking tag. Every other leaf goes to the wrapped capturer.
 */
package com.oracle.cobrowse.android.sdk.modules.masking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.oracle.cobrowse.android.sdk.CobrowseNetworkHelper;
import com.oracle.cobrowse.android.sdk.helpers.Logger;
import com.oracle.cobrowse.android.sdk.interfaces.CaptureDecorator;
import com.oracle.cobrowse.android.sdk.interfaces.ICapture;
import com.oracle.cobrowse.android.sdk.interfaces.NetworkHelper;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;

public class MaskingCapture extends CaptureDecorator {
	private transient String[] mMaskingTags;
	private transient Bitmap maskingPattern;
	private transient Object  syncObject = new Object();
	private ModuleContext moduleContext;
	private NetworkHelper helper;
	
	public MaskingCapture(ICapture capture, String[] tags, ModuleContext moduleContext) {
		super(capture);
		this.moduleContext = moduleContext;
		helper = new CobrowseNetworkHelper();
		
		// The constructor blocks until the pattern download has finished.
		synchronized (syncObject) {
			mMaskingTags = tags;
			// The lock is held here, so the background thread cannot enter its synchronized block
			// and notify before this thread waits; wait releases the lock.
			maskPatternGetter.execute(moduleContext.getMainServerPath() + Masking.MASKING_PATTERN_URL);
			try {
				// The notify comes from the background thread, so the wait also ends when this
				// constructor is called on the main thread.
				syncObject.wait();
			} catch (InterruptedException e) {
				Logger.error("Cannot thread activated.", e);
			}
		}
	}

	private AsyncTask<String, Void, Bitmap> maskPatternGetter = new AsyncTask<String, Void, Bitmap>() {
		
		@Override
		protected Bitmap doInBackground(String... params) {  // here your code to get your bitmap
			Bitmap result = getBitmapFromURL(params[0]);
			synchronized (syncObject) {
				// A failed download stores null, and capture then draws nothing for masked views
				// instead of the pattern.
				maskingPattern = result;
				syncObject.notify();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			synchronized (syncObject) {
				maskingPattern = result;
				syncObject.notify();
			}
		}
	};
	
	/**
	 * Downloads through helper and returns null when the stream cannot be decoded; the module
	 * context must hold an Activity for the display-metrics cast below.
	 */
	private Bitmap getBitmapFromURL(String encodedURL) {
		helper.init(encodedURL, moduleContext);
		Bitmap bitmap = BitmapFactory.decodeStream(helper.getInputStream());
		helper.shutdown();
		if (bitmap == null) {
			return null;
		}

		//scale for density
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity)moduleContext.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		float scale = metrics.scaledDensity;
		// Example: a 20x20 pattern with scaledDensity 2.0 becomes 40x40; Math.max keeps each side
		// at least 1 pixel.
		int dstWidth = Math.max(1, (int)((float)bitmap.getWidth() * scale));
		int dstHeight = Math.max(1, (int)((float)bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
	}

	@SuppressLint("NewApi")
	@Override
	public void capture(Object object, Canvas canvas) {
		
		int[] location = new int[2];
		View view = (View) object;
		view.getLocationInWindow(location);

		// Only groups with children recurse; an empty ViewGroup falls through and is handled as a
		// leaf.
		if (object instanceof ViewGroup && ((ViewGroup)object).getChildCount() > 0) {

			ViewGroup vg = (ViewGroup) object;
			if (vg.isShown() == true) {
				Drawable background = vg.getBackground();
				if (background != null) {
					canvas.save();
					canvas.translate(location[0], location[1]);
					background.draw(canvas);
					canvas.restore();
				}
			}

			// walk the children so masked views are found at any depth
			int childCount = vg.getChildCount();
			for (int i = 0; i < childCount; i++) {
				capture(vg.getChildAt(i), canvas);
			}
			return;
		}

		boolean mask = false;
		
		// Compares with equals against the view's tag, so a view with no tag or a non-String tag
		// never matches; mMaskingTags must be non-null here.
		for(String maskingTag : mMaskingTags) {
			if (maskingTag.equals(view.getTag())) {
				mask = true;
				break;
			}
		}
		
		if (mask) {
			Rect r = new Rect(0, 0, view.getWidth(), view.getHeight());
			// Skips views clipped out of their parent. r is rebuilt below because
			// getChildVisibleRect overwrites it with the visible part in parent coordinates.
			if (view.getParent().getChildVisibleRect(view, r, null)) {
				canvas.save();
				canvas.translate(location[0], location[1]);
				
				r = new Rect(0, 0, view.getWidth(), view.getHeight());
				if (maskingPattern != null) {
					canvas.drawBitmap(maskingPattern, null, r, null);
				}
				canvas.restore();
			}
		} else {
			super.capture(object, canvas);
		}
	}
}
