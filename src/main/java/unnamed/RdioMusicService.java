/*
 * Adapts a wrapped ContentService to the Rdio source. Each query method fills a fresh
 * ContentRequestParams from ContentRequestParamsFactory with a media type, optional filter,
 * context and paging, and marks it as a user request. It then hands the params to the inherited
 * get, add, update or remove and returns that call's result code. Writing actions (ratings,
 * favorites, rename) check the synchronous code and report failure through ErrorController with
 * the -120000 parameter, while asynchronous results reach the observer passed in. Static helpers
 * classify media for playback controls, sign-out clears Rdio queues on every player, and the
 * nested types load a station for a menu action and route station errors to one message.
 */
package unnamed;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.PlaylistModifierObserver;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.control.ui.media.rdio.MoreRdioMenu;
import com.velrofen.heos.phone.AppResources;

public class RdioMusicService extends ContentServiceWrapper {


   /**
    * Reports pause support unconditionally, with no dependence on the media or the player.
    */
   public static boolean supportsPause() {
      return true;
   }

   /**
    * True only when SourceType maps the media to the Rdio source; sign-out uses this to decide
    * which streams and queues belong to this service.
    */
   public static boolean isRdio(Media media) {
      return SourceType.getSource(media) == SourceType.RDIO;
   }

   /**
    * Null media counts as not playable content here: the result is false both for null and for
    * entries flagged with the ad metadata key.
    */
   public static boolean isNotAd(Media media) {
      return media != null && !media.getBoolMetadata(Media.MetadataKey.MD_AD);
   }

   /**
    * Decides whether the previous-track control is enabled. The baseline is whether something is
    * playing (curMedia non-null). A Premium account on entry replaces that with the active
    * player's own isPrevSupported answer, and a Free account always forbids it. Any other or
    * missing account type keeps the baseline. Example: curMedia null, Premium, and an active
    * player that supports prev gives true.
    */
   public static boolean isPrevAllowed(Media curMedia, Media entry) {
      boolean allowed = curMedia != null;
      if(entry != null) {
         String accountType = entry.getMetadata(Media.MetadataKey.MD_ACCOUNT_TYPE);
         if(StringUtils.areEqual(accountType, "Premium")) {
            // With no active player, a Premium account falls through to the baseline rather than
            // returning false.
            DevicePlayer devicePlayer = PlayerManager.getActivePlayer();
            if (devicePlayer != null) {
               MediaPlayer player = devicePlayer.getPlayer();
               return player != null && player.isPrevSupported();
            }
         } else if(StringUtils.areEqual(accountType, "Free")) {
            return false;
         }
      }

      return allowed;
   }

   /**
    * All requests built below go through the service wrapped by ContentServiceWrapper.
    */
   public RdioMusicService(ContentService contentService) {
      super(contentService);
   }


   @Override
   public int getErrorParam() {
      // The same error parameter is passed to every createErrorWithParam call in this class.
      return -120000;
   }

   @Override
   public ServiceSource getSource() {
      return ServiceSource.RDIO;
   }

   @Override
   public String getDisplayName() {
      return "RDIO";
   }

   @Override
   public SourceType createViewModel() {
      return SourceType.RDIO;
   }

   /**
    * Sends a rating of "1" for entry within the currentEntry stream source; with no currentEntry
    * nothing is sent and neither callback runs. Asynchronous outcomes post the callbacks to the UI
    * thread. A failing synchronous result code instead shows the error and runs onFailure directly
    * on the calling thread.
    */
   @Override
   public void like(final MediaEntry entry, final MediaEntry currentEntry, final Runnable onSuccess
      , final Runnable onFailure) {
      if (currentEntry != null) {

         int resultCode = addRating("1", entry, currentEntry, new ServiceRequestObserver() {
            @Override
            public void success(ContentService contentService, Metadata metadata) {
               UiThread.post(onSuccess);
            }

            @Override
            public void failure(ContentService contentService, int resultCode, Metadata metadata) {
               UiThread.post(onFailure);
               ErrorController.showError(ErrorController.createErrorWithParam(resultCode, -120000));
            }
         });

         // Covers a request rejected at submission time, which is reported through the returned
         // code rather than through the observer.
         if (!ErrorController.isSuccessCode(resultCode)) {
            ErrorController.showError(ErrorController.createErrorWithParam(resultCode, -120000));
            onFailure.run();
         }
      }
   }

   /**
    * Follows the same flow as like with rating "0". It also refreshes now-playing on success, on
    * asynchronous failure and on synchronous failure, so the display updates however the rating
    * ends.
    */
   @Override
   public void dislike(final MediaEntry entry, final MediaEntry currentEntry, final Runnable onSuccess, final Runnable onFailure) {
      if (currentEntry != null) {

         int resultCode = addRating("0", entry, currentEntry, new ServiceRequestObserver() {
            @Override
            public void success(ContentService contentService, Metadata metadata) {
               UiThread.post(onSuccess);
               NowPlayingHelper.getInstance().refresh();
            }

            @Override
            public void failure(ContentService contentService, int resultCode, Metadata metadata) {
               UiThread.post(onFailure);
               ErrorController.showError(ErrorController.createErrorWithParam(resultCode, -120000));
               NowPlayingHelper.getInstance().refresh();
            }
         });

         if (!ErrorController.isSuccessCode(resultCode)) {
            ErrorController.showError(ErrorController.createErrorWithParam(resultCode, -120000));
            NowPlayingHelper.getInstance().refresh();
            onFailure.run();
         }
      }
   }

   /**
    * Ignores the entry itself: context exists whenever a stream source is given.
    */
   public boolean hasContext(MediaEntry mediaEntry, MediaEntry streamSource) {
      return streamSource != null;
   }

   /**
    * Ad entries cannot be played. entry must be non-null because its metadata is read directly.
    */
   @Override
   public boolean canPlay(MediaEntry entry, MediaEntry streamSourceEntry) {
      return !entry.getBoolMetadata(Media.MetadataKey.MD_AD);
   }

   /**
    * Builds a non-editable MoreRdioMenu for the entry and its context and delivers it through the
    * callback; a null entry produces no callback at all.
    */
   @Override
   public void resolveFragmentPage(MediaEntry entry, MediaEntry pctx, ContentCallback callback) {
      if (entry != null) {
         BaseFragmentPage page = new MoreRdioMenu(entry, pctx, true) {
            @Override
            public boolean isEditable() {
               return false;
            }
         };

         page.resetPosition();
         callback.onResult(page);
      }

   }

   @Override
   public int getDefaultStringRes() {
      return AppResources.res.rdioDefault;
   }

   @Override
   public int getDefaultTitleRes() {
      return AppResources.res.rdioSignIn;
   }

   /**
    * Runs the base sign-out first, then visits each player. A player whose current entry is Rdio
    * media owned by the signing-out user gets its stream cleared, and the queue task is posted to
    * the UI thread once the clear finishes, whether it succeeded or failed. Other players get no
    * clear request.
    */
   @Override
   public void onSignOut(final String userName) {
      super.onSignOut(userName);
      PlayerManager.forEachPlayer(new Callback3<DevicePlayer>() {
         @Override
         public void accept(DevicePlayer outcome) {
            // Queue task tagged "rdio" whose matchesUser accepts any Rdio media, whatever username
            // the media carries.
            final ClearQueueTask clearTask = new ClearQueueTask(userName, outcome.getId()) {
               @Override
               public String getTag() {
                  return "rdio";
               }

               @Override
               public boolean matchesUser(Media media) {
                  return RdioMusicService.isRdio(media);
               }
            };

            Media currentEntry = outcome.getCurrentEntry();
            // Uses an empty username when nothing is playing; the comparison below only runs when
            // an entry exists anyway.
            String mediaUser = currentEntry != null ? currentEntry.getUsername() : "";
            int code;
            if (currentEntry != null && RdioMusicService.isRdio(currentEntry) && StringUtils.areEqual(mediaUser, userName)) {
               code = outcome.clearStream(new PlaylistModifierObserver() {
                  @Override
                  public void failure() {
                     Logger4.e("rdio", "Failed to clear stream on SignOut");
                     UiThread.post(clearTask);
                  }

                  @Override
                  public void success() {
                     Logger4.e("rdio", "Success to clear stream on SignOut");
                     UiThread.post(clearTask);
                  }
               });
            } else {
               // No clear is requested for this player, and the EMPTY status code is what the
               // check below evaluates.
               code = Status.Result.EMPTY.getCode();
            }

            // A non-success code, whether from a rejected clearStream call or from the branch
            // above, runs the queue task at once on the current thread instead of waiting for an
            // observer.
            if (!ErrorController.isSuccessCode(code)) {
               Logger4.e("rdio", String.format("Failed to clear stream on SignOut %d", code));
               clearTask.run();
            }

         }
      });
   }

   /**
    * Removes media from favorites, identified by its MD_ID and a type chosen from its runtime
    * class. Null media sends nothing and the observer is never called. A failing synchronous code
    * is shown as an error.
    */
   public void removeFavorite(Media media, final RemoveFavoriteObserver observer) {
      if (media != null) {
         ContentRequestParams params = ContentRequestParamsFactory.newInstance();
         params.setFilter(ContentRequestParams.Filter.FILTER_FAVORITE);
         params.setId(media.getMetadata(Media.MetadataKey.MD_ID));

         // Checks run in the order Track, Album, Playlist, Station, Artist, and the first match
         // wins; media of none of these classes is sent with no type set.
         if (Track.class.isInstance(media)) {
            params.setType(Media.MediaType.MEDIA_TRACK);
         } else if (Album.class.isInstance(media)) {
            params.setType(Media.MediaType.MEDIA_ALBUM);
         } else if (Playlist.class.isInstance(media)) {
            params.setType(Media.MediaType.MEDIA_PLAYLIST);
         } else if (Station.class.isInstance(media)) {
            params.setType(Media.MediaType.MEDIA_STATION);
         } else if (Artist.class.isInstance(media)) {
            params.setType(Media.MediaType.MEDIA_ARTIST);
         }

         int result = remove(params, observer);

         if (!ErrorController.isSuccessCode(result)) {
            ErrorController.showError(ErrorController.createErrorWithParam(result, -120000));
         }
      }

   }

   /**
    * Mirrors removeFavorite using add, with the same type selection, null handling and error
    * display.
    */
   public void addFavorite(Media media, AddFavoriteObserver observer) {
      if (media != null) {
         ContentRequestParams params = ContentRequestParamsFactory.newInstance();
         params.setFilter(ContentRequestParams.Filter.FILTER_FAVORITE);
         params.setId(media.getMetadata(Media.MetadataKey.MD_ID));

         if (Track.class.isInstance(media)) {
            params.setType(Media.MediaType.MEDIA_TRACK);
         } else if (Album.class.isInstance(media)) {
            params.setType(Media.MediaType.MEDIA_ALBUM);
         } else if (Playlist.class.isInstance(media)) {
            params.setType(Media.MediaType.MEDIA_PLAYLIST);
         } else if (Station.class.isInstance(media)) {
            params.setType(Media.MediaType.MEDIA_STATION);
         } else if (Artist.class.isInstance(media)) {
            params.setType(Media.MediaType.MEDIA_ARTIST);
         }

         int result = add(params, observer);

         if (!ErrorController.isSuccessCode(result)) {
            ErrorController.showError(ErrorController.createErrorWithParam(result, -120000));
         }
      }

   }

   @Override
   public BaseFragmentPage createBrowseScreen() {
      // Host navigation is set to the Rdio analytics screen each time the browse page is created.
      ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenRdio);
      return new RdioMenuPage();
   }

   @Override
   public BaseFragmentPage createContentScreen(boolean main) {
      return new RdioContentPage(main);
   }

   @Override
   public Page createNowPlayingScreen() {
      // The now-playing panel receives this service instance.
      return new InfoPanel(this);
   }

   /**
    * Requests an update of the stream with the given id and returns the submission code; the
    * outcome reaches the observer.
    */
   public int updateStream(final String mediaId, final ServiceRequestObserver observer) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_STREAM);
      params.setId(mediaId);
      params.setUserRequest(true);
      return update(params, observer);
   }

   /**
    * Rates the track entry within the station given by streamSourceEntry: the track's MD_ID is the
    * context, the station's MD_ID is the extra context, and rating is the value. Both entries must
    * be non-null because their metadata is read unguarded. like sends "1" and dislike sends "0".
    */
   public int addRating(final String rating, final MediaEntry entry, final MediaEntry streamSourceEntry, final ServiceRequestObserver observer) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_RATING);
      params.setContextId(entry.getMetadata(Media.MetadataKey.MD_ID));
      params.setContextType(Media.MediaType.MEDIA_TRACK);
      params.setExtraContextId(streamSourceEntry.getMetadata(Media.MetadataKey.MD_ID));
      params.setExtraContextType(Media.MediaType.MEDIA_STATION);
      params.setValue(rating);
      params.setUserRequest(true);
      return add(params, observer);
   }

   public int getStations(int startIndex, int limit, ContentObserver observer) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_STATION);
      params.setUserRequest(true);
      return get(params, observer);
   }

   public int getStreams(int startIndex, int limit, ContentObserver observer) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_STREAM);
      params.setStart(startIndex);
      params.setCount(limit);
      params.setUserRequest(true);
      return get(params, observer);
   }

   /**
    * Asks for a single station (start 0, count 1) derived from the media's MD_ID. The context type
    * follows the media's runtime class, and any other class, including Station, leaves it unset.
    */
   public int getStationFor(ContentObserver observer, Media media) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_STATION);
      params.setContextId(media.getMetadata(Media.MetadataKey.MD_ID));


      if (Track.class.isInstance(media)) {
         params.setContextType(Media.MediaType.MEDIA_TRACK);
      } else if (Album.class.isInstance(media)) {
         params.setContextType(Media.MediaType.MEDIA_ALBUM);
      } else if (Playlist.class.isInstance(media)) {
         params.setContextType(Media.MediaType.MEDIA_PLAYLIST);
      } else if (Artist.class.isInstance(media)) {
         params.setContextType(Media.MediaType.MEDIA_ARTIST);
      }

      params.setStart(0);
      params.setCount(1);
      params.setUserRequest(true);
      return get(params, observer);
   }

   /**
    * Returns favorites of one media type, paged by startIndex and numItems.
    */
   public int getFavorites(int startIndex, int numItems, ContentObserver observer, Media.MediaType type) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(type);
      params.setFilter(ContentRequestParams.Filter.FILTER_FAVORITE);
      params.setStart(startIndex);
      params.setCount(numItems);
      params.setUserRequest(true);
      return get(params, observer);
   }

   /**
    * Returns mixed favorites with track as the context type and album as the extra context type,
    * paged like getFavorites.
    */
   public int getFavoritesByContext(int startIndex, int numItems, ContentObserver observer) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_MIXED);
      params.setFilter(ContentRequestParams.Filter.FILTER_FAVORITE);
      params.setContextType(Media.MediaType.MEDIA_TRACK);
      params.setExtraContextType(Media.MediaType.MEDIA_ALBUM);
      params.setStart(startIndex);
      params.setCount(numItems);
      params.setUserRequest(true);
      return get(params, observer);
   }

   /**
    * Returns items under the following filter, of the given type, paged.
    */
   public int getFollowingItems(int startIndex, int maxItems, ContentObserver observer, Media.MediaType type) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(type);
      params.setFilter(ContentRequestParams.Filter.FILTER_FOLLOWING);
      params.setStart(startIndex);
      params.setCount(maxItems);
      params.setUserRequest(true);
      return this.get(params, observer);
   }

   public int getHistory(int startIndex, int numItems, ContentObserver observer) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_MIXED);
      params.setFilter(ContentRequestParams.Filter.FILTER_HISTORY);
      params.setCount(10);
      params.setUserRequest(true);
      return get(params, observer);
   }

   /**
    * Returns items under the hot filter, of the given type, paged.
    */
   public int getHotItems(int startIndex, int maxItems, ContentObserver observer, Media.MediaType type) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(type);
      params.setFilter(ContentRequestParams.Filter.FILTER_HOT);
      params.setStart(startIndex);
      params.setCount(maxItems);
      params.setUserRequest(true);
      return this.get(params, observer);
   }

   public int getGenres(int startIndex, int count, ContentObserver observer) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_GENRE);
      params.setStart(startIndex);
      params.setCount(count);
      params.setUserRequest(true);
      return get(params, observer);
   }

   /**
    * Returns new albums, with genreId passed as the request value rather than as a context id.
    */
   public int getNewAlbums(int startIndex, int count, ContentObserver observer, String genreId) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_ALBUM);
      params.setFilter(ContentRequestParams.Filter.FILTER_NEW);
      params.setValue(genreId);
      params.setStart(startIndex);
      params.setCount(count);
      params.setUserRequest(true);
      return get(params, observer);
   }

   public int getNewStations(int startIndex, int count, ContentObserver observer) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_STATION);
      params.setFilter(ContentRequestParams.Filter.FILTER_NEW);
      params.setUserRequest(true);
      return get(params, observer);
   }

   /**
    * Returns stations within a genre context identified by genreId, paged.
    */
   public int getGenreStations(int startIndex, int maxItems, ContentObserver observer, String genreId) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_STATION);
      params.setContextType(Media.MediaType.MEDIA_GENRE);
      params.setContextId(genreId);
      params.setStart(startIndex);
      params.setCount(maxItems);
      params.setUserRequest(true);
      return get(params, observer);
   }

   /**
    * Returns stations related to another station: the given media's MD_ID becomes a station-typed
    * context id, so the media must be non-null.
    */
   public int getStationsFor(int index, int maxcount, ContentObserver observer, Media contentId) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_STATION);
      params.setContextType(Media.MediaType.MEDIA_STATION);
      params.setContextId(contentId.getMetadata(Media.MetadataKey.MD_ID));
      params.setStart(index);
      params.setCount(maxcount);
      params.setUserRequest(true);
      return get(params, observer);
   }

   /**
    * Returns genres for a station context taken from the media's MD_ID; the media must be
    * non-null.
    */
   public int getGenresFor(int index, int count, ContentObserver observer, Media media) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_GENRE);
      params.setContextId(media.getMetadata(Media.MetadataKey.MD_ID));
      params.setContextType(Media.MediaType.MEDIA_STATION);
      params.setUserRequest(true);
      return get(params, observer);
   }

   /**
    * Returns albums whose context is the artist id, paged. getArtistTracks, getAlbumTracks and
    * getPlaylistTracks differ only in result type and context type.
    */
   public int getArtistAlbums(int startIndex, int count, ContentObserver observer, String artistId) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_ALBUM);
      params.setContextType(Media.MediaType.MEDIA_ARTIST);
      params.setContextId(artistId);
      params.setStart(startIndex);
      params.setCount(count);
      params.setUserRequest(true);
      return get(params, observer);
   }

   public int getArtistTracks(int startIndex, int count, ContentObserver observer, String artistId) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_TRACK);
      params.setContextType(Media.MediaType.MEDIA_ARTIST);
      params.setContextId(artistId);
      params.setStart(startIndex);
      params.setCount(count);
      params.setUserRequest(true);
      return get(params, observer);
   }

   public int getAlbumTracks(int startIndex, int count, ContentObserver observer, String contextId) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_TRACK);
      params.setContextType(Media.MediaType.MEDIA_ALBUM);
      params.setContextId(contextId);
      params.setStart(startIndex);
      params.setCount(count);
      params.setUserRequest(true);
      return get(params, observer);
   }

   public int getPlaylistTracks(int startIndex, int count, ContentObserver observer, String playlistId) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_TRACK);
      params.setContextType(Media.MediaType.MEDIA_PLAYLIST);
      params.setContextId(playlistId);
      params.setStart(startIndex);
      params.setCount(count);
      params.setUserRequest(true);
      return get(params, observer);
   }

   /**
    * Returns playlists, paged. FILTER_UNDEFINED leaves the request with no filter at all, and any
    * other filter is applied as given.
    */
   public int getPlaylists(int startIndex, int count, ContentObserver observer, ContentRequestParams.Filter filter) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_PLAYLIST);
      if (filter != ContentRequestParams.Filter.FILTER_UNDEFINED) {
         params.setFilter(filter);
      }
      params.setStart(startIndex);
      params.setCount(count);
      params.setUserRequest(true);
      return get(params, observer);
   }

   /**
    * Renames playlist itemId to newName, sending a single-space value with the request. A failing
    * synchronous code is shown as an error, and the observer carries the asynchronous outcome.
    */
   public void renamePlaylist3(final String itemId, final String newName, final RenamePlaylistObserver observer) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_PLAYLIST);
      params.setId(itemId);
      params.setName(newName);
      params.setValue(" ");
      params.setUserRequest(true);
      int result = update(params, observer);
      if (!ErrorController.isSuccessCode(result)) {
         ErrorController.showError(ErrorController.createErrorWithParam(result, -120000));
      }
   }

   /**
    * Menu action that loads a station for the media it was built with and passes the result to
    * onStationLoaded, which subclasses implement.
    */
   public static abstract class StationTask extends ActionItem {

      private Media media;

      public StationTask(String text, Media media) {
         super(text);
         this.media = media;
      }

      @Override
      public void run() {
         // If the Rdio service is unavailable, running the action does nothing.
         RdioMusicService rdio = ServiceProvider2.getRdio();
         if (rdio != null) {
            // Tracker id 8 is raised before the request and dismissed with the same id when the
            // station result arrives.
            Tracker.raise(new Tracker(8));
            int result = rdio.getStationFor(new StationErrorObserver() {
               @Override
               public void onStationReady(Station station) {
                  Tracker.dismiss(8);
                  if (station != null) {
                     StationTask.this.onStationLoaded(station);
                  } else {
                     SnackbarProvider.showInfo(StringResources.getString(AppResources.string.stationNotFound));
                  }
               }
            }, media);
            // A rejected submission shows the generic station-creation failure message.
            if(!ErrorController.isSuccessCode(result))
               ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.string.stationCreateFailed)));
         }
      }

      public abstract void onStationLoaded(Station station);
   }

   /**
    * Clears MediaListPresenter views, but only when the result code is 1.
    */
   public static void registerPlaylistFilterOne() {
      ViewHandlerProvider.clearMatchingViews(new ViewHandlerProvider.ViewMatcher() {
         @Override
         public boolean matchesView(Page page, int resultCode) {
            return resultCode == 1?page instanceof MediaListPresenter:false;
         }
      });
   }

   /**
    * Clears MediaListPresenter views only when the result code is 2.
    */
   public static void registerPlaylistFilterTwo() {
      ViewHandlerProvider.clearMatchingViews(new ViewHandlerProvider.ViewMatcher() {
         @Override
         public boolean matchesView(Page page, int resultCode) {
            return resultCode == 2?page instanceof MediaListPresenter:false;
         }
      });
   }

   /**
    * Clears every MediaListPresenter view, whatever the result code.
    */
   public static void registerPlaylistFilterAll() {
      ViewHandlerProvider.clearMatchingViews(new ViewHandlerProvider.ViewMatcher() {
         @Override
         public boolean matchesView(Page page, int resultCode) {
            return page instanceof MediaListPresenter;
         }
      });
   }

   /**
    * Station handler that answers every error code with the same generic station-creation failure
    * message; subclasses still supply onStationReady.
    */
   public abstract static class StationErrorObserver extends ContentServiceWrapper.StationResultHandler {

      @Override
      public void onError(int errorCode) {
         ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.string.stationCreateFailed)));
      }
   }
}
