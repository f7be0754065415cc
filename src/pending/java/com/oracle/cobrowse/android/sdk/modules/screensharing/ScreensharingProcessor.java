/*
 * Capture thread for screen sharing. Each pass draws the theme background and the root view onto a
 * full-size bitmap, crops the status bar, scales it down and asks a difference detector for a
 * frame against the previous screenshot. Non-empty results are encoded (PNG if partial, JPEG
 * otherwise) and queued on a ScreenSender. Server replies return through onServerResponse, which
 * advances the shared sequence number and sets the partial flag given to the detector.
 * setActivity() must run before start, since it creates the lock, root view and capturer that
 * run() reads.
 */
package com.oracle.cobrowse.android.sdk.modules.screensharing;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.oracle.cobrowse.android.sdk.helpers.Logger;
import com.oracle.cobrowse.android.sdk.helpers.Util;
import com.oracle.cobrowse.android.sdk.interfaces.AbstractModule;
import com.oracle.cobrowse.android.sdk.interfaces.ICapture;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.modules.screensharing.impl.AndroidDiffDetector;
import com.oracle.cobrowse.android.sdk.modules.screensharing.interfaces.IDifferenceDetector;
import com.oracle.cobrowse.android.sdk.modules.screensharing.interfaces.ServerNotificationHandler;

import java.io.ByteArrayOutputStream;

public class ScreensharingProcessor extends Thread implements ServerNotificationHandler, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Volatile because setActivity may write these from another thread while the capture loop
     * reads them.
     */
    private volatile Activity mActivity;

    /**
     * The loop runs while this is false; stopRunning sets it and the loop ends after its current
     * pass.
     */
    private volatile boolean exitFlag = false;
    private volatile boolean paused;

    private volatile ViewGroup rootView;

    private ICapture capturer;

    /**
     * Created lazily on the first frame and cleared by setActivity and at loop exit, so a fresh
     * detector is sized for the next frames.
     */
    private volatile IDifferenceDetector imageDifference;
    /**
     * Lock for the paused wait and the layout notification; replaced by each setActivity call.
     */
    private Object syncObject;

    private Image previous;
    /**
     * Written by server replies on the sender thread and passed to the detector with every frame.
     */
    private volatile boolean partial;

    private ScreenSender dataSender;

    private ModuleContext moduleContext;
    private AbstractModule pointerModule = null;

    /**
     * Both counters grow once per sent frame, full or partial; the first triggers a GC every 50
     * sends and resets, the second divides the stage timings in stopRunning.
     */
    private volatile int fullScreenImagesCounter = 0;
    private volatile int totalImagesCounter = 0;
    private final static int MAX_FULL_IMAGES_FOR_GC = 50;
    
    /**
     * Full-size capture target, recycled and reallocated at the start of every pass.
     */
    private Bitmap image;
    private Canvas canvas;
    
    /**
     * The Pointer module may be absent, in which case no scale ratios or change notices are sent;
     * setActivity then blocks until the layout listener is registered.
     */
    public ScreensharingProcessor(ModuleContext moduleContext, Activity app) {
        this.moduleContext = moduleContext;

        dataSender = new ScreenSender(moduleContext);
        dataSender.setServerResponseHandler(this);

        pointerModule = moduleContext.getModule("Pointer");

        setActivity(app);
    }

    /**
     * Any exception yields false, which makes setActivity retry every 10 ms.
     */
    private boolean setViewTreeObserver() {
        boolean result = false;
        try {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            result = true;
        } catch (Exception e) {
            Logger.error("exception while trying to set view tree observer in Screensharing module", e);
            result = false;
        }
        return result;
    }

    public boolean isRunning() {
        return exitFlag;
    }

    /**
     * One-shot: the listener removes itself on the first layout, using the newer removal call from
     * Jelly Bean on, then wakes any waiter and clears paused under the lock.
     */
    @Override
    public void onGlobalLayout() {
        synchronized (syncObject) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            syncObject.notifyAll();
            paused = false;
        }
    }

    /**
     * Runs on the sender's thread after each 200 reply. The sequence wraps from 9999 to 0. A
     * RESETCTR reply at sequence 1 becomes 2 after the increment, clears partial and resets to 0;
     * at other values it only resets. SSSSSSSS clears partial, SUCCESSS sets it, any other answer
     * leaves it.
     */
    @Override
    public void onServerResponse(String url, String answer) {
        Util.SEQUENCE++;
        if (Util.SEQUENCE > 9999) {
            Util.SEQUENCE = 0;
        }
        
        if ("RESETCTR".equals(answer)) {
            if (Util.SEQUENCE == 2) {
                partial = false;
            }
            Util.SEQUENCE = 0;
        }
        
        if ("SSSSSSSS".equals(answer)) {
            partial = false;
        } else if ("SUCCESSS".equals(answer)) {
            partial = true;
        }
    }

    /**
     * Each run starts with a full frame: previous and partial are cleared and the sequence is set
     * to 1, so the first URL carries 0001.
     */
    @Override
    public void run() {
        Logger.info("Screen-sharing Processor starts.");

        Logger.info("Calling GC()");
        System.gc();
        fullScreenImagesCounter = 0;
        totalImagesCounter = 0;
        previous = null;
        partial = false;

        paused = false;

        Util.SEQUENCE = 1;

        while (exitFlag == false) {
            try {
                // The wait is skipped unless paused; an interrupt is printed and the pass
                // continues.
                synchronized (syncObject) {
                    if (paused) {
                        try {
                            syncObject.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                moduleContext.getTimer().start("capture");

                int screenWidth = rootView.getWidth();
                int screenHeight = rootView.getHeight();
                int sbh = Util.getStatusBarHeight(mActivity);
                
                // Only while no detector exists, on the first pass, the display size replaces the
                // root view size; later passes use the root view size.
                if (imageDifference == null) {
                    Display display = mActivity.getWindowManager().getDefaultDisplay();
                    Point pt = new Point();
                    display.getSize(pt);

                    screenWidth = pt.x;
                    screenHeight = pt.y;
                }

                int reducedWidth = screenWidth;
                int reducedHeight = screenHeight;

                // Index 2 of the result is the byte count later used to size the detector.
                int[] reducedSize = Util.calculateScaledBitmapSize(rootView, screenWidth, screenHeight);
                reducedWidth = reducedSize[0];
                reducedHeight = reducedSize[1];

                if (image != null) {
                    image.recycle();
                    image = null;
                }
                image = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);

                canvas = new Canvas(image);

                /* Paint the theme's window background before capturing the view hierarchy */
                int[] windowBackgroudAttr = {android.R.attr.windowBackground};
                TypedArray windowBackgroundAttrArray = mActivity.getTheme().obtainStyledAttributes(windowBackgroudAttr);
                int windowBackgroudResId = windowBackgroundAttrArray.getResourceId(0, 0);
                windowBackgroundAttrArray.recycle();
                Drawable backGroundDrawable = mActivity.getResources().getDrawable(windowBackgroudResId);
                backGroundDrawable.setBounds(0, 0, screenWidth, screenHeight);
                backGroundDrawable.draw(canvas);

                // Saved before the views are drawn and restored after scaling.
                canvas.save(Canvas.MATRIX_SAVE_FLAG);

                capturer.capture(rootView, canvas);

                // Cropping keeps rows from sbh down: a 1280-row capture with a 50-pixel status bar
                // gives 1230 rows.
                if (sbh > 0) {
                    image = Bitmap.createBitmap(image, 0, sbh, image.getWidth(), image.getHeight() - sbh);
                }

                moduleContext.getTimer().start("scale");

                // Ratios map sent-frame pixels to device pixels: 1080x1920 with a 60-pixel bar
                // scaled to 540x930 gives 2.0 and 2.0.
                if (pointerModule != null) {
                    float ratioX = (((float) screenWidth) / reducedWidth);
                    float ratioY = (((float) screenHeight - sbh) / reducedHeight);
                    pointerModule.handleAction("DATA", new Object[]{ratioX, ratioY});
                }

                // A non-positive scaled size skips the detector and sending for this pass.
                if ((reducedWidth > 0) && (reducedHeight > 0)) {
                    Image screenshot = new Image(Bitmap.createScaledBitmap(image, reducedWidth, reducedHeight, false));
                    moduleContext.getTimer().end("scale");

                    canvas.restore();

                    moduleContext.getTimer().end("capture");
                    moduleContext.getTimer().start("diff");

                    // Built once from the scaled byte count, with 168 more on tablets.
                    if (imageDifference == null) {
                        int bytes = reducedSize[2];

                        Logger.info("bitmap size: " + bytes);
                        // tablets get some extra room in the difference detector
                        if (Util.isTablet(mActivity)) {
                            bytes += 168;
                        }

                        imageDifference = new AndroidDiffDetector(bytes, moduleContext);
                    }

                    Image diff = imageDifference.getDifference(partial, previous, screenshot);
                    // The new screenshot becomes the reference even when no difference is found.
                    previous = screenshot;

                    moduleContext.getTimer().end("diff");

                    // A null result or a null bitmap means nothing changed: the Pointer module is
                    // told so and nothing is sent.
                    if ((diff != null) && (diff.getBitmap() != null)) {
                        if (pointerModule != null) {
                            pointerModule.handleAction("HAS_CHANGES", new Object[]{true});
                        }

                        moduleContext.getTimer().start("encode");

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG keeps partial frames lossless, and Android ignores the quality value
                        // for PNG; full frames use JPEG at quality 50.
                        if (diff.isPartial()) {
                            diff.getBitmap().compress(Bitmap.CompressFormat.PNG, 50, baos);
                        } else {
                            diff.getBitmap().compress(Bitmap.CompressFormat.JPEG, 50, baos);
                        }

                        byte[] buffer = baos.toByteArray();
                        moduleContext.getTimer().end("encode");

                        dataSender.send(buffer, diff);

                        fullScreenImagesCounter++;
                        totalImagesCounter++;
                        if (fullScreenImagesCounter >= MAX_FULL_IMAGES_FOR_GC) {
                            fullScreenImagesCounter = 0;
                            Logger.info("Calling GC ...");
                            System.gc();
                        }

                        // The 10 ms pause follows only a sent frame; unchanged passes loop
                        // straight on.
                        try {
                            sleep(10);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        if (pointerModule != null) {
                            pointerModule.handleAction("HAS_CHANGES", new Object[]{false});
                        }
                    }
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
            }

        } // end while

        // Dropped so the next run builds a new detector.
        imageDifference = null;
    }

    /**
     * Resets all frame state so the next frame is sent in full, builds a new lock, reads the root
     * view and rebuilds the capturer from all modules. It then retries every 10 ms until the
     * layout listener is added, blocking the caller meanwhile.
     */
    public void setActivity(Activity initialActivity) {
        mActivity = initialActivity;
        syncObject = new Object();
        paused = false;
        imageDifference = null;
        previous = null;
        partial = false;
        exitFlag = false;
        rootView = null;
        rootView = (ViewGroup) mActivity.getWindow().getDecorView().getRootView();

        capturer = new ScreenCapturerBuilder().build(moduleContext);
        while (!setViewTreeObserver()) {
            try {
                sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Thread.start() may be called only once per instance, so each start needs a new processor, as
     * Screensharing.startSharing creates.
     */
    public void startRunning() {
        Logger.info("*******Starting Screen Sharing Main Thread*******");

        exitFlag = false;
        paused = false;
        start();
    }

    /**
     * Does not wait for the loop to finish. Averages divide each stage's total milliseconds by the
     * sent-frame count, at least 1, so 5000 ms of capture over 100 frames logs 50 ms.
     */
    public void stopRunning() {
        exitFlag = true;

        if (dataSender != null) {
            dataSender.exitThread();

            previous = null;

            // avoid dividing by zero when no image has been counted
            int iterations = Math.max(totalImagesCounter, 1);
            long avgCapture = moduleContext.getTimer().getMillis("capture") / iterations;
            long avgScale = moduleContext.getTimer().getMillis("scale") / iterations;
            long avgDiff = moduleContext.getTimer().getMillis("diff") / iterations;
            long avgBlend = moduleContext.getTimer().getMillis("blend") / iterations;
            long avgEncode = moduleContext.getTimer().getMillis("encode") / iterations;
            long avgSend = moduleContext.getTimer().getMillis("send") / iterations;
            Logger.info("total iteration count: " + totalImagesCounter);
            Logger.info("average capture time: " + avgCapture + " ms");
            Logger.info("\tfrom which average scale time: " + avgScale + " ms");
            Logger.info("average diff time: " + avgDiff + " ms");
            Logger.info("\tfrom which average blend time: " + avgBlend + " ms");
            Logger.info("average encode time: " + avgEncode + " ms");
            Logger.info("average send time: " + avgSend + " ms");
        }
    }

}
