/*
 * Turns rows of the phone's local music list into playable media entries and hands them to a
 * playback page. A tap on a header row or on a track that is not a container calls startLoading.
 * It builds a LoadTask on the calling thread, which copies the needed cursor rows into string
 * maps, then runs it on a new thread. There populateMediaItem converts each map through the shared
 * MediaFactory into an entry whose URIs point at the phone's HTTP server, and the finished list is
 * played from its first entry and posted to the host. pendingTask and its volatile running flag
 * keep a second load from starting while one is underway.
 */
package com.velrofen.heos.control.ui.media.thisphone;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import unnamed.AppContext;
import unnamed.Logger4;
import unnamed.MediaFactoryHolder;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.WifiConnectionInfo;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaFactory;
import com.velrelor.aios.aci.MediaList;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BrowseView extends CursorView implements AlbumArtOptions {
  /**
   * Copies cursor rows on the thread that constructs it, then builds and plays the media list on
   * its own thread; startLoading makes a new instance for each load.
   */
  private class LoadTask implements Runnable {
    CursorSource controller;
    MediaList mediaList;
    /**
     * Volatile because the delayed progress callback and startLoading read it on other threads
     * while the worker clears it; it is already true after construction, so a load counts as busy
     * before its thread starts.
     */
    volatile boolean running;
    /**
     * True copies only the cursor's current row into trackMap; false copies every row into
     * trackMaps.
     */
    boolean singleItem;
    String title;
    HashMap<String, String> trackMap;
    ArrayList<HashMap<String, String>> trackMaps = new ArrayList<>();

    LoadTask(CursorSource cursorSource, MediaList mediaList, boolean singleItem) {
      this.controller = cursorSource;
      this.mediaList = mediaList;
      this.singleItem = singleItem;
      this.running = true;
      Cursor cursor = cursorSource.getCursor();
      // getCount is used instead of moveToFirst so the cursor stays on the row the caller picked.
      if (singleItem && cursor != null && cursor.getCount() > 0) {
        this.trackMap = BrowseView.this.buildTrackMap(cursor);
      } else if (!singleItem && cursor != null && cursor.moveToFirst()) {
        do {
          this.trackMaps.add(BrowseView.this.buildTrackMap(cursor));
        } while (cursor.moveToNext());
      }
    }

    public boolean isRunning() {
      return this.running;
    }

    @Override
    public void run() {
      BrowseView.this.pendingTask = this;
      this.running = true;
      // Loads that finish within 100 ms never show the indicator.
      UiThread.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (LoadTask.this.isRunning()) {
            BrowseView.this.showInProgress();
          }
        }
      }, 100);
      // The rows were read from the controller's cursor when the task was created, on the main
      // thread; this thread leaves the cursor shared with the list on screen where it is.
      Cursor cursor = this.controller.getCursor();
      // The count is checked again here; an empty cursor yields no entries, so nothing is played
      // below.
      if (cursor != null && cursor.getCount() > 0) {
        MediaFactory factory = MediaFactoryHolder.getMediaFactory();
        // Single-item mode uses the row captured when the task was created, so the caller must have
        // positioned the cursor first.
        if (this.singleItem) {
          BrowseView.populateMediaItem(factory, this.trackMap);
          Media media = factory.createItem();
          this.title = media.getTitle();
          this.mediaList.append(media);
        } else {
          this.title = StringResources.getString(R.string.all_tracks);
          // Each map refills the same factory before createItem, so entries keep cursor order.
          for (HashMap<String, String> rowMap : this.trackMaps) {
            BrowseView.populateMediaItem(factory, rowMap);
            MediaEntry createItem = factory.createItem();
            this.mediaList.append(createItem);
          }
        }
      }
      // Cleared before hideLoading is posted, so a progress callback still inside its 100 ms delay
      // finds the task finished and shows nothing.
      this.running = false;
      UiThread.post(new Runnable() {
        @Override
        public void run() {
          BrowseView.this.hideLoading();
        }
      });
      // Playback starts at index 0: the tapped track in single mode, the first row otherwise.
      if (this.mediaList != null && this.mediaList.getNumEntries() > 0) {
        StationDetailPage trackScreen = new StationDetailPage(this.title);
        trackScreen.playNow(this.mediaList, 0);
        UiThread.post(new Runnable() {
          @Override
          public void run() {
            ViewHandlerProvider.sendHostAction(trackScreen);
          }
        });
      }
      // Cleared even when nothing was loaded, so the next tap can start a new task.
      BrowseView.this.pendingTask = null;
    }
  }

  /**
   * Cached ImageLoader instance, fetched lazily by getImageLoader.
   */
  private static ImageLoader imageLoader;
  /**
   * Set by startLoading before the thread starts and again by the task itself when it runs.
   */
  LoadTask pendingTask = null;

  public BrowseView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  private void hideLoading() {
    // Uses the same id 16 that showInProgress gives its indicator, so it hides that one.
    Tracker.hide(16);
  }

  private static ImageLoader getImageLoader() {
    if (imageLoader == null) {
      imageLoader = ImageLoader.getInstance();
    }
    return imageLoader;
  }

  private static String getAlbumArtPath(String albumId) {
    Context context = AppContext.getContext();
    if (context == null) {
      return null;
    }
    // Looks up a single album by its MediaStore id and reads the album_art column of the match.
    Cursor query = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{ "_id", "album_art" }, "_id=?", new String[]{ albumId }, null);
    // Only the first matching row is read; the cursor is closed on both paths.
    if (query != null && query.moveToFirst()) {
      String string = query.getString(query.getColumnIndex("album_art"));
      query.close();
      return string;
    }
    if (query != null) {
      query.close();
    }
    return null;
  }

  @Override
  public CursorController getController() {
    return getBrowseController();
  }

  @Override
  public void onCancel() {
    // Hides any indicator a running load put up before the base view drops the list.
    hideLoading();
    super.onCancel();
  }

  /**
   * Loads every row of the current cursor, exactly as loadAggregateTracks does.
   */
  public void loadAggregateAlbum() {
    startLoading(MediaList.create(), false);
  }

  public void loadAggregateTracks() {
    startLoading(MediaList.create(), false);
  }

  public void loadSelectedTrack() {
    // Loads only the row the controller's cursor is on.
    startLoading(MediaList.create(), true);
  }

  protected void showInProgress() {
    Tracker loadingIndicator = new Tracker(16);
    loadingIndicator.setMessage(StringResources.getString(R.string.in_progress));
    Tracker.show(loadingIndicator);
  }

  public HashMap<String, String> buildTrackMap(Cursor cursor) {
    HashMap<String, String> trackMap = new HashMap<>();
    CursorController browseController = getBrowseController();
    // With no controller there is no source to read columns from; the null map makes
    // populateMediaItem do nothing.
    if (browseController == null) {
      return null;
    }
    trackMap.put("track_name", browseController.getSource().getTrackName(cursor));
    trackMap.put("track_id", browseController.getSource().getTrackId(cursor));
    // Numbers are stored as strings; populateMediaItem parses them back with Integer.parseInt.
    trackMap.put("track_number", String.valueOf(browseController.getSource().getTrackNumber(cursor)));
    trackMap.put("track_genre", browseController.getSource().getGenre(cursor));
    trackMap.put("track_duration", String.valueOf(browseController.getSource().getDuration(cursor)));
    trackMap.put("track_date_added", browseController.getSource().getDateAdded(cursor));
    trackMap.put("track_artist", browseController.getSource().getArtist(cursor));
    trackMap.put("track_album", browseController.getSource().getAlbum(cursor));
    trackMap.put("track_album_id", String.valueOf(browseController.getSource().getAlbumId(cursor)));
    trackMap.put("track_path", browseController.getSource().getPath(cursor));
    return trackMap;
  }

  @Override
  protected void loadAlbumArt(Media media) {
    ImageView imageView = findViewById(R.id.album_art);
    String albumArtUrl = getBrowseController().getAlbumArtUrl();
    // Nothing is shown when either the view or the URL is missing.
    if (imageView != null && !StringUtils.isEmpty(albumArtUrl)) {
      getImageLoader().displayImage(albumArtUrl, imageView, ALBUM_ART_OPTIONS);
    }
  }

  @Override
  public void initViews(int layoutId) {
    super.initViews(layoutId);
    refresh();
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    CursorController browseController = getBrowseController();
    Cursor cursor = browseController.getCursor();
    // ListView reports id -1 for header rows, so this branch handles the header CursorView adds.
    if (id == -1) {
      if (position == 0) {
        if (browseController.getSource().isAggregateAlbum()) {
          loadAggregateAlbum();
        } else if (browseController.getSource().isAggregateTracks()) {
          loadAggregateTracks();
        } else if (browseController.getSource().isAllEntry()) {
          // The all entry is handed to the source with the controller's cursor instead of loading
          // tracks here.
          browseController.getSource().playItem(cursor);
        }
      }
      return;
    }
    Cursor itemCursor = (Cursor) adapterView.getItemAtPosition(position);
    // Container rows are ignored here; only a track tap starts a load.
    if (itemCursor != null && !browseController.getSource().isContainer(itemCursor)) {
      loadSelectedTrack();
    }
  }

  public ThisPhoneController getBrowseController() {
    return (ThisPhoneController) super.getController();
  }

  public void startLoading(MediaList mediaList, boolean singleItem) {
    // A finished or absent task is replaced, while taps during a running load are ignored.
    if (this.pendingTask == null || !this.pendingTask.isRunning()) {
      this.pendingTask = null;
      // The constructor reads the cursor on this calling thread, before the worker starts.
      LoadTask loadTask = new LoadTask(getBrowseController(), mediaList, singleItem);
      this.pendingTask = loadTask;
      new Thread(loadTask).start();
    }
  }

  // Fills the factory with a track served by the phone's local HTTP server on port 8015
  public static void populateMediaItem(MediaFactory mediaFactory, HashMap<String, String> trackMap) {
    // A null map from buildTrackMap leaves the factory untouched.
    if (trackMap == null) {
      return;
    }
    if (mediaFactory != null && trackMap.size() > 0) {
      String address = new WifiConnectionInfo(AppContext.getContext()).getIpAddress();
      int trackNumber = Integer.parseInt(trackMap.get("track_number"));
      int durationMs = Integer.parseInt(trackMap.get("track_duration"));
      String title = trackMap.get("track_name");
      String trackId = trackMap.get("track_id");
      // Without a Wi-Fi address the loopback address is used.
      if (StringUtils.isEmpty(address)) {
        address = "127.0.0.1";
      }
      String path = trackMap.get("track_path");
      try {
        // URLEncoder turns /Music/My Song.mp3 into %2FMusic%2FMy+Song.mp3; the replace below
        // restores the slashes, giving /Music/My+Song.mp3.
        path = URLEncoder.encode(path, "utf-8");
      } catch (UnsupportedEncodingException e) {
        // On failure path keeps its unencoded value.
        Logger4.logWithThrowable("BrowseView", "Exception occurred with URLEncoder. ", e);
        e.printStackTrace();
      }
      String encodedPath = path.replace("%2F", "/").replace(" ", "+");
      String uriPath = "/direct-file" + encodedPath;
      mediaFactory.setTitle(title);
      mediaFactory.setArtist(trackMap.get("track_artist"));
      mediaFactory.setAlbum(trackMap.get("track_album"));
      mediaFactory.setGenre(trackMap.get("track_genre"));
      // Duration arrives in milliseconds and is set in whole seconds, e.g. 215400 becomes 215.
      mediaFactory.setDuration(durationMs / 1000);
      mediaFactory.setTrackNumber(trackNumber);
      mediaFactory.setId("/direct-file/" + trackId);
      mediaFactory.setParentId("/direct-file/all");
      mediaFactory.setUri("http://" + address + ":8015" + uriPath);
      String albumArtPath = getAlbumArtPath(trackMap.get("track_album_id"));
      if (StringUtils.isEmpty(albumArtPath)) {
        // Without MediaStore art the server is asked for art from the file's tags, e.g.
        // /direct-file/getImageFromTag/Music/My+Song.mp3.
        albumArtPath = String.format(Locale.US, "%s/getImageFromTag%s", "/direct-file", encodedPath);
      } else {
        // A MediaStore art path is appended as stored, without URL encoding.
        albumArtPath = "/direct-file" + albumArtPath;
      }
      mediaFactory.setArtUri("http://" + address + ":8015" + albumArtPath);
      mediaFactory.setClassType("object.item.audioItem.musicTrack");
    }
  }

  protected String[] getTrackColumns(Media media) {
    return getBrowseController().getTrackColumns();
  }
}
