/*
 * Draws a view into a caller-supplied canvas on the UI thread while the calling thread blocks
 * until drawing finishes. capture stores the view and canvas, posts this object to the UI thread
 * and waits on a shared lock; run draws and then wakes the waiter. A view group with children is
 * drawn directly, and any other view is drawn through a copy of its drawing cache. A showing
 * screen dialog from the manager is painted on top at its offset.
 */
package com.oracle.cobrowse.android.sdk.logic.modules.screensharing.impl;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.interfaces.CaptureDecorator;
import com.oracle.cobrowse.android.sdk.logic.interfaces.ICapture;
import com.oracle.cobrowse.android.sdk.logic.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.manager.CobrowseManager;

/**
 * Instance of this class allows to capture a portion of the screen represented as a {@code View} object.
 */
public class ViewCapture extends CaptureDecorator implements Runnable {
	/**
	 * Handed from capture to run through these fields.
	 */
	private View view;
	private Canvas canvas;
	private ModuleContext moduleContext;
	private final Object syncObject;

	/**
	 * Instance constructor
	 * @param base A base screen capture instance
	 * @param moduleContext A module context
	 */
	public ViewCapture(ICapture base, ModuleContext moduleContext) {
		super(base);
		this.moduleContext = moduleContext;
		syncObject = new Object();
	}

	@Override
	public void capture(Object target, Canvas canvas) {
		this.view = (View) target;
		this.canvas = canvas;

		// The lock is held while posting, so run cannot enter its synchronized block and notify
		// before wait has released the lock; the wakeup cannot be missed.
		synchronized (this.syncObject) {
			((Activity) this.moduleContext.getContext()).runOnUiThread(this);
			try {
				// An interrupt is only logged, and capture then returns, possibly before drawing
				// has finished.
				this.syncObject.wait();
			} catch (InterruptedException e) {
				Logger.printStackTrace(e);
			}
		}
	}

	@Override
	public void run() {

		synchronized (this.syncObject) {
			// Check if this is a ROOT View
			if (this.view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {

				Dialog dialog = ((CobrowseManager) CobrowseManager.getInstance()).getScreenDialog();

				Bitmap screenBitmap = null;

				int[] viewLocation = new int[] { 0, 0 };
				int[] dialogLocation = new int[] { 0, 0 };

				// The dialog window is captured through its decor view's drawing cache, and both
				// on-screen positions are recorded to place it relative to the view.
				if (dialog != null && dialog.isShowing()) {
					View contentView = dialog.getWindow().getDecorView();
					contentView.setDrawingCacheEnabled(true);
					this.view.getLocationOnScreen(viewLocation);
					contentView.getLocationOnScreen(dialogLocation);
					screenBitmap = contentView.getDrawingCache();
				}
				
				this.view.draw(canvas);
								
				// draw Dialog if have one
				if (screenBitmap != null) {
					// The offset is the dialog position minus the view position; for example, a
					// dialog at (100, 300) over a view at (0, 50) is drawn at (100, 250).
					canvas.drawBitmap(screenBitmap, dialogLocation[0] - viewLocation[0], dialogLocation[1] - viewLocation[1], new Paint());
					dialog.getWindow().getDecorView().setDrawingCacheEnabled(false);
				}
			} else {
				// This is a simple View.
				Rect viewRect = new Rect(0, 0, this.view.getWidth(), this.view.getHeight());
	
				Bitmap viewDrawingCache = null;
	
				// A view that is not shown draws nothing, but the waiter is still notified below.
				if (this.view.isShown()) {
					int[] viewInWindowCoordinate = new int[2];
					this.view.getLocationInWindow(viewInWindowCoordinate);
	
					// Shifts the view rect by minus the view's window location, so isPartial is
					// true whenever that location is not at the origin.
					Rect clippedRect = new Rect(viewRect.left - viewInWindowCoordinate[0], viewRect.top
							- viewInWindowCoordinate[1], viewRect.right - viewInWindowCoordinate[0], viewRect.bottom
							- viewInWindowCoordinate[1]);
	
					boolean isPartial = clippedRect.right != this.view.getWidth()
							|| clippedRect.bottom != this.view.getHeight();
	
					this.view.setDrawingCacheEnabled(true);
					this.view.buildDrawingCache(true);
	
					// Copy the drawing cache before it gets disabled
					Bitmap drawingCache = this.view.getDrawingCache();
					// The copy survives setDrawingCacheEnabled(false), which can release the
					// cached bitmap.
					viewDrawingCache = drawingCache != null ? Bitmap.createBitmap(drawingCache) : null;
	
					this.view.setDrawingCacheEnabled(false);
	
					int[] viewLocation = new int[] { 0, 0 };
					int[] dialogLocation = new int[] { 0, 0 };
	
					Dialog dialog = ((CobrowseManager) CobrowseManager.getInstance()).getScreenDialog();

					Bitmap screenBitmap = null;
					if (dialog != null && dialog.isShowing()) {
						View contentView = dialog.getWindow().getDecorView();
						contentView.setDrawingCacheEnabled(true);
						this.view.getLocationOnScreen(viewLocation);
						contentView.getLocationOnScreen(dialogLocation);
						screenBitmap = contentView.getDrawingCache();
					}
	
					// No usable drawing cache, draw the view directly into the clipped rect
					if (viewDrawingCache == null || viewDrawingCache.isRecycled()) {
						canvas.save();
						canvas.translate(viewRect.left, viewRect.top);
						if (isPartial)
							canvas.clipRect(0, 0, clippedRect.right, clippedRect.bottom);
						this.view.draw(canvas);
						canvas.restore();
					} else {
						// Copies the clippedRect part of the cache, scaled into the full view
						// rect; the dialog overlay is added only on this path.
						canvas.drawBitmap(viewDrawingCache, clippedRect, viewRect, null);
						// draw dialog if we have it.
						if (screenBitmap != null) {
							canvas.drawBitmap(screenBitmap, dialogLocation[0] - viewLocation[0], dialogLocation[1]
									- viewLocation[1], new Paint());
							dialog.getWindow().getDecorView().setDrawingCacheEnabled(false);
						}
					}

					this.view.destroyDrawingCache();
				}
			}
			
			// Always reached inside the lock, so the thread blocked in capture is released.
			this.syncObject.notifyAll();
		}
	}
}
