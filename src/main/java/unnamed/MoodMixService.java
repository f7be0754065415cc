/*
 * Wraps a content service for MoodMix stations. Most request methods build a fresh
 * ContentRequestParams for a station, genre or track and hand it to the inherited add, get, update
 * or remove call. They return that call's status code, and the observer gets the later result. The
 * screens it builds page through stations or genres with AbstractGenreSession subclasses whose
 * requestItems call those methods. getItems stores the now-playing album in currentMedia, and the
 * action of the single menu item later reads it to load genres for that station; like and dislike
 * turn the cached rating into a value for addTrack, and onSignOut clears each player's MoodMix
 * stream for the signed-out user.
 */
package unnamed;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.PlaylistModifierObserver;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.moodmix.AdjustMyMixPage;
import com.velrofen.heos.phone.R;

import java.util.ArrayList;

public class MoodMixService extends ContentServiceWrapper {
   /**
    * Null until getItems first runs. getItems overwrites it on every call, and the menu action
    * reads it through getCurrentMedia, so the action sees whatever album was playing when the list
    * was last built.
    */
   private Media currentMedia;
   private final MenuItem2 moodMixSection;

   public MoodMixService(ContentService service) {
      super(service);
      this.currentMedia = null;
      // Built once per service, with the value 0 and marked active. Its action shows a loading
      // message, loads the genres of currentMedia through a ListLoader, then pushes an
      // AdjustMyMixPage.
      this.moodMixSection = (MenuItem2) new MenuItem2(StringResources2.get(R.string.adjust_my_mix), 0).setActive(true).setAction(new Runnable() {
         @Override
         public void run() {
            SnackbarProvider.showMessage(StringResources2.get(R.string.loading));
            AbstractGenreSession genreSession = new AbstractGenreSession() {
               @Override
               protected int requestItems(int start, int count) {
                  // Goes through ServiceProvider2 instead of using this instance, so the request
                  // is sent by whatever MoodMix service the provider currently holds.
                  MoodMixService moodmix = ServiceProvider2.getMoodMix();
                  int genresForStation;
                  if(moodmix != null) {
                     genresForStation = moodmix.getGenresForStation(getCurrentMedia(MoodMixService.this), this);
                  }
                  else {
                     // With no MoodMix service available, reports the INVALID_NULL_ARG code
                     // instead of sending a request.
                     genresForStation = Status.Result.INVALID_NULL_ARG.getCode();
                  }

                  return genresForStation;
               }
            };
            new ListLoader(genreSession) {
               @Override
               public void onLoaded(int result) {
                  // Runs for any result code. It passes the same current media and whatever items
                  // the loader collected, then pushes child 1 of the new page.
                  ViewHandlerProvider.pushView(new AdjustMyMixPage(getCurrentMedia(MoodMixService.this), this.getItems()).getChild(1));
               }
            }.start();
         }
      });
   }

   /**
    * Static accessor so the anonymous classes in this file can read currentMedia through the outer
    * instance.
    */
   static Media getCurrentMedia(MoodMixService service) {
      return service.currentMedia;
   }

   public static void registerTabFilter(final int tabIndex) {
      // The matcher accepts a view only when its index equals tabIndex and it is a
      // MoodMixStationsPage. Every other view, including a stations page at another index, is
      // rejected.
      ViewHandlerProvider.clearMatchingViews(new ViewHandlerProvider.ViewMatcher() {
         @Override
         public boolean matchesView(Page controller, int index) {
            boolean matches = false;
            if(index == tabIndex) {
               matches = controller instanceof MoodMixStationsPage;
            }

            return matches;
         }
      });
   }

   public int addStation(String name, String genreId, String value, ServiceRequestObserver observer) {
      // Creates a station named name inside the genre genreId. The value is passed through
      // unchanged and the request is flagged as user-initiated.
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_STATION);
      params.setName(name);
      params.setContextType(Media.MediaType.MEDIA_GENRE);
      params.setContextId(genreId);
      params.setValue(value);
      params.setUserRequest(Boolean.valueOf(true));
      return this.add(params, observer);
   }

   public int addTrack(String value, MediaEntry entry, ServiceRequestObserver observer) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_TRACK);
      // The track is identified only by the entry's MD_ID metadata; value carries the rating
      // string chosen by like or dislike.
      params.setId(entry.getMetadata(Media.MetadataKey.MD_ID));
      params.setValue(value);
      params.setUserRequest(Boolean.valueOf(true));
      return this.add(params, observer);
   }

   public static void addDescription(ErrorMessage dialog, Metadata metadata, AiosDevice device) {
      String description = metadata.getMetadata(Metadata.MetadataKey.MD_DESC);
      // When StringUtils.isEmpty accepts the description, the dialog is left untouched. Otherwise
      // the title, message and a neutral OK button are added together.
      if(!StringUtils.isEmpty(description)) {
         dialog.setTitle(StringResources2.get(R.string.description));
         dialog.setMessage(description);
         dialog.addButton(new ActionButton(StringResources2.get(R.string.ok), null, ActionButton.ButtonType.NEUTRAL));
      }
   }

   @Override
   public BaseFragmentPage createBrowseScreen() {
      // Sets the host navigation to the MoodMix analytics screen before the page is built.
      ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenMoodMix);
      AbstractGenreSession stationSession = new AbstractGenreSession() {
         @Override
         protected String getTitle() {
            return StringResources2.get(R.string.moodmix_stations);
         }

         @Override
         protected int requestItems(int start, int count) {
            // Each page of the stations list is fetched with this session's start and count, with
            // the session itself as observer.
            return MoodMixService.this.getStations(start, count, this);
         }
      };
      return new MoodMixStationsPage(stationSession);
   }

   @Override
   public BaseFragmentPage createContentScreen(boolean initial) {
      return new MoodMixWelcomeScreen(initial);
   }

   @Override
   public Page createNowPlayingScreen() {
      return new InfoPanel(this);
   }

   @Override
   public void resolveFragmentPage(MediaEntry entry, MediaEntry parent, ContentServiceWrapper.ContentCallback callback) {
      // A null entry returns without calling the callback at all, so callers must not wait on it
      // in that case.
      if(entry != null) {
         BaseFragmentPage page = new MoodMixStationPage(entry, parent);
         page.resetPosition();
         callback.onResult(page);
      }
   }

   @Override
   public SourceType createViewModel() {
      return SourceType.MOODMIX;
   }

   @Override
   public int getDefaultStringRes() {
      return R.drawable.moodmix_default;
   }

   public void removeStation(Media media, Runnable onRemoved) {
      // The observer's onFinished dismisses tracker 8 and posts onRemoved, which may be null, to
      // the UI thread.
      int result = this.removeStationRequest(media, new StationRequestObserver(media.getTitle(), false) {
         @Override
         public void onFinished() {
            Tracker.dismiss(8);
            UiThread.post(new Runnable() {
               @Override
               public void run() {
                  if(onRemoved != null) {
                     onRemoved.run();
                  }
               }
            });
         }

         @Override
         public String getMessage() {
            return StringResources2.get(R.string.remove_station_message);
         }
      });
      // Only the immediate return code is checked here. A rejected request shows an error built
      // with getErrorParam; an accepted one raises tracker 8 with a removing-station title, which
      // onFinished later dismisses.
      if(!ErrorController.isSuccessCode(result)) {
         ErrorController.showError(ErrorController.createErrorWithParam(result, this.getErrorParam()));
      }
      else {
         Tracker.raise(new Tracker(8).setTitle(StringResources2.get(R.string.removing_station)));
      }
   }

   public int removeStationRequest(Media media, ServiceRequestObserver observer) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_STATION);
      // The station is identified by the MD_ID metadata of media.
      params.setId(media.getMetadata(Media.MetadataKey.MD_ID));
      return this.remove(params, observer);
   }

   @Override
   public ArrayList<BindableItem> getItems(int page) {
      ArrayList<BindableItem> items = new ArrayList<>();
      this.currentMedia = NowPlayingViewModel2.getInstance().getNowPlayingAlbum();
      items.add(this.moodMixSection);
      return items;
   }

   /**
    * Same station request as getStationById, except that the id is read from the entry's MD_ID
    * metadata.
    */
   public int getStation(MediaEntry entry, ContentObserver observer) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_STATION);
      params.setId(entry.getMetadata(Media.MetadataKey.MD_ID));
      params.setUserRequest(Boolean.valueOf(true));
      return this.get(params, observer);
   }

   public int getStationById(String stationId, ContentObserver observer) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_STATION);
      params.setId(stationId);
      params.setUserRequest(Boolean.valueOf(true));
      return this.get(params, observer);
   }

   @Override
   public String getDisplayName() {
      return "MOODMIX";
   }

   /**
    * Pages through all genres; unlike getGenresForStation it sets no context and no user-request
    * flag.
    */
   public int getGenres(int start, int count, ContentObserver observer) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_GENRE);
      params.setStart(start);
      params.setCount(count);
      return this.get(params, observer);
   }

   /**
    * Asks for genres within the context of one station, the one whose MD_ID is on media.
    */
   public int getGenresForStation(Media media, ContentObserver observer) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_GENRE);
      params.setContextType(Media.MediaType.MEDIA_STATION);
      params.setContextId(media.getMetadata(Media.MetadataKey.MD_ID));
      params.setUserRequest(Boolean.valueOf(true));
      return this.get(params, observer);
   }

   public int getStations(int start, int count, ContentObserver observer) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_STATION);
      params.setStart(start);
      params.setCount(count);
      return this.get(params, observer);
   }

   /**
    * Same paging request as getGenres, with the featured filter added.
    */
   public int getFeaturedGenres(int start, int count, ContentObserver observer) {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_GENRE);
      params.setFilter(ContentRequestParams.Filter.FILTER_FEATURED);
      params.setStart(start);
      params.setCount(count);
      return this.get(params, observer);
   }

   @Override
   public int getIconRes() {
      return R.drawable.moodmix_menu;
   }

   @Override
   public int getPrimaryColorRes() {
      return R.color.moodmix;
   }

   @Override
   public int getTotalCount() {
      return R.drawable.moodmix_logo;
   }

   /**
    * like and dislike use the same constant directly when building their errors.
    */
   @Override
   public int getErrorParam() {
      return -150000;
   }

   @Override
   public ContentServiceWrapper.ServiceSource getSource() {
      return ContentServiceWrapper.ServiceSource.MOODMIX;
   }

   public boolean hasTarget(MediaEntry entry, MediaEntry target) {
      // Only checks that target is non-null; entry is not read.
      return target != null;
   }

   public static boolean isMoodMix(Media media) {
      // Decides by the source that SourceType derives from the media.
      return SourceType.getSource(media) == SourceType.MOODMIX;
   }

   @Override
   public void onSignOut(String userName) {
      super.onSignOut(userName);
      PlayerManager.forEachPlayer(new Callback3<DevicePlayer>() {
         @Override
         public void accept(DevicePlayer player) {
            // This task is tagged moodmix and matches only MoodMix media. It runs after a stream
            // clear completes, or directly when no clear is under way.
            ContentServiceWrapper.ClearQueueTask clearTask = new ContentServiceWrapper.ClearQueueTask(userName, player.getId()) {
               @Override
               public String getTag() {
                  return "moodmix";
               }

               @Override
               public boolean matchesUser(Media media) {
                  return MoodMixService.isMoodMix(media);
               }
            };
            Media media = player.getCurrentEntry();
            boolean hasMedia = media != null;
            // owner is compared only when hasMedia is true, so the empty fallback never reaches
            // the check.
            String owner = hasMedia ? media.getUsername() : "";
            int code = Status.Result.EMPTY.getCode();
            // Clears the stream only when the current entry is MoodMix and its owner equals
            // userName ignoring case. Success and failure both post clearTask to the UI thread.
            if(hasMedia && MoodMixService.isMoodMix(media) && StringUtils.equalsIgnoreCase(owner, userName)) {
               code = player.clearStream(new PlaylistModifierObserver() {
                  @Override
                  public void failure() {
                     Logger4.info("moodmix", "Failed to clear stream on SignOut");
                     UiThread.post(clearTask);
                  }

                  @Override
                  public void success() {
                     Logger4.info("moodmix", "Success to clear stream on SignOut");
                     UiThread.post(clearTask);
                  }
               });
            }

            // When clearStream was not called, code stays at the EMPTY code, so clearTask runs
            // here synchronously exactly when isSuccessCode rejects that code. A failed
            // clearStream call also runs it here.
            if(!ErrorController.isSuccessCode(code)) {
               Logger4.info("moodmix", String.format("Failed to clear stream on SignOut %d", Integer.valueOf(code)));
               clearTask.run();
            }
         }
      });
   }

   public int renameStation(String name, String stationId, ServiceRequestObserver observer) {
      // Renames the station stationId; only type, id and name are set, with no user-request flag.
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_STATION);
      params.setId(stationId);
      params.setName(name);
      return this.update(params, observer);
   }

   @Override
   public void dislike(MediaEntry entry, MediaEntry target, Runnable onSuccess, Runnable onFailure) {
      // Sends "1" when the cached rating is -1 and "0" for any other rating: -1 gives "1", while 0
      // or 1 give "0". The observer posts onSuccess or onFailure to the UI thread.
      int result = this.addTrack(MediaRatingCache.getRating(entry) == -1 ? "1" : "0", entry, new ServiceRequestObserver() {
         @Override
         public void success(ContentService service, Metadata metadata) {
            UiThread.post(onSuccess);
         }

         @Override
         public void failure(ContentService service, int errorCode, Metadata metadata) {
            UiThread.post(onFailure);
            ErrorController.showError(ErrorController.createErrorWithMetadata(errorCode, -150000, metadata));
         }
      });
      // When the immediate code fails, this shows an error and runs onFailure on the calling
      // thread rather than through UiThread.
      if(!ErrorController.isSuccessCode(result)) {
         ErrorController.showError(ErrorController.createErrorWithParam(result, -150000));
         onFailure.run();
      }
   }

   @Override
   public void like(MediaEntry entry, MediaEntry target, Runnable onSuccess, Runnable onFailure) {
      // Mirrors dislike: a cached rating of 1 sends "-1", and any other rating sends "0".
      int result = this.addTrack(MediaRatingCache.getRating(entry) == 1 ? "-1" : "0", entry, new ServiceRequestObserver() {
         @Override
         public void success(ContentService service, Metadata metadata) {
            UiThread.post(onSuccess);
         }

         @Override
         public void failure(ContentService service, int errorCode, Metadata metadata) {
            UiThread.post(onFailure);
            ErrorController.showError(ErrorController.createErrorWithMetadata(errorCode, -150000, metadata));
         }
      });
      if(!ErrorController.isSuccessCode(result)) {
         ErrorController.showError(ErrorController.createErrorWithParam(result, -150000));
         onFailure.run();
      }
   }

   public int updateStation(String stationId, ServiceRequestObserver observer) {
      // Sends an update that carries only the station id.
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_STATION);
      params.setId(stationId);
      return this.update(params, observer);
   }

   public int updateStationContext(Media media, String genreId, ServiceRequestObserver observer) {
      // Moves the station identified by the MD_ID of media into the genre genreId, as a user
      // request.
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_STATION);
      params.setId(media.getMetadata(Media.MetadataKey.MD_ID));
      params.setContextType(Media.MediaType.MEDIA_GENRE);
      params.setContextId(genreId);
      params.setUserRequest(Boolean.valueOf(true));
      return this.update(params, observer);
   }

   public int updateStationValue(String value, String stationId, ServiceRequestObserver observer) {
      // Updates only the value of the station stationId.
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_STATION);
      params.setId(stationId);
      params.setValue(value);
      return this.update(params, observer);
   }

   public int updateStationWithContext(String stationId, Media genre, String value, ServiceRequestObserver observer) {
      // Combines the context and value updates: the genre context comes from the MD_ID of genre, a
      // new value is set, and the request is flagged as user-initiated.
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_STATION);
      params.setId(stationId);
      params.setContextType(Media.MediaType.MEDIA_GENRE);
      params.setContextId(genre.getMetadata(Media.MetadataKey.MD_ID));
      params.setValue(value);
      params.setUserRequest(Boolean.valueOf(true));
      return this.update(params, observer);
   }
}
