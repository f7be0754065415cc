/*
 * Runs screen sharing on its own thread. Each cycle draws the current activity's root view into a
 * reused bitmap and scales it to the size from Util.calculateScaledBitmapSize. It then asks an
 * AndroidDiffDetector for the part changed since the last sent image, compresses that part and
 * hands it to ScreenSender. Server responses arrive through onServerResponse; they switch between
 * partial and whole-image differences and advance the shared Util.SEQUENCE counter, which also
 * paces the diagnostics. setActivity must run whenever the foreground activity changes, because it
 * rebuilds the root view, capturer and diff state; startRunning starts the loop and stopRunning
 * ends it after the current cycle.
 */
package com.oracle.cobrowse.android.sdk.logic.modules.screensharing;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.oracle.cobrowse.android.sdk.logic.helpers.Util;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.interfaces.AbstractModule;
import com.oracle.cobrowse.android.sdk.logic.interfaces.ICapture;
import com.oracle.cobrowse.android.sdk.logic.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.logic.modules.diagnostic.Diagnostic;
import com.oracle.cobrowse.android.sdk.logic.modules.diagnostic.DiagnosticEvent;
import com.oracle.cobrowse.android.sdk.logic.modules.screensharing.impl.AndroidDiffDetector;
import com.oracle.cobrowse.android.sdk.logic.modules.screensharing.interfaces.IDifferenceDetector;
import com.oracle.cobrowse.android.sdk.logic.modules.screensharing.interfaces.ServerNotificationHandler;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import unnamed.ErrorDisplay;

public class ScreensharingProcessor extends Thread implements ServerNotificationHandler, ViewTreeObserver.OnGlobalLayoutListener {
    private ScreenSender screenSender;
    /**
     * Written by setActivity on the caller's thread and read by the capture loop, hence volatile,
     * like rootView and imageDifference.
     */
    private volatile Activity mActivity;
    private volatile ViewGroup rootView;
    private volatile IDifferenceDetector imageDifference;
    /**
     * Passed to the detector on every diff. It is set false at thread start, on each activity
     * change and when the server asks for a whole image, and set true after a success response.
     */
    private boolean partial;
    private AbstractModule pointerModule = null;
    private volatile boolean exitFlag = false;
    private volatile boolean paused;
    /**
     * Last image that was sent. The next diff is taken against it, and it is recycled only once a
     * newer sent image replaces it.
     */
    private Image previous;
    private final Object syncObject;
    /**
     * Filled by every capture: [0] and [1] are the scaled width and height, and [2] is passed to
     * AndroidDiffDetector as its size. It stays null until the first capture.
     */
    private int[] bitmapDimension = null;
    private ICapture capturer;
    private ModuleContext moduleContext;
    /**
     * Full-resolution drawing target kept across cycles, so a new bitmap is allocated only when
     * the screen size changes.
     */
    private Bitmap screenCache;

    public ScreensharingProcessor(ModuleContext context, Activity activity) {
        this.moduleContext = context;
        screenCache = null;
        screenSender = new ScreenSender(context);
        screenSender.setServerResponseHandler(this);

        pointerModule = context.getModule("Pointer");

        // setActivity runs before syncObject is created; it does not touch syncObject.
        setActivity(activity);
        resetTimers();
        syncObject = new Object();
    }

    /* Builds a transparent bitmap of the changed region, used to try PNG compression.
     * @param actual screen
     * @param previous screen
     * @param diff screen part
     * @return difference as a created transparent bitmap
     */
    private Bitmap calculateTransparentDiff(Image current, Image previous, Image diff) {
        // Builds the detector lazily in the same way as detectDiff, so whichever runs first after
        // a reset creates it. The region spans the changed rectangle: x=10, y=20, width 100 and
        // height 50 give Rect(10, 20, 110, 70).
        if (bitmapDimension != null) {
            if (imageDifference == null) {
                Logger.info("ScreenSharing: bitmap size: " + bitmapDimension[2]);
                imageDifference = new AndroidDiffDetector(bitmapDimension[2], moduleContext);
            }

            Rect region = new Rect(diff.data.x, diff.data.y,
                    diff.data.x + diff.data.bitmapWidth, diff.data.y + diff.data.bitmapHeight);

            return imageDifference.createDiffBitmap(previous.getBitmap(), current.getBitmap(), region);
        }
        // Without a capture size no detector can be built, and the caller then keeps the JPEG.
        return null;
    }

    private Image captureScreen() {
        Bitmap tmp = null;

        int statusBarHeight = Util.getStatusBarHeight(mActivity);
        int screenWidth = rootView.getWidth();
        int screenHeight = rootView.getHeight();

        // Before a detector exists (the first cycle, or after setActivity or cleanup), the real
        // display size is used instead of the root view's size.
        if (imageDifference == null) {
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        }

        bitmapDimension = Util.calculateScaledBitmapSize(rootView, screenWidth, screenHeight);

        // The cache is reallocated only on a size change. For example, a 1080x2340 screen with a
        // 66-pixel status bar needs a 1080x2274 bitmap. Otherwise it is cleared to white so no
        // pixels from the previous frame show through.
        if (screenCache == null || screenCache.getWidth() != screenWidth || screenCache.getHeight() != screenHeight-statusBarHeight) {
            if (screenCache != null) {
                screenCache.recycle();
            }

            screenCache = Bitmap.createBitmap(screenWidth, screenHeight - statusBarHeight, Bitmap.Config.ARGB_8888);
        }
        else {
            screenCache.eraseColor(Color.WHITE);
        }

        Bitmap bitmap = screenCache;
        Canvas canvas = new Canvas(bitmap);
        // Shifting the canvas up by the status bar height moves the status bar area outside the
        // bitmap, so only content below it is kept.
        canvas.translate(0, -statusBarHeight);

        // The theme's windowBackground is drawn first, so areas the views leave transparent look
        // as they do on screen.
        Resources.Theme theme = mActivity.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
        int resId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        Drawable background = mActivity.getResources().getDrawable(resId, theme);
        background.draw(canvas);
        canvas.save();
        capturer.capture(rootView, canvas);
        moduleContext.getTimer().start("scale");

        Image currentImage = null;
        // A zero scaled dimension yields no image, and run retries on its next pass.
        if (bitmapDimension[0] > 0 && bitmapDimension[1] > 0) {
            if (pointerModule != null) {
                // Ratio of captured pixels to sent pixels, which lets the pointer module map
                // coordinates. For example, 1080 pixels captured and 540 sent gives 2.0.
                float widthRatio = (float)screenWidth / (float)bitmapDimension[0];
                float heightRatio = ((float)screenHeight - statusBarHeight) / (float)bitmapDimension[1];
                pointerModule.handleAction("DATA", new Object[] {widthRatio, heightRatio});
            }

            // Even at equal size the cache is copied. screenCache is erased and redrawn next
            // cycle, and the Image kept as previous must not change with it.
            if (bitmap.getWidth() == bitmapDimension[0] && bitmap.getHeight() == bitmapDimension[1]) {
                tmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            else {
                tmp = Bitmap.createScaledBitmap(bitmap, bitmapDimension[0], bitmapDimension[1], false);
            }

            currentImage = new Image(tmp);
        }

        moduleContext.getTimer().end("scale");
        canvas.restore();

        return currentImage;
    }

    /**
     * Dropping the detector makes captureScreen use the real display size again and makes the next
     * diff build a new detector.
     */
    private void cleanup() {
        imageDifference = null;
    }

    // background thread
    private Image detectDiff(Image first, Image second) {

        // The detector receives the previous image first, then the current one. On the first cycle
        // previous is null, and the result then depends on the detector.
        if (bitmapDimension != null) {
            if (imageDifference == null) {
                Logger.info("ScreenSharing: bitmap size: " + bitmapDimension[2]);
                imageDifference = new AndroidDiffDetector(bitmapDimension[2], moduleContext);
            }

            return imageDifference.getDifference(partial, second, first);
        }
        else {
            return null;
        }
    }

    /**
     * @param previous
     * @param current
     * @param diff
     * @return stream of compressed image data
     */
    private ByteArrayOutputStream getCompressedImageStream(Image previous, Image current, Image diff) {
        // Reaching this point means there is a change to send, so the pointer module, when there is
        // one, is told about it.
        if (pointerModule != null) pointerModule.handleAction("HAS_CHANGES", new Object[] {true});

        ByteArrayOutputStream byteStreamData = new ByteArrayOutputStream();

        // Partial changes are encoded as quality 80 JPEG; whole images use quality 60.
        if (diff.isPartial()) {
            diff.getBitmap().compress(Bitmap.CompressFormat.JPEG, 80, byteStreamData);

            // If encoding time is 10% of send time or less, let's consider more sophisticated encoding
            if (moduleContext.getTimer().getRunCount("encode") > 5 &&
                    moduleContext.getTimer().getRunCount("send") > 5 &&
                    moduleContext.getTimer().getMean("encode") <= moduleContext.getTimer().getMean("send")*0.1) {

                Logger.info("Trying PNG compression");
                Bitmap diffBitmap = calculateTransparentDiff(current, previous, diff);

                // If bitmap is generated
                if (diffBitmap != null) {
                    ByteArrayOutputStream pngByteStreamData = new ByteArrayOutputStream();
                    diffBitmap.compress(Bitmap.CompressFormat.PNG, 100, pngByteStreamData);

                    // PNG is better
                    if (pngByteStreamData.size() < byteStreamData.size()) {
                        Logger.info(String.format("Sending PNG file (%d instead of %d, ratio %f)",
                                                  pngByteStreamData.size(), byteStreamData.size(),
                                                  (float)pngByteStreamData.size()/(float)byteStreamData.size()));
                        byteStreamData = pngByteStreamData;
                    }
                    else {
                        Logger.info(String.format("Sending JPG file (%d instead of %d, ratio %f)",
                                                  byteStreamData.size(), pngByteStreamData.size(),
                                                  (float)byteStreamData.size()/(float)pngByteStreamData.size()));
                    }

                    // Recycled in both cases, because only the encoded bytes are kept.
                    diffBitmap.recycle();
                }
            }
        }
        else {
            diff.getBitmap().compress(Bitmap.CompressFormat.JPEG, 60, byteStreamData);
        }

        return byteStreamData;
    }

    /**
     * Clears all six timers whose means and maxima run sums into the cycle totals.
     */
    private void resetTimers() {
        moduleContext.getTimer().reset("capture");
        moduleContext.getTimer().reset("diff");
        moduleContext.getTimer().reset("scale");
        moduleContext.getTimer().reset("blend");
        moduleContext.getTimer().reset("encode");
        moduleContext.getTimer().reset("send");
    }

    /**
     * Returns false instead of throwing, so setActivity can retry.
     */
    private boolean setViewTreeObserver() {
        try {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        catch (Exception e) {
            Logger.error("exception while trying to set view tree observer in Screensharing module", e);
            return false;
        }

        return true;
    }

    /**
     * Reflects only exitFlag, so a processor that has been constructed but not yet started also
     * reports running.
     */
    public boolean isRunning() {
        return !exitFlag;
    }

    @Override
    public void onGlobalLayout() {
        // Called after a layout pass. The listener removes itself, so it fires once per
        // registration, and it wakes the capture loop if that loop is waiting on syncObject.
        synchronized (syncObject) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            syncObject.notifyAll();
            paused = false;
        }
    }

    /**
     *
     * @param action
     * @param parameter
     */
    @Override
    public void onServerResponse(String action, String parameter) {
        // Every response advances the counter, which wraps from 9999 back to 0.
        Util.SEQUENCE++;
        if (Util.SEQUENCE > 9999) {
            Util.SEQUENCE = 0;
        }

        // run sets the counter to 1, so a RESETCTR that is the first response after start sees 2
        // and also forces a whole image. In every case the counter then restarts at 0.
        if ("RESETCTR".equals(parameter)) {
            if (Util.SEQUENCE == 2)
                partial = false;

            Util.SEQUENCE = 0;
        }

        // These checks come after the counter update, so these responses also count.
        if ("FORCE_ENTIRE_IMAGE".equals(parameter) || "SSSSSSSS".equals(parameter))
            partial = false;
        else if ("SUCCESSS".equals(parameter))
            partial = true;
    }

    @Override
    public void run() {
        Logger.info("Screen-sharing Processor starts.");
        previous = null;
        partial = false;
        paused = false;
        // Starts at 1 so that the first server response brings the counter to 2, which the
        // RESETCTR check looks for.
        Util.SEQUENCE = 1;

        while (!exitFlag) {
            try {
                synchronized (syncObject) {
                    // While paused, the loop blocks here until onGlobalLayout calls notifyAll.
                    if (paused) {
                        try {
                            syncObject.wait();
                        } catch (InterruptedException e) {
                            Logger.printStackTrace(e);
                        }
                    }
                }

                // Capture current screen
                moduleContext.getTimer().start("capture");
                // On null, continue skips the end of the capture timer and the sleep, so the next
                // attempt starts at once.
                Image current = captureScreen();

                if (current == null) {
                    continue;
                }

                moduleContext.getTimer().end("capture");

                Image delta = detectDiff(current, previous);

                // With no change, current is discarded, previous stays as the baseline and the
                // pointer module hears that nothing changed. This branch has no sleep, so the next
                // capture follows immediately.
                if (delta == null || delta.isNull()) {
                    current.recycle();
                    if (pointerModule != null) pointerModule.handleAction("HAS_CHANGES", new Object[] {false});
                }
                else {
                    if (!delta.isNull()) {
                        moduleContext.getTimer().start("encode");
                        ByteArrayOutputStream byteStreamData = getCompressedImageStream(previous, current, delta);
                        // The delta's position data is kept before its bitmap is recycled, because
                        // the sender needs it.
                        Image.Data data = delta.data;
                        delta.recycle();
                        byte[] byteData = byteStreamData.toByteArray();
                        moduleContext.getTimer().end("encode");

                        // previous is recycled only after encoding, because the PNG path reads its
                        // bitmap.
                        if (previous != null && !previous.isNull()) {
                            previous.recycle();
                        }

                        previous = current;
                        screenSender.send(byteData, data);

                        // Runs on every 20th counter value, e.g. 20, 40 and so on, whichever
                        // thread advanced the counter.
                        if (Util.SEQUENCE % 20 == 0) {
                            Logger.info(String.format(Locale.getDefault(), "Send speed: %1.1fKB/s", (double)screenSender.networkSpeed()/1024));
                            double currentAvg = moduleContext.getTimer().getMean("capture") +
                                                moduleContext.getTimer().getMean("diff") +
                                                moduleContext.getTimer().getMean("scale") +
                                                moduleContext.getTimer().getMean("blend") +
                                                moduleContext.getTimer().getMean("encode") +
                                                moduleContext.getTimer().getMean("send");

                            double currentMax = moduleContext.getTimer().getMax("capture") +
                                                moduleContext.getTimer().getMax("diff") +
                                                moduleContext.getTimer().getMax("scale") +
                                                moduleContext.getTimer().getMax("blend") +
                                                moduleContext.getTimer().getMax("encode") +
                                                moduleContext.getTimer().getMax("send");

                            // Window retrieval durations are always reported as 0. The cycle
                            // figures are the sums of the six timers.
                            Diagnostic.addEvent(new DiagnosticEvent("SessionInProgress")
                                    .addParam("cycle_duration_max", (int) currentMax)
                                    .addParam("windows_retrival_duration_max", 0)
                                    .addParam("capturing_duration_max", (int) moduleContext.getTimer().getMax("capture"))
                                    .addParam("detect_diff_duration_max", (int) moduleContext.getTimer().getMax("diff"))
                                    .addParam("compression_duration_max", (int) moduleContext.getTimer().getMax("encode"))
                                    .addParam("sending_duration_max", (int) moduleContext.getTimer().getMax("send"))
                                    .addParam("cycle_duration_avg", (int)currentAvg)
                                    .addParam("windows_retrival_duration_avg", 0)
                                    .addParam("capturing_duration_avg",(int) moduleContext.getTimer().getMean("capture"))
                                    .addParam("detect_diff_duration_avg",(int) moduleContext.getTimer().getMean("diff"))
                                    .addParam("compression_duration_avg",(int) moduleContext.getTimer().getMean("encode"))
                                    .addParam("sending_duration_avg",(int) moduleContext.getTimer().getMean("send")), 0);
                        }
                    }
                    else {
                        current.recycle();
                    }

                    try
                    {
                        // Sleeps 100 ms only after a changed frame is sent, so at most about ten
                        // frames go out per second.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Logger.printStackTrace(e);
                    }
                }
            }
            catch (Throwable e) {
                // Any Throwable, errors included, is logged and the loop continues with the next
                // cycle.
                Logger.printStackTrace(e);
            }
        }

        // Skips a bitmap that is already recycled, then releases the reused cache and the detector
        // once the loop has ended.
        if (previous != null && !previous.isNull() && !previous.getBitmap().isRecycled()) {
            previous.recycle();
        }

        previous = null;

        if (screenCache != null) {
            screenCache.recycle();
            screenCache = null;
        }

        cleanup();
    }

    /**
     * Call this every time the foreground activity changes.
     *
     * @param activity current foreground activity
     */
    public void setActivity(Activity activity) throws IllegalArgumentException {
        mActivity = activity;

        // A null activity only shows an error; the other state is left as it was.
        if (mActivity == null) {
           ErrorDisplay.show("Activity pointer cannot be null");
        }
        else {
            paused = false;

            // Resetting the detector, previous and partial means the first capture in the new
            // activity uses the real display size and is diffed from scratch.
            imageDifference = null;
            previous = null;
            partial = false;
            exitFlag = false;
            rootView = null;

            Window window = mActivity.getWindow();

            if (window != null) {
                rootView = (ViewGroup) window.getDecorView().getRootView();
                if (rootView != null) {
                    capturer = new ScreenCapturerBuilder().build(moduleContext);

                    // Retry until the layout listener is registered
                    while (!setViewTreeObserver()) {
                        try {
                            Thread.sleep(10);
                        }
                        catch (InterruptedException e) {
                            Logger.printStackTrace(e);
                        }
                    }
                }
                else {
                    ErrorDisplay.show("RootView is null");
                }
            }
            else {
                ErrorDisplay.show("Window pointer is null");
            }
        }
    }

    /**
     * Thread.start may be called only once per Thread, so a second startRunning on the same object
     * throws IllegalThreadStateException.
     */
    public void startRunning() {
        Logger.info("*******Starting Screen Sharing Main Thread*******");

        exitFlag = false;
        paused = false;
        start();
    }

    public void stopRunning() {
        // The loop checks the flag only at the top of each cycle, so the current cycle finishes
        // before run releases its bitmaps.
        exitFlag = true;
        if (screenSender != null) {
        	screenSender.exitThread();
        }
    }
}
