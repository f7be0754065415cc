package com.oracle.cobrowse.android.sdk.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.oracle.cobrowse.android.sdk.helpers.ErrorMessages;
import com.oracle.cobrowse.android.sdk.helpers.ErrorMessages.Keys;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Used to cache the bitmaps from cobrowse server
 * 
 * 
 */
public class BitmapCache {

  /**
   * The call back to be invoked by the download process
   *
   */
  public interface Callbacks {
    /**
     * Called by the download process when finished download all of the bitmaps
     */
    void onDownloadReady();

    /**
     * Called by the download process if at least one download fails
     */
    void onDownloadFailed();
  };

  /**
   * Downloads a batch of bitmaps for the bitmap cache
   *
   */
  private static class BatchDownloader {
    /**
     * Callbacks for the batch download
     *
     */
    public interface Callbacks {
      /**
       * On completion of the download
       * 
       * @param results The result bitmaps in a map of path to bitmap
       *  
       * 
       */
      void onDownloadComplete(Map<String, Bitmap> results);

      /**
       * On failure
       */
      void onDownloadFailed();
    };

    /**
     * Keyed by the caller's path; each value holds the absolute URL and the sizing options.
     */
    Map<String, Pair<String, DownloadOptions>> queue = null;
    private Map<String, Bitmap> results = null;
    private Callbacks callbacks = null;
    private ModuleContext moduleContext = null;

    /**
     * Intialize the download process
     * 
     * @param queue The tasks to download
     * @param moduleContext The module context
     * @param callbacks The call backs
     * @return An instance of the batch downloader
     * @throws RuntimeException If an invalid argument is passed
     * 
     */
    public static BatchDownloader download(Map<String, Pair<String, DownloadOptions>> queue, ModuleContext moduleContext, Callbacks callbacks) throws RuntimeException {
      BatchDownloader downloader = new BatchDownloader();
      downloader.queue = queue;
      downloader.moduleContext = moduleContext;
      downloader.callbacks = callbacks;
      downloader.runTasks();
      return downloader;
    }

    /**
     * Executes tasks to download the bitmaps
     * 
     * @throws RuntimeException If there are no tasks or an invalid argument is passed
     * 
     */
    private void runTasks() throws RuntimeException {

      // check for the validity
      if (callbacks == null) {
        throw new RuntimeException(ErrorMessages.getMessage(Keys.NO_CALLBACKS));
      }
      // An empty queue throws, so startDownload with nothing added fails instead of reporting
      // ready.
      if (queue == null || queue.size() == 0) {
        throw new RuntimeException(ErrorMessages.getMessage(Keys.DOWNLOAD_TASK_EMPTY));
      }

      // now we have valid params and context
      this.results = new HashMap<String, Bitmap>();

      for (Map.Entry<String, Pair<String, DownloadOptions>> entry : this.queue.entrySet()) {
        Pair<String, DownloadOptions> value = entry.getValue();
        final String key = entry.getKey();
        final String path = value.first;
        final DownloadOptions options = value.second;

        // get the display density used to scale the bitmap
        Activity activity = (Activity) moduleContext.getContext();
        DisplayMetrics metrics = new DisplayMetrics();
        if (activity != null) {
          activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }

        AsyncTask<Object, Void, Pair<String, Bitmap>> task = new AsyncTask<Object, Void, Pair<String, Bitmap>>() {
          @Override
          protected void onCancelled(Pair<String, Bitmap> result) {
            if (callbacks != null) {
              callbacks.onDownloadFailed();
            }
          }

          @Override
          protected void onPostExecute(Pair<String, Bitmap> result) {
            // A key seen twice reports failure and the result is not stored.
            if (!results.containsKey(result.first)) {
              results.put(result.first, result.second);
            } else {
              if (callbacks != null) {
                callbacks.onDownloadFailed();
                // error: can't have two keys..
              }
              return;
            }

            // Completion is reported only once every queued key has a result; results arrive on
            // the UI thread in any order.
            if (results.size() == queue.size()) {
              if (results.keySet().equals(queue.keySet())) {
                if (callbacks != null) {
                  callbacks.onDownloadComplete(results);
                }
              } else {
                if (callbacks != null) {
                  callbacks.onDownloadFailed();
                  // this shouldn't really happen, but one of the downloads
                  // could have failed
                }
              }
            }
          }

          @Override
          protected Pair<String, Bitmap> doInBackground(Object... params) {
            // A wrong argument count only requests cancellation; the casts below still run.
            if (params.length != 3) {
              cancel(true);
            }
            String key = (String) params[0];
            String path = (String) params[1];
            DownloadOptions options = (DownloadOptions) params[2];
            Bitmap bitmap = null;
            Bitmap downloaded = null;
            try {
              downloaded = Utility.getBitmapFromUrl(path, moduleContext);
              if (downloaded != null) {
                int width = downloaded.getWidth();
                int height = downloaded.getHeight();
                boolean filter = true;

                if (options != null) {
                  // With fixedSize, a positive width or height replaces the downloaded size;
                  // otherwise it only caps it.
                  if (options.fixedSize) {
                    // use the requested width/height as given
                    if (options.width > 0) {
                      width = options.width;
                    }
                    if (options.height > 0) {
                      height = options.height;
                    }

                  } else {
                    // cap the size at the requested width/height
                    if (!options.fixedSize) {
                      if (options.width > 0) {
                        width = Math.min(width, options.width);
                      }
                      if (options.height > 0) {
                        height = Math.min(height, options.height);
                      }
                    }
                  }

                  filter = options.filter;
                }

                // The final size is multiplied by the display density and kept at least 1; for example
                // 100 pixels at density 2.0 become 200.
                width = Math.max(1, (int) (width * metrics.density));
                height = Math.max(1, (int) (height * metrics.density));

                // make a new copy or a scaled bitmap so that the downloaded
                // one can be recycled
                if (width == downloaded.getWidth() && height == downloaded.getHeight()) {
                  // A copy is made even at the same size, so the downloaded bitmap can always be
                  // recycled.
                  bitmap = downloaded.copy(downloaded.getConfig(), true);
                } else {
                  try {
                    bitmap = Bitmap.createScaledBitmap(downloaded, width, height, filter);
                  } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                  }
                }
                // If scaling failed, bitmap is null and the key is returned with a null bitmap,
                // which getBitmap later reports as not registered.
                downloaded.recycle();
                downloaded = bitmap;
              }
            } catch (IOException ioe) {
              ioe.printStackTrace();
              cancel(false);
            } catch (NullPointerException npe) {
              npe.printStackTrace();
            }
            // IO errors cancel the task and fail the batch; null errors produce a null bitmap.
            return new Pair<String, Bitmap>(key, downloaded);
          }

          @Override
          protected void onCancelled() {
            if (callbacks != null) {
              callbacks.onDownloadFailed();
            }
          }
        };

        task.execute(key, path, options);
      }
    }
  }

  /**
   * Options for download
   */
  private class DownloadOptions {
    /**
     * A value of -1 or any non-positive size keeps the downloaded size in that dimension.
     */
    public int width = -1;
    public int height = -1;
    public boolean filter = true;
    public boolean fixedSize = false;

    /**
     * Initialize a new download option for the bitmap
     * 
     * @param width The width of the bitmap 
     * @param height The height of the bitmap
     * @param filterBitmap True if the bitmap should be filtered
     * @param keepScale True if the width and height are used as given rather than as an upper bound
     * 
     * 
     */
    public DownloadOptions(int width, int height, boolean filterBitmap, boolean keepScale) {
      this.width = width;
      this.height = height;
      this.filter = filterBitmap;
      this.fixedSize = keepScale;
    }
  };

  private ModuleContext moduleContext = null;
  private Callbacks callbacks = null;

  private Map<String, Pair<String, DownloadOptions>> downloadQueue;
  /**
   * Set for the whole batch; while true, addBitmap refuses new entries.
   */
  private volatile boolean downloadInProgress = false;

  private Map<String, Bitmap> bitmapCache = null;

  /**
   * Initialize the bitmap cache
   * 
   * @param context The module context
   * @param callbacks The call backs 
   * @throws NullPointerException if any of the arguments are null
   * 
   * 
   */
  public BitmapCache(ModuleContext context, BitmapCache.Callbacks callbacks) throws NullPointerException {
    if (context == null) {
      throw new NullPointerException(ErrorMessages.getMessage(Keys.NO_CONTEXT));
    }
    if (callbacks == null) {
      throw new NullPointerException(ErrorMessages.getMessage(Keys.NO_CALLBACKS));
    }
    this.moduleContext = context;
    this.callbacks = callbacks;
  }

  /**
   * Adds a bitmap to the cache
   * 
   * @param path The path of the bitmap. It can be retrieved using {@link #getBitmap(String)} after {@link #startDownload()}
   *     once {@link com.oracle.cobrowse.android.sdk.view.BitmapCache.Callbacks#onDownloadReady()} has been executed
   * 
   * 
   */
  public void addBitmap(String path) {
    addBitmap(path, -1, -1, true, false);
  }

  /**
   * Gets a bitmap from the cache using the path
   * 
   * @param path The path
   * @return The bitmap 
   * @throws NullPointerException if the bitmap cache is not registered or bitmap not registered in the cache
   * 
   * 
   */
  public Bitmap getBitmap(String path) throws NullPointerException {
    if (bitmapCache == null) {
      throw new NullPointerException(ErrorMessages.getMessage(Keys.BITMAP_CACHE_NOT_READY));
    }

    if (bitmapCache.containsKey(path)) {
      Bitmap bitmap = bitmapCache.get(path);
      if (bitmap != null) {
        return bitmap;
      }
    }
    // A path whose download produced no bitmap is treated like an unregistered path.
    throw new NullPointerException(path + " - " + ErrorMessages.getMessage(Keys.BITMAP_CACHE_NOT_REGISTERED));
  }

  /**
   * Get a drawable bitmap using the path
   * 
   * @param res The context resource 
   * @param path The path of the bitmap
   * @return The bitmap drawable
   * 
   */
  public BitmapDrawable getDrawableBitmap(Resources res, String path) throws NullPointerException {
    Bitmap bitmap = getBitmap(path);
    if (bitmap == null) {
      throw new NullPointerException(ErrorMessages.getMessage(Keys.DRAWABLE_BITMAP_NULL_POINTER));
    }

    return new BitmapDrawable(res, getBitmap(path));
  }

  /**
   * Start downloading all queued bitmaps
   * 
   * @throws RuntimeException If an error occurs while download 
   * 
   */
  public void startDownload() throws RuntimeException {
    // If download throws on an empty queue or missing callbacks, this flag is reset before the
    // exception is passed on.
    downloadInProgress = true;
    try {
    BatchDownloader.download(downloadQueue, moduleContext, new BatchDownloader.Callbacks() {
      @Override
      public void onDownloadComplete(Map<String, Bitmap> results) {
        // The finished results replace the whole cache; bitmaps from an earlier batch are no
        // longer reachable here.
        bitmapCache = results;
        downloadInProgress = false;
        callbacks.onDownloadReady();
      }

      @Override
      public void onDownloadFailed() {
        downloadInProgress = false;
        callbacks.onDownloadFailed();
      }
    });
    } catch (RuntimeException rte) {
      downloadInProgress = false;
      throw rte;
    }
  }

  /**
   * Adds a bitmap to the cache with a width
   * 
   * @param path The path of the bitmap
   * @param width The width of the bitmap to be loaded into the cache
   * 
   * 
   */
  public void addBitmap(String path, int width) {
    addBitmap(path, width, -1, true, false);
  }

  /**
   * Adds a bitmap to the cache.
   * 
   * @param path The path of the bitmap 
   * @param width The width of the bitmap to be loaded into the cache
   * @param height The height of the bitmap to be loaded into the cache in pixel
   * 
   * 
   */
  public void addBitmap(String path, int width, int height) {
    addBitmap(path, width, height, true, false);
  }

  /**
   * Adds a bitmap to the cache.
   * <p>
   * If multiple calls specify the same path, the first call that adds the bitmap to the download queue "wins".
   * A width or height of -1 keeps the size of the downloaded bitmap in that dimension.
   * 
   * @param path The path of the bitmap, relative to the main server path
   * @param width Desired width for the bitmap
   * @param height Desired height for the bitmap
   * @param filterBitmap True if the bitmap should be filtered when scaled
   * @param keepScale True if the width and height are used as given rather than as an upper bound
   * 
   * 
   */
  public void addBitmap(final String path, final int width, final int height, boolean filterBitmap, boolean keepScale) {
    try {
      if (downloadInProgress) {
        // The exception is caught below and only printed, so a call during a download silently
        // does nothing.
        throw new RuntimeException(ErrorMessages.getMessage(Keys.DOWNLOAD_IN_PROGESS));
      }
      if (downloadQueue == null) {
        downloadQueue = new HashMap<String, Pair<String, DownloadOptions>>();
      }
      String absoluteUrl = moduleContext.getMainServerPath() + moduleContext.getParamString(path);

      // The queue is keyed by the caller's path, not the absolute URL.
      if (downloadQueue.containsKey(path)) {
        // the options of the first call for this path are kept
        return; // no additional processing; already in the queue
      }
      DownloadOptions options = new DownloadOptions(width, height, filterBitmap, keepScale);
      downloadQueue.put(path, new Pair<String, DownloadOptions>(absoluteUrl, options));
    } catch (RuntimeException rte) {
      rte.printStackTrace();
    }
  }

}
