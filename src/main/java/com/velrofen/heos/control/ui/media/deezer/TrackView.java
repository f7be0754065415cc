/*
 * Context menu for one selected media item, rebuilt from the PlaylistView2 data set each time the
 * view is attached. Depending on the item it offers adding to or removing from the library,
 * bookmarking a playing station, playlist edits, and navigation to the artist, the album page or
 * the album's tracks. Navigation entries start asynchronous lookups that raise a progress message
 * and clear the shared cancelled flag; onDetach sets that flag so results arriving later are
 * dropped. Album results go to an AlbumCallback subclass, which the action classes in this package
 * extend.
 */
package com.velrofen.heos.control.ui.media.deezer;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.BaseFragmentPage;
import unnamed.DeezerContentService;
import unnamed.ArtistItem2;
import unnamed.MenuItem2;
import unnamed.StringUtils;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import unnamed.QueueCallback;
import unnamed.PlaylistView2;
import unnamed.ContentServiceWrapper.AlbumResultHandler;
import unnamed.ContentServiceWrapper.ArtistResultHandler;
import unnamed.UserSessionManager;
import unnamed.PlayOptions;
import unnamed.ServiceProvider2;
import unnamed.RemoveFromPlaylistObserver;
import unnamed.LoaderBase;
import unnamed.Tracker;
import unnamed.StringResources;
import unnamed.ErrorMessage;
import unnamed.ErrorController;
import unnamed.BindableItem;
import unnamed.TextInfo;
import unnamed.Page;
import unnamed.TrackPickerView;

public class TrackView extends BaseDataListView {

  /**
   * onDetach sets this, and each lookup that starts successfully clears it; the ready callbacks do
   * nothing while it is true.
   */
  private boolean cancelled;

  public TrackView(Context context) {
    super(context);
  }

  public TrackView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  // Lets the album actions in this package build an album screen.
  static MediaListPresenter createAlbumScreenFor(TrackView view, Album album) {
    return view.createAlbumScreen(album);
  }

  /**
   * Reads the selected item, the playing item and the playlist from the data set, so the data set
   * must be in place before onAttach calls this. Ends with onRefresh so the added items are shown.
   */
  private void addMenuItems() {
    final int sourceId = getSourceId();
    final Media selected = getDataSet().getMedia();
    final Media playing = getDataSet().getPlayingMedia();
    Playlist playlist = getDataSet().getPlaylist();
    // The playlist's description serves as its type; "favourites" and "user" are the two values
    // tested below.
    String playlistType = playlist != null ? playlist.getMetadata(Media.MetadataKey.MD_DESC) : null;
    // Example: a track in a playlist whose description is "favourites" counts as in the library
    // even when isLibraryMedia is false, so it gets the remove entry.
    final boolean isInMyLibrary = selected.isLibraryMedia() || StringUtils.areEqual(playlistType, "favourites");
    if (!isInMyLibrary) {
      final int trackStringId = selected.isMusicTrack() ? StringIds.addTrackToLibrary : StringIds.addToLibrary;
      MenuItem2 item = (MenuItem2) new MenuItem2(StringResources.getString(trackStringId), 0).setItemAction(new Runnable() {
        @Override
        public void run() {
          DeezerContentService ds = ServiceProvider2.getDeezer();
          if (ds != null) {
            int stringId = selected.isMusicTrack() ? StringIds.addingTrackToLibrary : StringIds.addingToLibrary;
            Tracker.raise(new Tracker(8).setMessage(StringResources.getString(stringId)));
            ds.addToLibrary(selected, new QueueCallback(selected));
          }
        }
      });
      addItem(item);
    } else {
      final int trackStringId = selected.isMusicTrack() ? StringIds.removeTrackFromLibrary : StringIds.removeFromLibrary;
      addItem((MenuItem2) new MenuItem2(StringResources.getString(trackStringId), 0).setItemAction(new Runnable() {
        @Override
        public void run() {
          DeezerContentService ds = ServiceProvider2.getDeezer();
          if (ds != null) {
            int stringId = selected.isMusicTrack() ? StringIds.removingTrackFromLibrary : StringIds.removingFromLibrary;
            Tracker.raise(new Tracker(8).setMessage(StringResources.getString(stringId)));
            ds.removeFromLibrary(selected, new PlayOptions(selected, true, true));
          }
        }
      }));
    }

    // This tests the playing item, not the selected one, so the bookmark entry appears for any
    // selection while a station is playing.
    if (Station.class.isInstance(playing)) {
      MenuItem2 bookmarkItem = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.bookmarkStation), 0);
      bookmarkItem.setItemAction(new Runnable() {
        @Override
        public void run() {
          UserSessionManager.addBookmark((Station) playing);
        }
      });
      addItem(bookmarkItem);
    }

    if (selected.isMusicTrack()) {
      // Only tracks in a "user" playlist can be removed from it; any other track is offered the
      // add-to-playlist picker instead.
      if (StringUtils.areEqual(playlistType, "user")) {
        addItem((MenuItem2) new MenuItem2(StringResources.getString(StringIds.removeFromPlaylist), 0).setItemAction(new Runnable() {
          @Override
          public void run() {
            DeezerContentService ds = ServiceProvider2.getDeezer();
            if (ds != null) {
              // The playlist id is read when the entry is tapped, not when the menu is built.
              String id = playlist.getMetadata(Media.MetadataKey.MD_ID);
              Tracker.raise(new Tracker(8).setMessage(StringResources.getString(StringIds.removingFromPlaylist)));
              ds.removeTrackFromPlaylist(selected, id, new RemoveFromPlaylistObserver(selected, true));
            }
          }
        }));
      } else {
        addItem((MenuItem2) new MenuItem2(StringResources.getString(StringIds.addToPlaylist), 0).setItemAction(new Runnable() {
          @Override
          public void run() {
            TrackPickerView tpv = TrackPickerView.newInstance(StringIds.addToPlaylistTitle, true);
            tpv.setSourceId(sourceId);
            tpv.setContainerId(AppResources.ViewIds.contentContainer);
            // The cast relies on isMusicTrack marking a Track instance, as the other casts in this
            // branch do.
            tpv.setTrack((Track) selected);
            tpv.getDataSource().startRequest();
            ViewHandlerProvider.pushView(tpv);
          }
        }));
      }

      BindableItem artistMenu = new MenuItem2(StringResources.getString(StringIds.goToArtist), 0);
      artistMenu.setEndIconVisible(true);
      Track track = (Track) selected;
      // For a track, the artist lookup falls back to the album's artist when the track gives none;
      // see ArtistCallback.
      artistMenu.setItemAction(new ArtistLookupTask(track));
      addItem(artistMenu);

      BindableItem albumInfoMenu = new MenuItem2(StringResources.getString(StringIds.showAlbum), 0);
      albumInfoMenu.setEndIconVisible(true);
      // Both album entries run the same lookup and differ only in the action run with its result:
      // the album page here, the track list below.
      albumInfoMenu.setItemAction(new AlbumLookupTask(track, new AlbumInfoAction(this, sourceId)));
      addItem(albumInfoMenu);

      BindableItem albumScreenMenu = new MenuItem2(StringResources.getString(StringIds.showAlbumTracks), 0);
      albumScreenMenu.setEndIconVisible(true);
      albumScreenMenu.setItemAction(new AlbumLookupTask(track, new AlbumScreenAction(this, sourceId)));
      addItem(albumScreenMenu);

    } else if (selected.isAlbum() || selected.isMusicAlbum()) {
      BindableItem artistMenu = new MenuItem2(StringResources.getString(StringIds.goToArtist), 0);
      artistMenu.setEndIconVisible(true);
      Album album = (Album) selected;
      artistMenu.setItemAction(new ArtistLookupTask(album));
      addItem(artistMenu);

      // Here the album is already known, so the track list opens at once without a lookup.
      addItem((MenuItem2) new MenuItem2(StringResources.getString(StringIds.showTracks), 0).setEndIconVisible(true).setItemAction(new Runnable() {

        @Override
        public void run() {
          Album album = (Album) selected;
          MediaListPresenter altSource = createAlbumScreenFor(TrackView.this, album);
          altSource.setSourceId(sourceId);
          altSource.getDataSource().startRequest();
          ViewHandlerProvider.pushView(altSource);
        }
      }));
    }

    onRefresh();
  }

  /**
   * The loader fetches pages of tracks in the album's context and returns the unclassified error
   * code when there is no service. The presenter reports the album as its media and the album's
   * title as its title, and loads nothing until a caller starts its data request.
   */
  private MediaListPresenter createAlbumScreen(final Album album) {

    LoaderBase loader = new LoaderBase() {

      @Override
      protected int loadPage(int start, int count) {
        DeezerContentService ds = ServiceProvider2.getDeezer();
        return ds != null ? ds.getTracksByContext(start, count, this, album, Media.MediaType.MEDIA_ALBUM, false) : Status.Result.UNCLASSIFIED_ERROR.getCode();
      }
    };

    MediaListPresenter altSource = new MediaListPresenter(loader) {

      @Override
      public Media getMedia() {
        return album;
      }

      @Override
      public String getTitle() {
        return album.getTitle();
      }
    };

    return altSource;
  }

  @Override
  protected boolean isVerticalLayout() {
    // Source id 0 gets the vertical layout; any other source id does not.
    return getSourceId() == 0;
  }

  @Override
  public void onDetach() {
    // Setting the flag first makes any lookup still in flight ignore its result, and dismissing
    // tracker 16 removes the retrieving message those lookups raised.
    setCancelled(true);
    Tracker.dismiss(16);
    clearItems();
    super.onDetach();
  }

  @Override
  public PlaylistView2 getDataSet() {
    return (PlaylistView2) super.getDataSet();
  }

  @Override
  protected TextInfo createTextInfo(Media item) {
    TextInfo tiM;
    // Examples: an album with a release date shows the artist and year on two lines, and one
    // without shows only the artist; a track shows the artist and album; anything else shows only
    // its title.
    if (item.isAlbum() || item.isMusicAlbum()) {
      String atM;
      String date = item.getMetadata(Media.MetadataKey.MD_RELEASE_DATE);
      if (StringUtils.isEmpty(date)) {
        atM = item.getArtistName();
        tiM = TextInfo.oneLine(atM);
      } else {
        String year = DeezerContentService.getReleaseYear(item);
        atM = item.getArtistName();
        tiM = TextInfo.twoLines(atM, year);
      }
    } else if (item.isMusicTrack()) {
      String atT = item.getArtistName();
      String am = item.getAlbumName();
      tiM = TextInfo.twoLines(atT, am);
    } else {
      String tt = item.getTitle();
      tiM = TextInfo.oneLine(tt);
    }

    return tiM;
  }

  @Override
  public void onAttach(Page page) {
    super.onAttach(page);
    // The menu items are added on each attach, and onDetach clears them again.
    addMenuItems();
  }

  @Override
  public void initViews(int viewId) {
    super.initViews(viewId);
    addMenuButton();
  }

  /**
   * Looks up the artist of an album or of a track, whichever constructor was used; an album result
   * goes straight to an artist page, while a track result goes through ArtistCallback. A start
   * code other than success shows an error at once; otherwise the cancelled flag is cleared and
   * the progress message raised.
   */
  private class ArtistLookupTask implements Runnable {
    private Album album;

    private Track track;

    public ArtistLookupTask(Album album) {
      this.album = album;
    }

    public ArtistLookupTask(Track track) {
      this.track = track;
    }

    public void run() {
      ArtistResultHandler callback = new ArtistResultHandler() {
        @Override
        public void onError(int result) {
          ErrorController.showError(ErrorController.createErrorWithParam(result, -50000));
        }

        @Override
        public void onArtistReady(Artist artist) {

          if (!isCancelled()) {
            Tracker.dismiss(16);

            if (artist != null) {
              BaseFragmentPage ps = new ArtistItem2(artist);
              ps.setSourceId(getSourceId());
              ViewHandlerProvider.pushView(ps);
            } else {
              // No artist found error.
              ErrorController.showError(new ErrorMessage(StringResources.getString(StringIds.artistNotFound)));
            }
          }
        }
      };
      // Stays 0 when neither an album nor a track was given, and no lookup is made.
      int result = 0;
      if (album != null) {
        result = album.retrieveArtist(callback);
      } else if (track != null) {
        result = track.retrieveArtist(new ArtistCallback(track));
      }
      if (!ErrorController.isSuccessCode(result)) {
        ErrorController.showError(ErrorController.createErrorWithParam(result, -50000));
      } else {
        setCancelled(false);
        Tracker.raise(new Tracker(16).setMessage(StringResources.getString(StringIds.retrievingArtist)));
      }
    }
  }

  /**
   * Handles a track's artist result: a missing artist starts an album lookup and then an artist
   * lookup for that album, each raising its own progress message; if the album is also missing,
   * nothing more happens.
   */
  private class ArtistCallback extends ArtistResultHandler {

    private Track track;

    public ArtistCallback(Track track) {
      this.track = track;
    }

    @Override
    public void onError(int result) {
      ErrorController.showError(ErrorController.createErrorWithParam(result, -50000));
    }

    @Override
    public void onArtistReady(Artist artist) {
      if (!isCancelled()) {
        Tracker.dismiss(16);

        if (artist == null) {
          // Try to get artist from album.
          new AlbumLookupTask(track, new AlbumCallback() {
            @Override
            public void run() {
              if (album != null) {
                ArtistLookupTask task = new ArtistLookupTask(album);
                task.run();
              }
            }
          }).run();
        } else {
          BaseFragmentPage ps = new ArtistItem2(artist);
          ps.setSourceId(getSourceId());
          ViewHandlerProvider.pushView(ps);
        }
      }
    }
  }

  /**
   * Fetches the track's album and, unless cancelled, passes it to the callback through setAlbum
   * before calling run, so callbacks must handle a null album. A failed start shows an error, and
   * a successful start raises the retrieving-album message.
   */
  private class AlbumLookupTask implements Runnable {
    private Track track;
    private AlbumCallback callback;

    public AlbumLookupTask(Track track, AlbumCallback callback) {
      this.track = track;
      this.callback = callback;

    }

    @Override
    public void run() {
      int result = track.retrieveAlbum(new AlbumResultHandler() {
        @Override
        public void onError(int result) {
          ErrorController.showError(ErrorController.createErrorWithParam(result, -50000));
        }

        @Override
        public void onAlbumReady(Album album) {
          if (!isCancelled()) {
            Tracker.dismiss(16);
            if (callback != null) {
              callback.setAlbum(album);
              callback.run();
            }
          }
        }
      });
      if (!ErrorController.isSuccessCode(result)) {
        ErrorController.showError(ErrorController.createErrorWithParam(result, -50000));
      } else {
        setCancelled(false);
        Tracker.raise(new Tracker(16).setMessage(StringResources.getString(StringIds.retrievingAlbum)));
      }
    }
  }

  /**
   * This class is inner rather than static, so subclasses need a TrackView enclosing instance,
   * which AlbumInfoAction and AlbumScreenAction supply with view.super(). The album field is null
   * until setAlbum runs.
   */
  abstract class AlbumCallback implements Runnable {
    public Album album;

    public void setAlbum(Album album) {
      this.album = album;
    }
  }

  private boolean isCancelled() {
    return cancelled;
  }

  private void setCancelled(boolean b) {
    cancelled = b;
  }

}
