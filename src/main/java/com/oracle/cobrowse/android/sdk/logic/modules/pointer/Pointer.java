package com.oracle.cobrowse.android.sdk.logic.modules.pointer;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.interfaces.AbstractModule;
import com.oracle.cobrowse.android.sdk.logic.interfaces.ICapture;
import com.oracle.cobrowse.android.sdk.logic.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.manager.CobrowseManager;
import com.oracle.cobrowse.android.sdk.ui.view.PointerView;
import com.oracle.cobrowse.android.sdk.ui.view.util.Utility;

/**
 * The main class of the pointer module.
 * Each module is extending the {@link AbstractModule} and is set to listen
 * to different actions that are preformed inside the SDK.
 */

public class Pointer extends AbstractModule implements MouseEventHandler {

    private static final String POINTER_TAG = "pointer_tag";
    public static final String SERVER_URL = "mgrid2.dll";
    private static final String POINTER_IMAGE_URL = "/images/mouse-cursor-hand.png";

    /**
     * A set of command related to the pointer module.
     */
    public static final class Commands {
        public static final String INIT = "INIT";
        public static final String GET_MOUSE = "GETM";
    }

    private Activity activity;
    private ViewGroup dialogRootView;
    private PointerThread pointerThread;
    private ViewGroup rootView;
    private float xCoeff;
    private float yCoeff;
    /**
     * Fraction of the pointer image width subtracted from x, so 0.33 on a 30 px image shifts the
     * pointer 9 px left.
     */
    public float pointerOffserPercents = 0.33f;
    private boolean isDisconnected = false;

    private Point lastPosition = new Point(0, 0);

    /**
     * An AsyncTask instance can run only once, so startPointerThread executes it only while it is
     * still pending.
     */
    private final AsyncTask<String, Void, Drawable> pointerImageGetter = new AsyncTask<String, Void, Drawable>() {

        @Override
        protected Drawable doInBackground(String... params) {
            return getDrawableFromURL(params[0]);
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            // A failed download leaves both images unset.
            if (drawable == null) return;
            pointerImage = drawable;
            // Kept as a spare copy because onMousePointerHide clears pointerImage and
            // onMousePointerShow rebuilds the image from this one.
            oldPointerImage = drawable.getConstantState().newDrawable();
        }

    };

    private Drawable pointerImage = null;
    private PointerView pointerView = null;

    private Drawable oldPointerImage = null;

    public Pointer() {
        super();
        isDisconnected = false;
    }

    /**
     * Maps server coordinates into pointerView's frame: scale by the DATA coefficients, subtract
     * the view's screen origin, then shift left by the offset and down by the visible frame top.
     */
    private PointF calculateRelativeCoordinates(int x, int y) {

        PointF result = new PointF(0,0);
        int[] coordinates = new int[2];

        Dialog dialog = ((CobrowseManager) CobrowseManager.getInstance()).getScreenDialog();

        // pointer relative coordinates
        pointerView.getLocationOnScreen(coordinates);

        Rect rect = new Rect();
        pointerView.getWindowVisibleDisplayFrame(rect);

        int offset = (int)(pointerView.getImageView().getWidth()*pointerOffserPercents);

        // Example: xCoeff 0.5, x 400, view at screen x 0 and offset 9 gives 200 - 0 - 9 = 191.
        result.x = (int)(xCoeff*x) - coordinates[0] - offset;
        result.y = (int)(yCoeff*y) - coordinates[1] + rect.top;

        return result;
    }

    /**
     * True when a showing screen dialog has not been adopted as the root yet, or a tracked dialog
     * root is still set after the dialog closed; moves are skipped until onMousePointerShow
     * reattaches the view.
     */
    private boolean detectOutOfSync() {
        Dialog dialog = ((CobrowseManager) CobrowseManager.getInstance()).getScreenDialog();
        if (dialog != null) {
            if (dialog.isShowing() && dialogRootView == null) {
                return true;
            } else if (!dialog.isShowing() && dialogRootView != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs on the AsyncTask worker thread; needs activity set by BOOTSTRAP_CREATED first.
     */
    private Drawable getDrawableFromURL(String stringUrl) {

        Bitmap bitmap = Utility.getBitmapFromUrl(stringUrl, moduleContext);
        if (bitmap == null) {
            return null;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Create scaled image to fit the screen density
        int imageWidth = (int) ((bitmap.getWidth() / 2) * metrics.scaledDensity);
        // Halves the bitmap and then scales by density, so a 64 px image at scaledDensity 2.0
        // stays 64 px.
        int imageHeight = (int) ((bitmap.getHeight() / 2) * metrics.scaledDensity);

        // Don't accept 0 image dimensions
        imageWidth = Math.max(1, imageWidth);
        // createScaledBitmap rejects zero sizes, so a tiny source or low density is clamped to 1.
        imageHeight = Math.max(1, imageHeight);

        Bitmap resized;
        try {
            resized = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
            return new BitmapDrawable(activity.getResources(), resized);
        } catch (IllegalArgumentException illegal) {
            Logger.printStackTrace(illegal);
        }

        return null;
    }

    private boolean isPointerInViewHierarchy() {
        return (rootView != null) && (rootView.findViewWithTag(POINTER_TAG) != null);
    }

    /**
     * Always replaces pointerThread with a new one, shutting down an earlier running thread first.
     */
    private void startPointerThread() {
        if (pointerThread != null && pointerThread.isAlive()) pointerThread.shutdown();
        pointerThread = new PointerThread(moduleContext);
        pointerThread.setMouseMoveHandler(Pointer.this);
        pointerThread.start();

        if (pointerImage == null && pointerImageGetter.getStatus() == AsyncTask.Status.PENDING) pointerImageGetter.execute(moduleContext.getSessionParams().getCodeBase() + POINTER_IMAGE_URL);
    }

    /* Overridden module methods */

    /**
     * Initializes the module with its context.
     * @param moduleContext an instance of the {@link ModuleContext}.
     */

    @Override
    public void init(ModuleContext moduleContext) {
        super.init(moduleContext);
    }

    /**
     * Executing once the action on which the module listened is happen
     * @param action a specific string command for determine which action was happen.
     * @param postData a container of data related for the specified action.
     */

    @Override
    public void handleAction(String action, Object[] postData) {

        // This is where broadcasting activity has been created in which we can show the mouse

        if ("BOOTSTRAP_CREATED".equals(action)) {
            activity = (Activity) postData[0];
            rootView = (ViewGroup) activity.getWindow().getDecorView().getRootView();

            // Created without a handler and not started; START_SHARING or RESUME_SHARING replaces
            // it with a started one.
            if (pointerThread == null) {
                pointerThread = new PointerThread(moduleContext);
            }
        }


        else if ("START_SHARING".equals(action)) {
            startPointerThread();
        }

        else if ("STOP_SHARING".equals(action)) {
            if (null != pointerThread) {
                pointerThread.shutdown();
                pointerThread = null;
            }
        }

        else if ("DATA".equals(action)) {
            // The coefficients must arrive as boxed Float; another type throws ClassCastException
            // here.
            xCoeff = (float) postData[0];
            yCoeff = (float) postData[1];
        }

        else if ("HAS_CHANGES".equals(action)) {
            if (pointerThread != null) {
                pointerThread.setDiff((boolean) postData[0]);
            }
        }

        else if ("CONTEXT_CHANGED".equals(action)) {
            // Update the root view to reflect the one for the newly focused activity
            activity = (Activity) postData[0];
            rootView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        }

        else if ("RESUME_SHARING".equals(action)) {

            // Both branches end in startPointerThread, which makes its own thread, so the one
            // built in the else branch is discarded.
            if (pointerThread != null) {
                startPointerThread();
            } else {
                pointerThread = new PointerThread(moduleContext);
                startPointerThread();
            }

        }

    }

    /**
     * The main method of the modules.
     * with this method any module save it's capturer
     * or create one and it will be added to be captured to the image.
     *
     * @param currentCapturer In case a capturer already exists it will be provided
     *                        such that this module should preform a wrapping to it,
     *                        otherwise can be null.
     * @return A custom capturer or the one that it will get.
     */

    @Override
    public ICapture getCapturerImpl(ICapture currentCapturer) {
        return null; // pointer module does not capture anything
    }

    /**
     * Executing once the module is being destroyed.
     */

    @Override
    public void destroy() {}

    @Override
    public void onMouseMove(int x, int y) {
        // Called from PointerThread, so view work is posted to the UI thread; x and y are read
        // inside the Runnable.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pointerView != null) {
                    Logger.info( "start cordinate ["+x + ", " + y + "]["+xCoeff+", "+yCoeff+"]");
                    // Saved even when out of sync so onMousePointerShow can restore the last
                    // position after a root change.
                    lastPosition.set(x,y);

                    if (!detectOutOfSync()) {
                        View pointerImageView = pointerView.getImageView();

                        PointF coordinates = calculateRelativeCoordinates(x, y);

                        pointerView.bringToFront();
                        pointerView.invalidate();
                        rootView.invalidate();

                        Logger.info( "changed cordinate ["+coordinates.x+", "+ coordinates.y+"]");

                        Logger.debug("move mouse to [" + (coordinates.x) + ", " + (coordinates.y) + "]");
                        // Moves the inner image view, not pointerView itself, over 100 ms,
                        // matching the 100 ms poll interval in pointer mode.
                        pointerImageView.animate().x(coordinates.x).y(coordinates.y).setDuration(100).start();
                    }
                }
            }
        });
    }

    @Override
    public void onMousePointerHide() {
        // Checked off the UI thread, so the view can be gone by the time the Runnable runs.
        if (pointerView != null && isPointerInViewHierarchy()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup parent = (ViewGroup) pointerView.getParent();
                    parent.removeView(pointerView);
                    pointerView.setImageDrawable(null);
                    pointerView = null;
                    // Clearing pointerImage makes the next show rebuild the drawable from
                    // oldPointerImage.
                    pointerImage = null;

                    rootView.invalidate();

                    parent.invalidate();

                    // Blocks onMousePointerShow from recreating the view until it runs once and
                    // resets the flag.
                    isDisconnected = true;
                }
            });
        }
    }

    @Override
    public void onMousePointerShow() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared when the root did not change, so the pointer keeps its current place
                // instead of jumping to lastPosition.
                boolean needToRestore = true;

                CobrowseManager manager = (CobrowseManager) CobrowseManager.getInstance();
                Dialog dialog = manager.getScreenDialog();
                if (dialog != null && dialog.isShowing()) {
                    ViewGroup newDialogRootView = (ViewGroup) dialog.getWindow().getDecorView().getRootView();

                    // A new dialog root means the pointer must move from the old root into the
                    // dialog.
                    if (dialogRootView != newDialogRootView) {

                        if (isPointerInViewHierarchy()) {
                            rootView.removeView(pointerView);
                        }

                        dialogRootView = newDialogRootView;
                        rootView = dialogRootView;
                    } else needToRestore = false;

                } else if (dialogRootView != null) {
                    if (isPointerInViewHierarchy()) {
                        rootView.removeView(pointerView);
                    } else {
                        needToRestore = false;
                    }
                    rootView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
                    dialogRootView = null;
                }
                else needToRestore = false;

                // Already attached to the current root: nothing to do, and isDisconnected stays as
                // it is.
                if (isPointerInViewHierarchy()) {
                    return;
                }

                ViewGroup.LayoutParams layoutParams = null;

                if (pointerView != null) {
                    // Detaches the view from a stale parent before re-adding; a view with no
                    // parent throws here and is only logged.
                    try {
                        ((ViewGroup) pointerView.getParent()).removeView(pointerView);
                    } catch (Exception e) {
                        Logger.error("error while trying to remove pointer", e);
                    }
                } else {
                    // Right after a hide, the first show does not recreate the view; it only
                    // resets isDisconnected, so the next show recreates it.
                    if (!isDisconnected && (pointerImage != null || oldPointerImage != null)) {
                        // no pointer view exists, so recreate it
                        if (pointerImage == null) {
                            // Rebuilt from the spare copy kept by onPostExecute.
                            pointerImage = oldPointerImage.getConstantState().newDrawable();
                        }

                        pointerView = new PointerView(activity);
                        pointerView.setImageDrawable(pointerImage);
                        pointerView.setTag(POINTER_TAG);
                    }
                }

                if (pointerView != null) {
                    // Reuse the layout parameters the view already has
                    layoutParams = pointerView.getLayoutParams();

                    if (layoutParams == null) {
                        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }

                if (pointerView != null && layoutParams != null) {
                    rootView.addView(pointerView, layoutParams);
                }


                // Position is set directly, with no animation, because the view has just been
                // attached to a new root.
                if (needToRestore && null != pointerView) {
                    PointF coordinates = calculateRelativeCoordinates(lastPosition.x, lastPosition.y);
                    pointerView.getImageView().setX(coordinates.x);
                    pointerView.getImageView().setY(coordinates.y);
                }

                isDisconnected = false;
            }
        });
    }
}
