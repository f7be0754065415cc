/*
 * Queues named images with sizing rules, downloads the whole queue in parallel, scales each image
 * by the display's scaled density and serves the images once all of them have arrived. Callers add
 * entries with addBitmap (PENDING), call startDownload (IN_PROGRESS) and read results with
 * getBitmap or getDrawableBitmap after the Observer hears cacheReady (DONE) or cacheFailed
 * (FAILED). BatchDownloader runs one AsyncTask per queued name, turns each name into a URL through
 * the CobrowsePanel and builds the map that replaces the cache. New entries are refused during a
 * download because the downloader checks its results against that same queue map.
 */
package com.oracle.cobrowse.android.sdk.ui.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Pair;

import com.oracle.cobrowse.android.sdk.logic.helpers.ErrorMessages;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.ui.view.util.Utility;

import java.util.HashMap;
import java.util.Map;

import unnamed.ErrorDisplay;
import unnamed.ErrorNotifier;

public class BitmapCache {
    /**
     * NONE until the first addBitmap; any accepted addBitmap moves back to PENDING, even after
     * DONE or FAILED, so another download can be started.
     */
    public enum State {
        NONE, PENDING, IN_PROGRESS, DONE, FAILED
    }

    public interface Observer {
        void cacheReady();
        void cacheFailed();
    }

    /**
     * Sizing rule for one image: a width or height of zero or less leaves that side at the
     * downloaded size. With useFixedDimensions a positive value is the exact target size;
     * otherwise it only caps the side. filtered is passed to Bitmap.createScaledBitmap.
     */
    public static class BitmapTransform {
        public int width;
        public int height;
        public boolean filtered;
        public boolean useFixedDimensions;
        public BitmapTransform(
                int width,
                int height,
                boolean filtered,
                boolean useFixedDimensions
        ) {
            this.width = width;
            this.height = height;
            this.filtered = filtered;
            this.useFixedDimensions = useFixedDimensions;
        }

        public static BitmapTransformBuilder builder() {
            return new BitmapTransformBuilder();
        }
    }

    /**
     * Defaults differ from the addBitmap overloads: no size limits, unfiltered and fixed
     * dimensions. build returns the same mutable instance the setters change, so setter calls made
     * after build still alter it.
     */
    public static class BitmapTransformBuilder {
        BitmapTransform transform;
        BitmapTransformBuilder() {
            transform = new BitmapTransform(
                    -1,
                    -1,
                    false,
                    true
            );
        }

        public BitmapTransformBuilder fixedDimensions(boolean fixedDimensions) {
            transform.useFixedDimensions = fixedDimensions;
            return this;
        }

        public BitmapTransformBuilder filtered(boolean filtered) {
            transform.filtered = filtered;
            return this;
        }

        public BitmapTransformBuilder maxHeight(int height) {
            transform.height = height;
            return this;
        }

        public BitmapTransformBuilder maxWidth(int width) {
            transform.width = width;
            return this;
        }

        public BitmapTransform build() {
            return transform;
        }
    }

    /**
     * Written by addBitmap, startDownload and the download callbacks; volatile makes each write
     * visible to threads calling getState.
     */
    private volatile State state;

    /**
     * Replaced whole by the downloader's map on success; it stays null until the first successful
     * download, and getBitmap checks it to see whether the cache is ready.
     */
    private Map<String, Bitmap> bitmapCache = null;
    /**
     * Every name ever added, keyed by resource name; it is never cleared, so each new download
     * fetches all earlier entries again.
     */
    private Map<String, Pair<ServerType,BitmapTransform>> downloadQueue;
    private final CobrowsePanel panel;
    private final Observer observer;

    public BitmapCache(
            CobrowsePanel panel,
            Observer observer
    ) throws IllegalArgumentException {

        this.panel = panel;
        this.observer = observer;
        this.state = State.NONE;

    }

    /**
     * Only MAIN_SERVER is assigned in this class; for any other value runDownloads uses the
     * panel's string value as the whole URL, with no server prefix.
     */
    private enum ServerType {
        MAIN_SERVER,
        GRID_SERVER
    }

    /**
     * These overloads default to filtered scaling with the sizes as upper limits. addBitmap(name,
     * size) caps only the width: size 48 on a 64x64 image gives 48x64 before density scaling.
     */
    public void addBitmap(String resourceName) {
        addBitmap(resourceName, -1);
    }
    public void addBitmap(String resourceName, int size) {
        addBitmap(resourceName, size, -1);
    }
    public void addBitmap(String resourceName, int width, int height) {
        addBitmap(resourceName, width, height, true, false);
    }

    public void addBitmap(
            String resourceName,
            int width,
            int height,
            boolean filterImage,
            boolean useFixedDimensions
    ) {
        // Exceptions from building or queuing are logged and swallowed, so the caller is never
        // told that an entry was dropped.
        try {

            addBitmap(resourceName,
                      new BitmapTransform(
                              width,
                              height,
                              filterImage,
                              useFixedDimensions
                      )
            );
        } catch (
                IllegalStateException |
                IllegalArgumentException |
                UnsupportedOperationException exc
        ) {

            Logger.printStackTrace(exc);

        }
    }

    public void addBitmap(
            String resourceName,
            BitmapTransform transform
    ) {

        try {
            // The running download compares its results against this same queue map, so changes
            // during a download are refused; the exception is caught below and only logged.
            if (state == State.IN_PROGRESS)
                throw new IllegalStateException(
                        ErrorMessages.getMessage(
                                ErrorMessages.Keys.DOWNLOAD_IN_PROGESS
                        )
                );

            // State becomes PENDING before the duplicate check, so re-adding an existing name
            // still lets startDownload run again.
            state = State.PENDING;

            if (downloadQueue == null)
                downloadQueue = new HashMap<>();

            // The first transform registered for a name is kept; later ones for the same name are
            // ignored.
            if (downloadQueue.containsKey(resourceName))
                return;

            downloadQueue.put(
                    resourceName,
                    new Pair<>(
                            ServerType.MAIN_SERVER,
                            transform
                    )
            );
        } catch (
                IllegalStateException |
                IllegalArgumentException |
                UnsupportedOperationException exc
        ) {

            Logger.printStackTrace(exc);

        }

    }

    /**
     * Before any successful download this shows BITMAP_CACHE_NOT_READY and returns null. Once a
     * cache exists, an unknown name or a null entry throws IllegalArgumentException, including
     * names added after the last completed download.
     */
    public Bitmap getBitmap(String resourceName) throws IllegalArgumentException {

        if(bitmapCache != null) {

            if (bitmapCache.containsKey(resourceName)) {

                Bitmap bitmap = bitmapCache.get(resourceName);
                if (bitmap != null)
                    return bitmap;

            }

            throw new IllegalArgumentException(
                    resourceName +
                            " - " +
                            ErrorMessages.getMessage(
                                    ErrorMessages.Keys.BITMAP_CACHE_NOT_REGISTERED
                            )
            );

        }

        ErrorDisplay.show(
                ErrorMessages.getMessage(
                        ErrorMessages.Keys.BITMAP_CACHE_NOT_READY
                )
        );

        return null;

    }

    /**
     * Returns null after showing an error when the cache is not ready; for an unknown name,
     * getBitmap's IllegalArgumentException passes through.
     */
    public BitmapDrawable getDrawableBitmap(
            Resources resources,
            String resourceName
    ) throws IllegalArgumentException {

        Bitmap bitmap = getBitmap(resourceName);

        if (bitmap != null)
            return new BitmapDrawable(
                    resources,
                    getBitmap(resourceName)
            );

        ErrorDisplay.show(
                ErrorMessages.getMessage(
                        ErrorMessages.Keys.DRAWABLE_BITMAP_NULL_POINTER
                )
        );

        return null;

    }

    public State getState() {
        return state;
    }

    /**
     * Does nothing unless the state is PENDING, so a call during a running download, or before
     * anything was added, starts nothing.
     */
    public void startDownload() throws RuntimeException {

        if (state != State.PENDING)
            return;

        state = State.IN_PROGRESS;

        BatchDownloader.start(
                downloadQueue,
                panel,
                new BatchDownloader.Callbacks() {
                    @Override
                    public void onDownloadComplete(Map<String, Bitmap> result) {
                        // The observer is notified on the main thread, because these callbacks
                        // come from AsyncTask.onPostExecute and onCancelled.
                        bitmapCache = result;
                        state = State.DONE;
                        if (observer != null)
                            observer.cacheReady();
                    }

                    @Override
                    public void onDownloadFailed() {
                        state = State.FAILED;
                        if (observer != null)
                            observer.cacheFailed();
                    }
                }
        );

    }

    /**
     * Single-batch coordinator: start wires up the queue, panel and callbacks, launches one task
     * per entry and returns at once. Results collect in bitmaps until it holds exactly the queued
     * names.
     */
    private static class BatchDownloader {

        Map<String, Pair<ServerType, BitmapTransform>> queue = null;
        private volatile Map<String, Bitmap> bitmaps = null;

        private Callbacks callbacks = null;
        private CobrowsePanel panel = null;

        public static BatchDownloader start(
                Map<String, Pair<ServerType, BitmapTransform>> downloadQueue,
                CobrowsePanel panel,
                Callbacks callbacks
        ) throws RuntimeException {

            BatchDownloader downloader = new BatchDownloader();

            downloader.queue = downloadQueue;
            downloader.callbacks = callbacks;
            downloader.panel = panel;

            downloader.runDownloads();

            return downloader;

        }

        private void runDownloads() throws RuntimeException {

            // Neither early return invokes the callbacks, so no completion or failure is reported
            // for this batch.
            if (callbacks == null) {
                ErrorNotifier.notifyError(
                        ErrorMessages.getMessage(ErrorMessages.Keys.NO_CALLBACKS)
                );
                return;
            }

            if (queue == null || queue.size() == 0) {
                ErrorNotifier.notifyError(
                        ErrorMessages.getMessage(ErrorMessages.Keys.DOWNLOAD_TASK_EMPTY)
                );
                return;
            }

            bitmaps = new HashMap<>();

            // The queue is iterated on the calling thread; only downloading and scaling run in the
            // thread pool.
            for (Map.Entry<String, Pair<ServerType, BitmapTransform>> entry : queue.entrySet()) {

                Pair<ServerType, BitmapTransform> parameterValue = entry.getValue();
                String parameterKey = entry.getKey();

                StringBuilder urlBuilder = new StringBuilder();
                // URL is the panel's main server path followed by the panel's string value for the
                // resource name.
                if (entry.getValue().first == ServerType.MAIN_SERVER)
                    urlBuilder.append(panel.getMainServerPath());
                String resourcePath = urlBuilder.append(
                        panel.getStringValue(parameterKey)
                ).toString();

                // Each task returns the name paired with the scaled bitmap, or with null when the
                // download or the scaling failed.
                AsyncTask<Object, Void, Pair<String, Bitmap>> task = new AsyncTask<Object, Void, Pair<String, Bitmap>>() {
                    @Override
                    protected Pair<String, Bitmap> doInBackground(Object... parameters) {

                        if (parameters.length != 3)
                            cancel(true);

                        final String resourceName = (String) parameters[0];
                        final String resourcePath = (String) parameters[1];
                        final BitmapTransform transform = (BitmapTransform) parameters[2];

                        Bitmap bitmap = Utility.getBitmapFromUrl(resourcePath);

                        // Example: a 100x50 download with a width cap of 80, no height limit and
                        // no fixed dimensions becomes 80x50, and 160x100 at scaledDensity 2.0.
                        // With fixed dimensions, a 40-wide download is stretched to width 80. The
                        // int cast truncates, so 33 at 1.5 gives 49.
                        if (bitmap != null) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            boolean filterImage = true;
                            if (transform != null) {
                                boolean fixedDimensions = transform.useFixedDimensions;
                                int w = transform.width;
                                int h = transform.height;
                                if (fixedDimensions) {
                                    width = w > 0 ? w : width;
                                    height = h > 0 ? h : height;
                                } else {
                                    width = w > 0 ? Math.min(width, w) : width;
                                    height = h > 0 ? Math.min(height, h) : height;
                                }
                                filterImage = transform.filtered;
                            }
                            width = (int)(width *
                                      panel.getDisplayMetrics().scaledDensity);
                            height = (int)(height *
                                      panel.getDisplayMetrics().scaledDensity);
                            // createScaledBitmap rejects sizes of zero or less, so a side is never
                            // allowed to shrink to 0 after density scaling.
                            width = Math.max(1, width);
                            height = Math.max(1, height);
                            Bitmap resampledBitmap = null;
                            // When the size already matches, a mutable copy is made so the
                            // original can still be recycled below. If scaling throws,
                            // resampledBitmap stays null and the entry counts as failed.
                            if (width != bitmap.getWidth() ||
                                height != bitmap.getHeight()
                            ) {
                                try {
                                    resampledBitmap = Bitmap.createScaledBitmap(
                                            bitmap,
                                            width,
                                            height,
                                            filterImage
                                    );
                                } catch (IllegalArgumentException exc) {
                                    Logger.printStackTrace(exc);
                                }
                            }
                            else
                                resampledBitmap = bitmap.copy(
                                        bitmap.getConfig(), true);
                            // The downloaded bitmap is freed; only the scaled or copied one is
                            // kept.
                            bitmap.recycle();
                            bitmap = resampledBitmap;
                        }

                        return new Pair<>(
                                resourceName,
                                bitmap
                        );
                    }

                    @Override
                    protected void onCancelled(Pair<String, Bitmap> result) {
                        if (callbacks != null)
                            callbacks.onDownloadFailed();
                    }

                    @Override
                    protected void onPostExecute(Pair<String, Bitmap> result) {

                        // onPostExecute runs on the main thread, and each result is merged into
                        // the shared bitmaps map here.
                        synchronized (BatchDownloader.class) {

                            // A null bitmap, or a name that is already stored, reports failure at
                            // once; the batch completes only when the last successful result
                            // arrives.
                            if (result.second != null && !bitmaps.containsKey(result.first)) {
                                bitmaps.put(result.first, result.second);
                                // Example: with three queued names, the third stored bitmap brings
                                // the count to the queue size, and the matching key sets trigger
                                // onDownloadComplete with the full map.
                                if (bitmaps.size() == queue.size()) {
                                    if (bitmaps.keySet().equals(queue.keySet())) {
                                        if (callbacks != null)
                                            callbacks.onDownloadComplete(bitmaps);
                                    } else {
                                        if (callbacks != null)
                                            callbacks.onDownloadFailed();
                                    }
                                }
                            } else {
                                if (callbacks != null)
                                    callbacks.onDownloadFailed();
                            }
                        }
                    }
                    @Override
                    protected void onCancelled() {
                        if (callbacks != null)
                            callbacks.onDownloadFailed();
                    }
                };

                // THREAD_POOL_EXECUTOR lets the downloads run at the same time instead of one
                // after another on AsyncTask's default serial executor.
                task.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        parameterKey,
                        resourcePath,
                        parameterValue.second
                );
            }
        }

        public interface Callbacks {
            void onDownloadComplete(Map<String, Bitmap> result);
            void onDownloadFailed();
        }
    }
}
