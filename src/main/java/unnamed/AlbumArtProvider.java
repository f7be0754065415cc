/*
 * Serves album art requests one at a time from a background loop. requestAlbumArt delivers a
 * cached location at once; otherwise it queues the BrowseMode under its key and starts a loader
 * thread if none is running. The loader polls every 500 ms and takes the newest undelivered task.
 * It checks the cache again, and if that misses it posts an ActiveTask to the UI thread, which
 * asks the Media for images through an ImageCollector. The collector orders the images by how well
 * they fit the requested size and posts a FetchRun to download one, which either caches and
 * delivers the location or retries after a failed download. Only one task is current at a time;
 * delivery, errors and staleness clear ActiveTask.current so the loop can start the next task.
 */
package unnamed;

import com.velrelor.aios.aci.Image;
import com.velrelor.aios.aci.ImageFetchObserver;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AlbumArtProvider
{
    /**
     * Serializes starting and clearing loaderThread. requestAlbumArt queues its task before it
     * checks the thread under this lock, and the loop tests for an empty queue and clears the
     * thread under the same lock. A task queued while the loop is deciding to exit therefore
     * either keeps the loop running or finds loaderThread null and starts a new thread.
     */
    private static final Object loopLock;
    /**
     * Pending requests keyed by BrowseMode.getKey(), in insertion order so the last entry is the
     * newest; every access here holds taskLock.
     */
    private static LinkedHashMap<String, BrowseMode> tasksByKey;
    private static final Object taskLock;
    /**
     * The running loop thread, or null when none runs; read and written only under loopLock.
     */
    private static Thread loaderThread;
    private static Runnable loopRunnable;
    
    static Object getLoopLock() {
        return AlbumArtProvider.loopLock;
    }
    
    static Object getTaskLock() {
        return AlbumArtProvider.taskLock;
    }
    
    /**
     * Returns the live map, not a copy, so callers must hold taskLock.
     */
    static LinkedHashMap getTasks() {
        return AlbumArtProvider.tasksByKey;
    }
    
    static void setLoaderThread(final Thread loaderThread) {
        AlbumArtProvider.loaderThread = loaderThread;
    }
    
    private static void addTask(final BrowseMode browseMode) {
        Logger4.e("AlbumArt", String.format("AlbumArtProvider: add task %s", browseMode.toString()));
        // Removing before putting moves a re-requested key to the newest position, because put on
        // an existing key keeps its old place in an insertion-ordered map. With A then B queued,
        // requesting A again gives B, A, so A is served next and the newer BrowseMode replaces the
        // old one.
        final String key = browseMode.getKey();
        synchronized (AlbumArtProvider.taskLock) {
            AlbumArtProvider.tasksByKey.remove(key);
            AlbumArtProvider.tasksByKey.put(key, browseMode);
        }
    }
    
    /**
     * Returns true when a non-empty cached location was delivered before returning; false means
     * the request was queued and delivery happens later from the loop or a fetch.
     */
    public static boolean requestAlbumArt(final BrowseMode browseMode) {
        final String cachedLocation = AlbumArtCacheTable.getCachedLocation(browseMode);
        if (!StringUtils.isEmpty(cachedLocation)) {
            browseMode.deliver(cachedLocation);
            return true;
        }
        addTask(browseMode);
        synchronized (AlbumArtProvider.loopLock) {
            // Null means no loop is running: either none was started, or the last one exited after
            // emptying the queue or losing the controller.
            if (AlbumArtProvider.loaderThread == null) {
                Logger4.e("AlbumArt", String.format("AlbumArtProvider: restart loop", new Object[0]));
                (AlbumArtProvider.loaderThread = new Thread(AlbumArtProvider.loopRunnable)).start();
            }
        }
        return false;
    }
    
    static {
        // Capacity 250 and load factor 0.9 only tune the hash table; accessOrder false gives the
        // insertion order that the newest-first scan depends on.
        AlbumArtProvider.tasksByKey = new LinkedHashMap<String, BrowseMode>(250, 0.9f, false);
        taskLock = new Object();
        loopLock = new Object();
        AlbumArtProvider.loopRunnable = new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("DenonController:AlbumArtProvider");
                Thread.currentThread().setPriority(1);
                // The loop runs only while a controller exists; when that check fails, the block
                // after the loop clears loaderThread.
                while (DeviceControl.hasController()) {
                    // Drops a stale task so it cannot block the queue; its late callbacks have no
                    // effect because ActiveTask.clear(task) clears only a matching task.
                    if (ActiveTask.isStalled()) {
                        Logger4.e("AlbumArt", "AlbumArtProvider: loopTimeOut");
                        ActiveTask.clear();
                    }
                    if (!ActiveTask.isActive()) {
                        BrowseMode browseMode;
                        synchronized (AlbumArtProvider.getTaskLock()) {
                            // Walks a snapshot of the entries because the scan removes from the
                            // map as it goes.
                            final List list = new ArrayList<>(AlbumArtProvider.getTasks().entrySet());
                            browseMode = null;
                            // Take the most recently added task that is still wanted
                            for (int n = list.size() - 1; n >= 0; --n) {
                                // Each visited entry leaves the queue, so delivered tasks are
                                // discarded on the way. With A, B, C queued and C delivered, C and
                                // B are removed, B is chosen and A waits. If every entry is
                                // delivered, browseMode ends as the oldest one and the check below
                                // skips it.
                                browseMode = (BrowseMode)AlbumArtProvider.getTasks().remove(((Map.Entry)list.get(n)).getKey());
                                Logger4.e("AlbumArt", String.format(Locale.US, "AlbumArtProvider.loop current=%s", browseMode.toString()));
                                if (!browseMode.isDelivered()) {
                                    break;
                                }
                            }
                        }
                        // browseMode is null when the queue was empty.
                        if (browseMode != null && !browseMode.isDelivered()) {
                            // Checked again because another request may have filled the cache
                            // since this one was queued.
                            final String cachedLocation = AlbumArtCacheTable.getCachedLocation(browseMode);
                            if (StringUtils.isEmpty(cachedLocation)) {
                                // start makes the task current before it is posted, so the next
                                // poll already sees it as active even if the UI thread has not run
                                // it yet.
                                UiThread.post(ActiveTask.start(browseMode));
                            }
                            else {
                                Logger4.e("AlbumArt", String.format(Locale.US, "AlbumArtProvider: loaded from cache: %s", browseMode.toString()));
                                browseMode.deliver(cachedLocation);
                            }
                        }
                    }
                    try {
                        // Fixed 500 ms poll; an interrupt is swallowed and the loop carries on.
                        Thread.sleep(500L);
                    }
                    catch (Exception e) {
                    }
                    synchronized (AlbumArtProvider.getLoopLock()) {
                        boolean empty;
                        synchronized (AlbumArtProvider.getTaskLock()) {
                            empty = AlbumArtProvider.getTasks().isEmpty();
                        }
                        // The loop keeps polling while tasks remain. It exits on an empty queue
                        // even while a task is still current, and a thread started by a later
                        // request sees that task through isActive.
                        if (!empty) {
                            continue;
                        }
                        AlbumArtProvider.setLoaderThread(null);
                    }
                    break;
                }
                // Reached when the controller is gone. The identity check leaves the field alone
                // if it does not point to this thread; after the empty-queue exit the field is
                // already null, so nothing changes.
                synchronized (AlbumArtProvider.getLoopLock()) {
                    if (AlbumArtProvider.loaderThread == Thread.currentThread()) {
                        AlbumArtProvider.setLoaderThread(null);
                    }
                }
            }
        };
    }
    
    /**
     * Holds the single in-flight request in the static current field, and every static method
     * synchronizes on the class. run executes on the UI thread after the loop posts it.
     */
    private static class ActiveTask implements Runnable
    {
        private static ActiveTask current;
        private BrowseMode task;
        
        private ActiveTask(final BrowseMode task) {
            this.task = task;
            // Marks the BrowseMode as started as soon as it is wrapped, before the UI thread runs
            // it.
            task.markStarted();
        }
        
        public static synchronized ActiveTask start(final BrowseMode browseMode) {
            Logger4.e("AlbumArt", String.format("ActiveTaskRun: init task %s", browseMode.toString()));
            return ActiveTask.current = new ActiveTask(browseMode);
        }
        
        public static synchronized boolean isActive() {
            return ActiveTask.current != null;
        }
        
        public static synchronized boolean isStalled() {
            return isActive() && ActiveTask.current.getTask().isStale();
        }
        
        public static synchronized void clear() {
            ActiveTask.current = null;
        }
        
        /**
         * Clears only when the given task is still current, so callbacks from a task that was
         * dropped as stale cannot clear its successor.
         */
        private static synchronized void clear(final BrowseMode task) {
            if (ActiveTask.current != null && ActiveTask.current.getTask() == task) {
                ActiveTask.current = null;
            }
        }
        
        public BrowseMode getTask() {
            return this.task;
        }
        
        /**
         * Asks the Media for its images and passes an ImageCollector to receive them. A null Media
         * counts as INVALID_NULL_ARG. Any non-success code clears the task without calling
         * deliver; the task has already left the queue, so it is not retried unless requested
         * again.
         */
        @Override
        public void run() {
            Logger4.e("AlbumArt", String.format("ActiveTaskRun: run task %s", this.task.toString()));
            final Media media = this.task.getMedia();
            int retrieveImage;
            if (media != null) {
                retrieveImage = media.retrieveImage(new ImageCollector(this.task));
            }
            else {
                retrieveImage = Status.Result.INVALID_NULL_ARG.getCode();
            }
            if (!EventBus.isSuccessCode(retrieveImage)) {
                Logger4.e("AlbumArt", String.format(Locale.US, ".retrieveImage failed: %d", Integer.valueOf(retrieveImage)));
                clear(this.task);
            }
        }
    }
    
    /**
     * Downloads one Image for a task on the UI thread; the subclass's handleFailure decides
     * whether a failed fetch is retried, and returning false delivers null.
     */
    private abstract static class FetchRun implements Runnable
    {
        private Image image;
        private BrowseMode task;
        
        public FetchRun(final Image image, final BrowseMode task) {
            Logger4.e("AlbumArt", String.format(Locale.US, "new FetchRun for %s", task.toString()));
            this.image = image;
            this.task = task;
        }
        
        @Override
        public void run() {
            // With a null image nothing runs, and the task stays current until the loop finds it
            // stale.
            if (this.image != null) {
                Logger4.e("AlbumArt", "FetchRun.fetch()");
                if (!EventBus.isSuccessCode(this.image.fetch(new ImageFetchObserver() {
                    @Override
                    public void failure(final Image image, final int errorCode) {
                        Logger4.e("AlbumArt", String.format("FetchRun: task %s error %d", FetchRun.this.task.toString(), Integer.valueOf(errorCode)));
                        if (!FetchRun.this.handleFailure(errorCode)) {
                            FetchRun.this.task.deliver(null);
                            ActiveTask.clear(FetchRun.this.task);
                        }
                    }
                    
                    @Override
                    public void success(final Image image) {
                        Logger4.e("AlbumArt", String.format("FetchRun.success() task %s", FetchRun.this.task.toString()));
                        // Collapses doubled slashes before caching. replace works left to right
                        // without overlap, so a//b becomes a/b but /// becomes //.
                        final String replace = image.getImageLocation().replace("//", "/");
                        AlbumArtCacheTable.addCacheEntry(replace, FetchRun.this.task);
                        FetchRun.this.task.deliver(replace);
                        ActiveTask.clear(FetchRun.this.task);
                    }
                }))) {
                    // A fetch that cannot start clears the task without delivering anything to it.
                    ActiveTask.clear(this.task);
                }
            }
        }
        
        /**
         * Returns true when the failure was handled by starting another attempt; the caller then
         * neither delivers nor clears.
         */
        public abstract boolean handleFailure(final int errorCode);
    }
    
    /**
     * Gathers the images that Media.retrieveImage reports, then on complete orders them by fit to
     * the task's size code and fetches the best one not yet tried. receivedMask records which list
     * positions have been handed out, one SIZE_BITS bit per index.
     */
    private static class ImageCollector extends ContentCallbackAdapter
    {
        private static final int[] SIZE_BITS;
        private BrowseMode task;
        private List<Image> images;
        private byte receivedMask;
        
        public ImageCollector(final BrowseMode task) {
            super();
            this.images = new ArrayList<Image>();
            this.receivedMask = 0;
            this.task = task;
        }
        
        /**
         * Returns the first image in list order whose bit is clear and sets that bit; only the
         * first SIZE_BITS.length indexes are considered, and null means none are left.
         */
        private Image nextUnusedImage(final int sizeCode) {
            for (int i = 0; i < this.images.size(); ++i) {
                if (i >= ImageCollector.SIZE_BITS.length) {
                    break;
                }
                if ((this.receivedMask & ImageCollector.SIZE_BITS[i]) == 0x0) {
                    final Image image = this.images.get(i);
                    this.receivedMask |= (byte)ImageCollector.SIZE_BITS[i];
                    return image;
                }
            }
            return null;
        }
        
        @Override
        public void onError(final int error) {
            Logger4.e("AlbumArt", String.format(Locale.US, "%s error: %d", this.task.toString(), error));
            // An error from the Media ends the request with null delivered.
            this.task.deliver(null);
            ActiveTask.clear(this.task);
        }
        
        @Override
        public void addImage(final Image image) {
            this.images.add(image);
            Logger4.e("AlbumArt", String.format("%s.Add image of: %dx%d", this.task.toString(), image.getWidth(), image.getHeight()));
        }
        
        @Override
        public void complete() {
            // When no images were reported, null is delivered so the caller stops waiting.
            if (this.images.isEmpty()) {
                this.task.deliver(null);
                ActiveTask.clear(this.task);
                return;
            }
            // A retry calls complete again, which sorts the same list once more; the mask still
            // tracks images by index.
            Collections.sort(this.images, new ImageSizeComparator(this.task.getSizeCode()));
            String sizeList = "";
            for (final Image image : this.images) {
                sizeList = String.format(Locale.US, "%s%s%dx%d", sizeList, StringUtils.isEmpty(sizeList) ? "" : ", ", image.getWidth(), image.getHeight());
            }
            Logger4.e("AlbumArt", String.format("%s.Images for %d px, final order: %s", this.task.toString(), this.task.getSizeCode(), sizeList));
            final Image nextUnusedImage = this.nextUnusedImage(this.task.getSizeCode());
            if (nextUnusedImage != null) {
                UiThread.post(new FetchRun(nextUnusedImage, this.task) {
                    @Override
                    public boolean handleFailure(final int errorCode) {
                        // On a failed download retry with the next image not tried yet
                        if (errorCode == Status.Result.DOWNLOAD_FAILED.getCode()) {
                            for (int i = 0; i < ImageCollector.this.images.size(); ++i) {
                                if ((ImageCollector.this.receivedMask & ImageCollector.SIZE_BITS[i]) == 0x0) {
                                    ImageCollector.this.complete();
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                });
            }
        }
        
        static {
            SIZE_BITS = new int[] { 1, 2, 4, 8, 16, 32, 64, 128, 256, 512 };
        }
        
        /**
         * Orders images so the best match for targetSize comes first, measuring each image by its
         * larger side.
         */
        private class ImageSizeComparator implements Comparator<Image>
        {
            private int targetSize;
            private int maxDiff;
            
            public ImageSizeComparator(final int targetSize) {
                this.targetSize = targetSize;
                // The tolerance is 20% of the target, capped at 50; for a 300 px target that is
                // min(60, 50) = 50.
                this.maxDiff = Math.min(targetSize * 20 / 100, 50);
            }
            
            @Override
            public int compare(final Image image, final Image image2) {
                final int size1 = (int)Math.max(image.getWidth(), image.getHeight());
                final int size2 = (int)Math.max(image2.getWidth(), image2.getHeight());
                final int diff1 = this.targetSize - size1;
                final int diff2 = this.targetSize - size2;
                final int distance1 = Math.abs(diff1);
                final int distance2 = Math.abs(diff2);
                if (distance1 < distance2) {
                    // A closer image still sorts later when it falls short of the target by more
                    // than maxDiff and the other image is larger than the target. With a 300 px
                    // target, a 200 px image (100 short) sorts after a 420 px one, while a 260 px
                    // image (40 short) stays first.
                    if (diff1 > 0 && distance1 > this.maxDiff && diff2 < 0) {
                        return 1;
                    }
                    return -1;
                }
                else {
                    if (distance1 <= distance2) {
                        if (distance1 == distance2) {
                            // At equal distance the image at or above the target wins: against a
                            // 300 px target, 250 and 350 put 350 first.
                            if (diff1 > 0) {
                                return 1;
                            }
                            if (diff2 > 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                    // The same rule as above, with the two images swapped.
                    if (diff2 > 0 && distance2 > this.maxDiff && diff1 < 0) {
                        return -1;
                    }
                    return 1;
                }
            }
        }
    }
}
