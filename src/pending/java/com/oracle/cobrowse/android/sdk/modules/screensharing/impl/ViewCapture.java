/*
 * Draws a view into a caller-supplied canvas by posting the drawing work to the UI thread and
 * blocking the calling thread until it finishes. capture() stores the view and canvas in fields,
 * and run() reads them on the UI thread. Both sides synchronize on one lock object, and the done
 * flag plus notifyAll hand control back to the caller. When the manager reports a showing dialog,
 * the dialog's decor view drawing cache is drawn over the view at the offset between their screen
 * positions.
 */
package com.oracle.cobrowse.android.sdk.modules.screensharing.impl;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.oracle.cobrowse.android.sdk.CobrowseManager;
import com.oracle.cobrowse.android.sdk.interfaces.CaptureDecorator;
import com.oracle.cobrowse.android.sdk.interfaces.ICapture;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;

/**
 * Draws a view, and any showing dialog, onto a canvas on the UI thread
 *  
 * 
 */
public class ViewCapture extends CaptureDecorator implements Runnable {
  private Canvas canvas = null;
  CobrowseManager cobrowseManager = (CobrowseManager) CobrowseManager.getInstance();
  private ModuleContext moduleContext = null;

  /**
   * Lock and monitor shared by capture() and run(); done is read and written only while it is
   * held, so the waiting thread sees the flag that run() sets.
   */
  private Object syncObject = null;
  private View view = null;
  private boolean done = false;

  public ViewCapture(ICapture decorated, ModuleContext moduleContext) {
    super(decorated);
    this.moduleContext = moduleContext;
    syncObject = new Object();
  }

  @Override
  public void capture(Object viewObj, Canvas canvas) {    
    // Stored before posting so run() can read them on the UI thread; viewObj must be a View or the
    // cast fails.
    view = (View) viewObj;
    this.canvas = canvas;
    synchronized (syncObject) {
        // The module context must be an Activity, since runOnUiThread is called on it.
        Activity activity = (Activity) (moduleContext.getContext());
        done = false;
        // If capture() is already on the UI thread, run() executes at once; the monitor is
        // reentrant, so done is set before the loop and no wait happens. From another thread,
        // wait() releases the lock so run() can take it.
        activity.runOnUiThread(this);
        boolean interrupted = false;
        while (!done) {
          try {
            // A notification from run() ends the wait; if interrupted, this keeps waiting for the
            // drawing to finish and restores the interrupt afterwards.
            syncObject.wait();
          } catch (InterruptedException ex) {
            interrupted = true;
          }
        }
        if (interrupted) {
          Thread.currentThread().interrupt();
        }
    
    }
  }

  @Override
  public void run() {
    synchronized (syncObject) {
      // A ViewGroup with children is drawn directly with draw(); any other view, such as a leaf or
      // an empty group, goes through its drawing cache below.
      if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {

        Bitmap dialogBitmap = null;
        int[] viewLocation = new int[2];
        int[] dialogLocation = new int[2];
        View dialogContentView = null;
        Dialog dialog = ((CobrowseManager) CobrowseManager.getInstance()).getDialog();

        // draw dialog
        if (dialog != null && dialog.isShowing()) {
          Window window = dialog.getWindow();

          // draw dialog to bitmap
          View dialogView = window.getDecorView();
          dialogView.setDrawingCacheEnabled(true);
          view.getLocationOnScreen(viewLocation);
          // On API levels 14 to 16 the dialog position is assumed to be centered in the larger of
          // the visible frame and the dialog; for example, a 1080x1920 frame with a 600x400 dialog
          // gives (240, 760).
          if (android.os.Build.VERSION.SDK_INT >= 14 && android.os.Build.VERSION.SDK_INT <= 16) {
            Rect contentRect = new Rect();
            view.getWindowVisibleDisplayFrame(contentRect);
            int dialogWidth = (dialogView).getWidth();
            int dialogHeight = (dialogView).getHeight();
            // try to calculate by using the content
            int windowWidth = Math.max(contentRect.width(), dialogWidth);
            int windowHeight = Math.max(contentRect.height(), dialogHeight);
            dialogLocation[0] = (windowWidth - dialogWidth) / 2;
            dialogLocation[1] = (windowHeight - dialogHeight) / 2;
          } else {
            dialogView.getLocationOnScreen(dialogLocation);
          }
          dialogContentView = dialogView;
          dialogBitmap = dialogContentView.getDrawingCache();
        }
        // draw the view, then the dialog on top of it at its offset
        view.draw(canvas);
        if (dialogBitmap != null) {
          // The offset is the dialog's screen position minus the view's, so a view at (0, 100) and
          // a dialog at (240, 760) put the dialog at (240, 660) on the canvas.
          canvas.drawBitmap(dialogBitmap, dialogLocation[0] - viewLocation[0], dialogLocation[1] - viewLocation[1], new Paint());
        }
        if (dialogContentView != null) {
          // The cache was enabled only to read the dialog bitmap, so it is switched off after
          // drawing.
          dialogContentView.setDrawingCacheEnabled(false);
        }
      } else {
        Rect areaToDraw = new Rect(0, 0, view.getWidth(), view.getHeight());
        if (view.isShown()) {
          int location[] = new int[2];
          view.getLocationInWindow(location);         
          Rect viewRect = areaToDraw;
          // The view bounds are shifted by minus the window position; for example, a 100x200 view
          // at (0, 50) gives a bottom of 150, which makes rectAreaChanged true and clips the
          // fallback draw to 100x150.
          areaToDraw = new Rect(viewRect.left - location[0], viewRect.top - location[1], viewRect.right - location[0], viewRect.bottom - location[1]);
          boolean rectAreaChanged = !(areaToDraw.right == view.getWidth() && areaToDraw.bottom == view.getHeight());
          view.setDrawingCacheEnabled(true);
          view.buildDrawingCache(true);
          Bitmap drawingCache = view.getDrawingCache();
          // The cache is copied before it is disabled, so the drawing below uses a separate
          // bitmap; a null cache leads to the direct-draw fallback.
          Bitmap cacheBitmap = drawingCache != null ? Bitmap.createBitmap(drawingCache) : null;
          view.setDrawingCacheEnabled(false);

          Bitmap dialogBitmap = null;
          int[] viewLocation = new int[2];
          int[] dialogLocation = new int[2];
          View dialogContentView = null;
          Dialog dialog = cobrowseManager.getDialog();

          // draw dialog
          if (dialog != null && dialog.isShowing()) {
            Window window = dialog.getWindow();

            // draw dialog to bitmap
            View dialogView = window.getDecorView();
            dialogView.setDrawingCacheEnabled(true);
            view.getLocationOnScreen(viewLocation);
            if (android.os.Build.VERSION.SDK_INT >= 14 && android.os.Build.VERSION.SDK_INT <= 16) {
              Rect contentRect = new Rect();
              view.getWindowVisibleDisplayFrame(contentRect);
              int dialogWidth = (dialogView).getWidth();
              int dialogHeight = (dialogView).getHeight();
              // try to calculate by using the content
              int windowWidth = Math.max(contentRect.width(), dialogWidth);
              int windowHeight = Math.max(contentRect.height(), dialogHeight);
              dialogLocation[0] = (windowWidth - dialogWidth) / 2;
              dialogLocation[1] = (windowHeight - dialogHeight) / 2;
            } else {
              dialogView.getLocationOnScreen(dialogLocation);
            }
            dialogContentView = dialogView;
            dialogBitmap = dialogContentView.getDrawingCache();
          }

          if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            // The source and destination are both the view's full bounds, so the copy is drawn
            // unscaled at the canvas origin.
            canvas.drawBitmap(cacheBitmap, viewRect, viewRect, null);
            if (dialogBitmap != null) {
              canvas.drawBitmap(dialogBitmap, dialogLocation[0] - viewLocation[0],  dialogLocation[1] - viewLocation[1], new Paint());
            }
          } 
          else {
            // save/restore keeps the translate and clip off the caller's canvas; viewRect's left
            // and top are zero, so the translate does not move anything.
            canvas.save();
            canvas.translate(viewRect.left, viewRect.top);
            if (rectAreaChanged) {
              canvas.clipRect(0, 0, areaToDraw.right, areaToDraw.bottom);
            }
            view.draw(canvas);
            canvas.restore();
          }
          if (dialogContentView != null) {
            dialogContentView.setDrawingCacheEnabled(false);
          }

          // Releases the cache that was built for this view above.
          view.destroyDrawingCache();
        }
      }
      // This runs after either branch, including a view that is not shown, which draws nothing, so
      // the waiting capture() is released.
      done = true;
      syncObject.notifyAll();
    }
  }
}
