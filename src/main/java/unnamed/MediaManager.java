/*
 * Turns local SongBase tracks into media items that are streamed over HTTP from this device, and
 * starts playing them. The conversion runs on a background thread. startAdding launches a
 * MediaAddTask only when no earlier task is still running. The task passes each track through
 * buildTrackMetadata and then fillItemFromMetadata into one shared MediaFactory, appends the items
 * to a MediaList, and then hands a StationDetailPage to the UI thread. The static currentTask is
 * the shared state: it is set under the class lock and cleared when the task ends, and the task's
 * running flag drives both the busy check and the delayed queue notice.
 */
package unnamed;

import android.net.Uri;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.MediaFactory;
import com.velrelor.aios.aci.MediaList;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.v3.playlists.PlaylistAddTrackPage;
import com.velrofen.heos.phone.AppResources;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MediaManager {
   /**
    * The task being run or the one last started. startAdding reads it to refuse a second
    * concurrent add, and run() sets it back to null at its end.
    */
   private static volatile MediaManager.MediaAddTask currentTask;
   /**
    * Prefix for every id, parent id, stream URL and art URL built here. It is public and not
    * final, so changing it changes all of them at once.
    */
   public static String directFilePrefix = "/direct-file";

   static synchronized void setCurrentTask(MediaManager.MediaAddTask task) {
      currentTask = task;
   }

   static void onTaskFinished() {
      resetState();
   }

   /**
    * While the current task is still running the request is dropped silently, so tracks added
    * during a run are lost, not queued. A finished task left behind is replaced. The method is
    * synchronized so two callers cannot both pass the check and start two threads.
    */
   public static synchronized void startAdding(List<SongBase> tracks, MediaList mediaList, boolean createNewPlaylist) {
      if (currentTask != null) {
         if (currentTask.isRunning()) {
            return;
         }

         currentTask = null;
      }

      // The constructor already sets running to true, so a call that arrives before run() begins
      // on the new thread is still rejected.
      currentTask = new MediaAddTask(tracks, mediaList, createNewPlaylist);
      new Thread(currentTask).start();
   }

   private static void resetState() {
      // Uses the same Tracker id 16 that showQueueNotice raises, so finishing a task removes the
      // queue notice if it was shown.
      Tracker.dismiss(16);
   }

   public static void addTrack(SongBase track) {
      List<SongBase> trackList = new ArrayList();
      trackList.add(track);
      addTracks(trackList);
   }

   /**
    * Each call gets a fresh MediaList. A single track takes the createNewPlaylist branch, where
    * the page title becomes that track's title. Longer lists use the generic playlist title
    * string.
    */
   public static void addTracks(List<SongBase> trackList) {
      startAdding(trackList, MediaList.create(), trackList.size() == 1);
   }

   /**
    * Flattens a track into string pairs for fillItemFromMetadata. Numeric fields go through
    * String.valueOf so they can be parsed back there. A null name, artist or album is stored as a
    * null value.
    */
   public static HashMap<String, String> buildTrackMetadata(SongBase track) {
      HashMap<String, String> metadata = new HashMap();
      metadata.put("track_name", track.name);
      metadata.put("track_id", String.valueOf(track.id));
      metadata.put("track_number", String.valueOf(track.trackNumber));
      metadata.put("track_duration", String.valueOf(track.duration));
      metadata.put("track_date_added", String.valueOf(track.dateAdded));
      metadata.put("track_artist", track.artist);
      metadata.put("track_artist_id", String.valueOf(track.artistId));
      metadata.put("track_album", track.album);
      metadata.put("track_album_id", String.valueOf(track.albumId));
      metadata.put("track_path", String.valueOf(track.path));
      return metadata;
   }

   public static void fillItemFromMetadata(MediaFactory item, HashMap<String, String> track) {
      // Does nothing for a null item or for a null or empty map. A missing or non-numeric
      // track_number, track_duration or track_album_id makes the parse calls below throw
      // NumberFormatException.
      if (track != null && item != null && track.size() > 0) {
         WifiConnectionInfo connectionInfo = new WifiConnectionInfo(AppContext.getContext());
         String termUrl = "127.0.0.1";
         String ipFromManager = connectionInfo.getIpAddress();
         int trackNum = Integer.parseInt(track.get("track_number"));
         int trackDuration = Integer.parseInt(track.get("track_duration"));
         String trackTitle = track.get("track_name");
         String trackId = track.get("track_id");
         // Falls back to the loopback address when WifiConnectionInfo reports no IP. The URLs
         // still form, but they then point only at this device.
         if (!StringUtils.isEmpty(ipFromManager)) {
            termUrl = ipFromManager;
         }

         String url = track.get("track_path");

         try {
            // URLEncoder turns every slash into %2F, and the next line restores the slashes so the
            // path keeps its segments. Example: /music/a b.mp3 encodes to %2Fmusic%2Fa+b.mp3,
            // becomes /music/a+b.mp3, and gives fullUrl /direct-file/music/a+b.mp3. If the
            // encoding exception is caught, the raw path is used unchanged.
            url = URLEncoder.encode(url, "utf-8");
         } catch (UnsupportedEncodingException e) {
            Logger4.logWithThrowable("MediaManager", "Exception occurred with URLEncoder. ", e);
            e.printStackTrace();
         }

         String encodedURL = url.replace("%2F", "/").replace(" ", "+");
         String fullUrl = directFilePrefix + encodedURL;
         item.setTitle(trackTitle);
         item.setArtist(track.get("track_artist"));
         item.setAlbum(track.get("track_album"));
         // Integer division drops the remainder, so 215999 becomes 215.
         item.setDuration(trackDuration / 1000);
         item.setTrackNumber(trackNum);
         item.setId(directFilePrefix + "/" + trackId);
         item.setParentId(directFilePrefix + "/all");
         item.setUri("http://" + termUrl + ":8015" + fullUrl);
         Uri albumArtUri = MediaStoreHelper.getAlbumArtUri(Long.parseLong(track.get("track_album_id")));
         String retField = albumArtUri.toString();
         // An album art URI that is empty or contains "content" is not used directly. The item
         // then points at the getImageFromTag route followed by the encoded file path. Any other
         // URI string is appended to the prefix, and both forms are served from the same host and
         // port 8015 as the track.
         if (StringUtils.isEmpty(retField) || retField.contains("content")) {
            retField = String.format(Locale.US, "%s/getImageFromTag%s", directFilePrefix, encodedURL);
         } else {
            retField = directFilePrefix + albumArtUri;
         }

         String imageUrl = "http://" + termUrl + ":8015" + retField;
         item.setArtUri(imageUrl);
         item.setClassType("object.item.audioItem.musicTrack");
      }

   }

   /**
    * Raised under Tracker id 16, the same id that resetState dismisses.
    */
   protected static void showQueueNotice() {
      Tracker.raise((new Tracker(16)).setTitle(StringResources.getString(AppResources.StringIds.queueNoticeText)));
   }

   /**
    * One background add job. Its fields are written in the constructor and read on the worker
    * thread. running is volatile because the delayed UI callback and startAdding read it from
    * other threads.
    */
   private static class MediaAddTask implements Runnable {
      boolean createNewPlaylist;
      volatile boolean running;
      MediaList mediaList;
      String title;
      List<SongBase> tracks;

      MediaAddTask(List<SongBase> trackList, MediaList list, boolean newPlaylist) {
         this.tracks = trackList;
         this.mediaList = list;
         this.createNewPlaylist = newPlaylist;
         this.running = true;
      }

      public boolean isRunning() {
         return this.running;
      }

      public void run() {
         // Sets currentTask to this task even if it already is, so startAdding's busy check sees
         // it for the whole run.
         MediaManager.setCurrentTask(this);
         this.running = true;
         final ArrayList<Media> newTrackList = new ArrayList();
         // The notice appears only if the task is still running 100 ms later, so a short add
         // finishes without flashing it.
         UiThread.postDelayed(new Runnable() {
            public void run() {
               if (MediaAddTask.this.isRunning()) {
                  MediaManager.showQueueNotice();
               }

            }
         }, 100L);
         if (this.tracks != null && this.tracks.size() > 0) {
            // One factory is reused for every track. fillItemFromMetadata overwrites its fields
            // before each createItem call, so the order of fill and then create must be kept.
            MediaFactory item = MediaFactoryHolder.getMediaFactory();
            if (this.createNewPlaylist) {
               for (SongBase t : this.tracks) {
                  String albumId = String.valueOf(t.albumId);
                  MediaContainer parent = null;
                  // Wraps the track's album in a container carrying the album title, artist and
                  // art URI. The container becomes the parent of the track item.
                  if (!StringUtils.isEmpty(albumId)) {
                     MediaFactory container = MediaFactory.create();
                     container.setId(albumId);
                     container.setClassType("object.container.album.musicAlbum.local.mobile");
                     container.setTitle(t.album);
                     container.setArtist(t.artist);
                     container.setArtUri(MediaStoreHelper.getAlbumArtUri(Long.parseLong(albumId)).toString());
                     parent = container.createContainer();
                  }

                  HashMap<String, String> metadata = MediaManager.buildTrackMetadata(t);
                  MediaManager.fillItemFromMetadata(item, metadata);
                  Media mediaItem = item.createItem();
                  if (parent != null) {
                     mediaItem.setContainer(parent);
                  }

                  // Overwritten on each pass, so with several tracks the page title would be the
                  // last track's title. addTracks takes this branch only for a single track.
                  this.title = mediaItem.getTitle();
                  this.mediaList.append(mediaItem);
                  newTrackList.add(mediaItem);
               }
            } else {
               this.title = StringResources.getString(AppResources.StringIds.playlistTitle);

               for (SongBase t : this.tracks) {
                  String albumId = String.valueOf(t.albumId);
                  MediaContainer parent = null;
                  if (!StringUtils.isEmpty(albumId)) {
                     MediaFactory container = MediaFactory.create();
                     container.setId(albumId);
                     container.setClassType("object.container.album.musicAlbum.local.mobile");
                     container.setTitle(t.album);
                     container.setArtist(t.artist);
                     container.setArtUri(MediaStoreHelper.getAlbumArtUri(Long.parseLong(albumId)).toString());
                     parent = container.createContainer();
                  }

                  HashMap<String, String> trackMetadata = MediaManager.buildTrackMetadata(t);
                  MediaManager.fillItemFromMetadata(item, trackMetadata);
                  Media mediaItem = item.createItem();
                  if (parent != null) {
                     mediaItem.setContainer(parent);
                  }

                  this.mediaList.append(mediaItem);
                  newTrackList.add(mediaItem);
               }
            }
         }

         // Cleared before the page is built, so the delayed notice check and startAdding stop
         // treating this task as busy.
         this.running = false;
         MediaManager.onTaskFinished();
         // Nothing is played or shown when no track was appended, for example for a null or empty
         // track list.
         if (this.mediaList != null && this.mediaList.getNumEntries() > 0L) {
            final StationDetailPage page = new StationDetailPage(this.title);
            page.playNow(this.mediaList, 0);
            String addText;
            if (this.mediaList.getNumEntries() == 1L) {
               addText = StringResources.getString(AppResources.StringIds.addedOneTrack);
            } else {
               addText = StringResources.getString(AppResources.StringIds.addedManyTracks);
            }

            // The action opens a page for adding the same new items to a playlist. newTrackList is
            // captured by this anonymous class, so it is final and must not be changed after this
            // point.
            ActionItem act = new ActionItem(addText, AppResources.ColorIds2.accentColor) {
               public void run() {
                  ViewHandlerProvider.pushView(new PlaylistAddTrackPage(null, newTrackList));
               }
            };
            page.addAction(act);
            // The page is handed to the host from the UI thread, because run() executes on the
            // worker thread.
            UiThread.post(new Runnable() {
               public void run() {
                  ViewHandlerProvider.sendHostAction(page);
               }
            });
         }

         // The task is cleared only after the page is posted. startAdding already treats the task
         // as finished once running is false.
         MediaManager.setCurrentTask(null);
      }
   }
}
