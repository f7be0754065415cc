/*
 * Wraps a ContentService, forwarding its interface calls to the wrapped instance and adding
 * UI-level hooks whose defaults subclasses override. Queries that depend on the signed-in user
 * read UserSessionManager and turn a null user or a thrown exception into false, 0 or an empty
 * string. resolvePage chooses among the abstract screen factories based on the current user's
 * state, then starts the chosen page's data request. Nested handlers each collect the last result
 * a content request reports and, on complete, pass it to an abstract callback on the UI thread.
 * ClearQueueTask deletes one user's entries from a player's queue and commits the change in one
 * execute call.
 */
package unnamed;

import android.os.SystemClock;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Audiobook;
import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Episode;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaList;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.MetadataObserver;
import com.velrelor.aios.aci.PlayQueue;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.PlaylistModifierObserver;
import com.velrelor.aios.aci.Podcast;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Show;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Track;
import com.velrelor.aios.aci.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sorting wrappers uses getPriority through compareTo, so a sorted list follows the stored tile
 * order. The id is cached at construction, while the name and other metadata are read from the
 * wrapped service on each call.
 */
public abstract class ContentServiceWrapper implements ContentService, Comparable<ContentServiceWrapper> {
   /**
    * Every forwarded ContentService call goes to this instance; it is set once in the constructor
    * and returned by getWrappedService.
    */
   private ContentService wrapped;
   /**
    * Copied from the wrapped service at construction; getId returns this copy instead of asking
    * the wrapped service again.
    */
   private int serviceId;
   /**
    * Taken from elapsedRealtime, a monotonic clock since boot that wall-clock changes do not
    * affect.
    */
   private long createdAtMillis;

   public ContentServiceWrapper(ContentService service) {
      this.wrapped = service;
      // The id is read here, so a null service throws a NullPointerException during construction.
      this.serviceId = service.getId();
      this.createdAtMillis = SystemClock.elapsedRealtime();
   }

   /**
    * Tests the media against each type in the order written and returns the label of the first
    * match. A null media, or a type not in the list such as Show, falls through to an empty
    * string.
    */
   public static String getMediaTypeLabel(Media media) {
      if (Track.class.isInstance(media)) {
         return StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.track);
      }
      if (Album.class.isInstance(media)) {
         return StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.album);
      }
      if (Playlist.class.isInstance(media)) {
         return StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.playlist);
      }
      if (Station.class.isInstance(media)) {
         return StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.station);
      }
      if (Artist.class.isInstance(media)) {
         return StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.artist);
      }
      if (Podcast.class.isInstance(media)) {
         return StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.podcast);
      }
      if (Episode.class.isInstance(media)) {
         return StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.episode);
      }
      if (Audiobook.class.isInstance(media)) {
         return StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.audiobook);
      }
      return "";
   }

   public boolean isAvailable() {
      // Availability is the same as being enabled for the session user, so any failure in that
      // lookup reads as unavailable.
      return isEnabledForCurrentUser();
   }

   public int getPrimaryColorRes() {
      // 0 means no color: createDescriptor turns 0 into null so that ServiceStyle falls back to
      // its default.
      return 0;
   }

   public int getSecondaryColorRes() {
      return 0;
   }

   public int getIconRes() {
      // Non-zero by default, so createDescriptor passes an icon unless a subclass returns 0.
      return com.velrofen.heos.phone.AppResources.ColorIds.serviceIcon;
   }

   public ContentOptions getContentOptions() {
      return null;
   }

   public ContentActions getContentActions() {
      return null;
   }

   public ContentOptions getContentFilter() {
      return null;
   }

   public int getTotalCount() {
      // createDescriptor drops a count of 0 and passes null instead.
      return 0;
   }

   public int requestMetadata(ContentObserver observer, Media media) {
      // No request is made and the observer is never called. A returned 0 is also ignored by
      // cancel, which forwards only positive ids.
      return 0;
   }

   public ArrayList<BindableItem> getItems(int index) {
      // A new empty list on each call, so callers may add to it without affecting other callers.
      return new ArrayList<>();
   }

   public com.google.common.util.concurrent.ListenableFuture<List<BindableItem>> getItemsAsync(int index) {
      // The list is built on the calling thread and wrapped in an already-completed Guava future,
      // so a subclass whose getItems is slow has to override this method to get real async
      // behavior.
      return com.google.common.util.concurrent.Futures.immediateFuture(this.getItems(index));
   }

   /**
    * The rows of the service's now-playing "more" page (MoreInfoPresenter collects it) as a flow:
    * by default the list getItems gives, emitted once; a Kotlin service may emit a first list and
    * then an updated one (QobuzService swaps in its library toggle).
    */
   public kotlinx.coroutines.flow.Flow<List<BindableItem>> getPageObservable(int index) {
      // getItems runs when this method is called, not when the flow is collected; flowOf then
      // emits that one list and completes.
      return kotlinx.coroutines.flow.FlowKt.flowOf(this.getItems(index));
   }

   /**
    * Empty by default, so the callback never receives a page unless a subclass overrides this and
    * calls onResult.
    */
   public void resolveFragmentPage(MediaEntry entry, MediaEntry parent, ContentServiceWrapper.ContentCallback callback) {
   }

   /**
    * The service's v3 home data source (ServiceHomeUsecase reads it); null when the service has
    * none. Services that have one override it.
    */
   public ServiceDataSource getDataSource() {
      return null;
   }

   public Pager createPager() {
      return null;
   }

   /**
    * The service's promotion (PromotionPage shows it); null when the service has none. Services
    * with one override it.
    */
   public PhotoSource getPhotoSource() {
      return null;
   }

   public String getDisplayName() {
      // Gives the same value as getName: both read the wrapped service's name.
      return this.wrapped.getName();
   }

   /**
    * The service's error-code domain: ErrorController.createErrorWithParam(code, getErrorParam())
    * picks the service's own messages for a failed call (ServiceProvider2). 0: no service domain.
    */
   public int getErrorParam() {
      return 0;
   }

   /**
    * Whether now playing hides the transport option buttons for this service's content
    * (NowPlayingViewModel2); no service asks for it unless it overrides this.
    */
   public boolean hidesTransportOptions() {
      return false;
   }

   public int getDefaultStringRes() {
      return com.velrofen.heos.phone.AppResources.ColorIds2.serviceDefault;
   }

   public BrowseRequest createRequestObject(MediaContainer container) {
      return null;
   }

   public int getPriority() {
      // Reads the stored tile order for this service's source on every call, so compareTo picks up
      // changes to the preference.
      return AppPreferences.getTileOrder(this.getSource());
   }

   public ContentService getWrappedService() {
      return this.wrapped;
   }

   public String getStatusText() {
      return null;
   }

   public int getGroupId() {
      return 0;
   }

   public BrowseRequest getBrowseRequest() {
      return null;
   }

   public MenuProvider getMenuProvider() {
      return null;
   }

   public String getHelpText() {
      return null;
   }

   @Override
   public int add(MediaList list, ServiceRequestObserver observer) {
      // Forwards unchanged. The returned request id comes from the wrapped service and can later
      // be passed to cancel.
      return this.wrapped.add(list, observer);
   }

   // Zero values are passed as null so the style falls back to its defaults
   public ServiceStyle createDescriptor() {
      Integer totalCount = this.getTotalCount() == 0 ? null : Integer.valueOf(this.getTotalCount());
      Integer primaryColor = this.getPrimaryColorRes() == 0 ? null : Integer.valueOf(this.getPrimaryColorRes());
      Integer secondaryColor = this.getSecondaryColorRes() == 0 ? null : Integer.valueOf(this.getSecondaryColorRes());
      // The test is written the other way round, but the rule is the same as for the colors: 0
      // becomes null.
      Integer icon = this.getIconRes() != 0 ? Integer.valueOf(this.getIconRes()) : null;
      // The name comes from the wrapped service, and the theme comes from getSyncMode, which
      // returns AUTO unless overridden.
      return new ServiceStyle(totalCount, primaryColor, secondaryColor, icon, this.getName(), this.getSyncMode());
   }

   public BaseFragmentPage getFragmentPage() {
      return null;
   }

   @Override
   public void cancel(int requestId) {
      // Only ids that pass the success check and are positive reach the wrapped service, so error
      // codes and the 0 returned by the default request methods are dropped. For example,
      // cancel(0) does nothing.
      if (ErrorController.isSuccessCode(requestId) && requestId > 0) {
         this.wrapped.cancel(requestId);
      }
   }

   @Override
   public int createPlaylist(String name, ContentObserver observer) {
      return this.wrapped.createPlaylist(name, observer);
   }

   /**
    * No-op by default, and neither callback runs, so a caller waiting on one gets no answer unless
    * the service overrides this.
    */
   public void like(MediaEntry entry, MediaEntry parent, Runnable onSuccess, Runnable onFailure) {
   }

   public int getDefaultTitleRes() {
      return com.velrofen.heos.phone.AppResources.ColorIds2.serviceDefault;
   }

   @Override
   public int deletePlaylist(MediaContainer container, ServiceRequestObserver observer) {
      return this.wrapped.deletePlaylist(container, observer);
   }

   public ThemeMode getSyncMode() {
      return ThemeMode.AUTO;
   }

   /**
    * No-op by default; onSuccess and onFailure are not called.
    */
   public void addFavorite(MediaEntry entry, Runnable onSuccess, Runnable onFailure) {
   }

   @Override
   public int get(ContentRequestParams params, ContentObserver observer) {
      return this.wrapped.get(params, observer);
   }

   @Override
   public int getActivationCode(MetadataObserver observer) {
      return this.wrapped.getActivationCode(observer);
   }

   @Override
   public String getConfigSettings() {
      return this.wrapped.getConfigSettings();
   }

   @Override
   public String getDescription() {
      return this.wrapped.getDescription();
   }

   @Override
   public String getHomeUrl() {
      return this.wrapped.getHomeUrl();
   }

   @Override
   public int getId() {
      // Returns the id cached at construction and does not call the wrapped service.
      return this.serviceId;
   }

   @Override
   public String getIdName() {
      return this.wrapped.getIdName();
   }

   @Override
   public int getLogoHeight() {
      return this.wrapped.getLogoHeight();
   }

   @Override
   public String getLogoUrl() {
      return this.wrapped.getLogoUrl();
   }

   @Override
   public int getLogoWidth() {
      return this.wrapped.getLogoWidth();
   }

   @Override
   public String getName() {
      return this.wrapped.getName();
   }

   @Override
   public String getPromoStatus(User user) {
      // A null user gives an empty string without reaching the wrapped service.
      if (user != null) {
         return this.wrapped.getPromoStatus(user);
      }
      return "";
   }

   @Override
   public String getPromoUrl() {
      return this.wrapped.getPromoUrl();
   }

   @Override
   public String getServiceUserName(User user) {
      // The user is passed through without a null check; isSignedIn checks for null itself before
      // calling this.
      return this.wrapped.getServiceUserName(user);
   }

   @Override
   public int getThumbnailHeight() {
      return this.wrapped.getThumbnailHeight();
   }

   @Override
   public String getThumbnailUrl() {
      return this.wrapped.getThumbnailUrl();
   }

   @Override
   public int getThumbnailWidth() {
      return this.wrapped.getThumbnailWidth();
   }

   @Override
   public int getTrialCountdown(User user) {
      // A null user gives 0, which getPromptType reads as no trial time left.
      if (user != null) {
         return this.wrapped.getTrialCountdown(user);
      }
      return 0;
   }

   public int loadItems(int start, int count, ContentObserver observer, String query) {
      // 0 by default, with no request made and the observer not called.
      return 0;
   }

   @Override
   public int hide(User user, ServiceRequestObserver observer) {
      return this.wrapped.hide(user, observer);
   }

   public void dislike(MediaEntry entry, MediaEntry parent, Runnable onSuccess, Runnable onFailure) {
   }

   /**
    * Whether playing from this service first asks the user (the juke play prompt, which offers the
    * service's home page): a trial account is asked.
    */
   public boolean isPromptRequired() {
      return isTrialAccountForCurrentUser();
   }

   /**
    * The prompt's wording: 1 (its alternate text) once the trial has run out, else 0.
    */
   public int getPromptType() {
      // For example, a countdown of 3 gives 0. A countdown of 0 or less, including the 0 that
      // getCurrentTrialCountdown returns when its lookup throws, gives 1.
      return getCurrentTrialCountdown() > 0 ? 0 : 1;
   }

   public int getCurrentTrialCountdown() {
      try {
         // Calls the wrapped service directly with the session user, bypassing the null check in
         // getTrialCountdown; any exception from that call yields 0.
         return this.wrapped.getTrialCountdown(UserSessionManager.getUser());
      } catch (Exception e) {
         return 0;
      }
   }

   @Override
   public boolean isEnabled(User user) {
      // Without a user the service counts as disabled, and the wrapped service is not asked.
      if (user != null) {
         return this.wrapped.isEnabled(user);
      }
      return false;
   }

   @Override
   public boolean isHidden(User user) {
      try {
         // Any exception from the wrapped service is caught and reported as not hidden.
         return this.wrapped.isHidden(user);
      } catch (Exception e) {
         return false;
      }
   }

   @Override
   public boolean isTrialAccount(User user) {
      // A null user counts as not on a trial, which in turn makes isPromptRequired false.
      if (user != null) {
         return this.wrapped.isTrialAccount(user);
      }
      return false;
   }

   public boolean isFavoritesSupported() {
      return false;
   }

   public boolean isEnabledForCurrentUser() {
      try {
         // Goes through this class's isEnabled, so the null-user check and any subclass override
         // of isEnabled both apply; an exception also gives false.
         return this.isEnabled(UserSessionManager.getUser());
      } catch (Exception e) {
         return false;
      }
   }

   public boolean isHiddenForCurrentUser() {
      try {
         // Calls the wrapped service directly, so a subclass override of isHidden is not consulted
         // on this path.
         return this.wrapped.isHidden(UserSessionManager.getUser());
      } catch (Exception e) {
         return false;
      }
   }

   @Override
   public boolean loginAvailable() {
      return this.wrapped.loginAvailable();
   }

   @Override
   public boolean loginRequired() {
      return this.wrapped.loginRequired();
   }

   public boolean isSignedIn() {
      User user = UserSessionManager.getUser();
      // Signed in means there is a session user and the service reports a non-empty user name for
      // that user.
      if (user != null) {
         return !StringUtils.isEmpty(this.getServiceUserName(user));
      }
      return false;
   }

   public boolean canRefresh() {
      return false;
   }

   public boolean isTrialAccountForCurrentUser() {
      try {
         // Like the other current-user checks, an exception while asking the wrapped service reads
         // as false.
         return this.wrapped.isTrialAccount(UserSessionManager.getUser());
      } catch (Exception e) {
         return false;
      }
   }

   public boolean isSearchSupported() {
      return false;
   }

   public void onQueryChanged(String query) {
   }

   public boolean canDelete(MediaEntry entry, MediaEntry parent) {
      return false;
   }

   /**
    * An enabled user gets the now-playing screen for a primary page and the browse screen
    * otherwise. A user who is not enabled still gets browse for a secondary page when login is
    * optional, login is available and guest browsing is allowed. For example, primary false, not
    * enabled, loginRequired false, loginAvailable true and guest browsing allowed leads to
    * createBrowseScreen. Every other case goes to createContentScreen.
    */
   public Page resolvePage(boolean primary) {
      Page page;
      if (this.isEnabledForCurrentUser()) {
         if (primary) {
            page = this.createNowPlayingScreen();
         } else {
            page = this.createBrowseScreen();
         }
      } else if (!primary && !this.loginRequired() && this.loginAvailable() && this.isGuestBrowsingAllowed()) {
         page = this.createBrowseScreen();
      } else {
         page = this.createContentScreen(primary);
      }
      // When the chosen page is a media list presenter, its data source is told to submit its
      // request before the page is returned, so loading starts right away; a null data source is
      // skipped.
      if (page instanceof com.velrofen.heos.control.ui.media.MediaListPresenter) {
         BrowseRequest request = ((com.velrofen.heos.control.ui.media.MediaListPresenter) page).getDataSource();
         if (request != null) {
            request.submitRequest(true);
         }
      }
      return page;
   }

   public boolean canCopy(MediaEntry entry, MediaEntry parent) {
      return true;
   }

   public void removeFavorite(MediaEntry entry, Runnable onSuccess, Runnable onFailure) {
   }

   @Override
   public int remove(MediaList list, ServiceRequestObserver observer) {
      return this.wrapped.remove(list, observer);
   }

   @Override
   public int renamePlaylist(MediaContainer container, String name, ServiceRequestObserver observer) {
      return this.wrapped.renamePlaylist(container, name, observer);
   }

   @Override
   public int reorder(MediaList list, MediaContainer container, int position, ServiceRequestObserver observer) {
      return this.wrapped.reorder(list, container, position, observer);
   }

   @Override
   public int retrieveOAuthUrl(MetadataObserver observer) {
      return this.wrapped.retrieveOAuthUrl(observer);
   }

   public boolean canRemove(MediaEntry entry, MediaEntry parent) {
      return false;
   }

   public void showMoreInfo(com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info.MoreInfoPresenter.MoreInfoView view) {
   }

   @Override
   public int search(ContentRequestParams params, ContentObserver observer) {
      return this.wrapped.search(params, observer);
   }

   @Override
   public int show(User user, ServiceRequestObserver observer) {
      return this.wrapped.show(user, observer);
   }

   public boolean canAdd(MediaEntry entry, MediaEntry parent) {
      // Allowed only for top-level entries: any non-null parent rules it out.
      return parent == null;
   }

   public boolean isSortSupported() {
      return false;
   }

   @Override
   public String toString() {
      // Locale.US keeps the digits ASCII whatever the device locale, giving for example
      // Service{idName:3}.
      return String.format(Locale.US, "Service{%s:%d}", this.getIdName(), Integer.valueOf(this.getId()));
   }

   public boolean canMove(MediaEntry entry, MediaEntry parent) {
      return true;
   }

   public boolean canReorder(MediaEntry entry, MediaEntry parent) {
      return true;
   }

   @Override
   public int update(ContentRequestParams params, ServiceRequestObserver observer) {
      return this.wrapped.update(params, observer);
   }

   public boolean canRename(MediaEntry entry, MediaEntry parent) {
      return false;
   }

   public boolean canAddTo(MediaEntry entry, MediaEntry parent) {
      // The same rule as canAdd: only an entry with no parent qualifies.
      return parent == null;
   }

   public boolean matchesEntry(MediaEntry entry, MediaEntry parent) {
      return false;
   }

   /**
    * Whether the entry (in the context of parent, the entry it was reached from or null) can be
    * played now. True by default; services rule out what they cannot start (ads, a kind of entry).
    */
   public boolean canPlay(MediaEntry entry, MediaEntry parent) {
      return true;
   }

   /**
    * Whether the entry can be added to the play queue. True by default; Awa and TuneIn decide per
    * entry.
    */
   public boolean canQueue(MediaEntry entry, MediaEntry parent) {
      return true;
   }

   /**
    * Whether the entry can be played next (inserted after the current track). True by default;
    * Amazon falls back to this rule for entries that are neither stations nor tracks.
    */
   public boolean canPlayNext(MediaEntry entry, MediaEntry parent) {
      return true;
   }

   public boolean isGuestBrowsingAllowed() {
      // resolvePage reads this only when the user is not enabled. It returns true here, so the
      // optional-login path leads to the browse screen unless a subclass overrides it.
      return true;
   }

   @Override
   public int compareTo(ContentServiceWrapper other) {
      // Integer.compare avoids the overflow that subtracting two priorities could cause; lower
      // values sort first, and equal priorities compare as 0.
      return Integer.compare(this.getPriority(), other.getPriority());
   }

   @Override
   public int add(Media media, ServiceRequestObserver observer) {
      return this.wrapped.add(media, observer);
   }

   @Override
   public int remove(Media media, ServiceRequestObserver observer) {
      return this.wrapped.remove(media, observer);
   }

   @Override
   public int add(Media media, ContentObserver observer) {
      return this.wrapped.add(media, observer);
   }

   @Override
   public int remove(ContentRequestParams params, ServiceRequestObserver observer) {
      return this.wrapped.remove(params, observer);
   }

   @Override
   public int add(ContentRequestParams params, ServiceRequestObserver observer) {
      return this.wrapped.add(params, observer);
   }

   @Override
   public int remove(MediaList list, MediaContainer container, ServiceRequestObserver observer) {
      return this.wrapped.remove(list, container, observer);
   }

   @Override
   public int add(ContentRequestParams params, ContentObserver observer) {
      return this.wrapped.add(params, observer);
   }

   @Override
   public int add(MediaList list, MediaContainer container, ServiceRequestObserver observer) {
      return this.wrapped.add(list, container, observer);
   }

   /**
    * resolvePage uses this for an enabled user's primary page.
    */
   public abstract Page createNowPlayingScreen();

   public abstract SourceType createViewModel();

   /**
    * resolvePage uses this for an enabled user's secondary page and for guest browsing.
    */
   public abstract Page createBrowseScreen();

   /**
    * The fallback when neither of those cases applies; it receives the primary flag so it can
    * choose its own screen.
    */
   public abstract Page createContentScreen(boolean primary);

   /**
    * getPriority keys the stored tile order on the value returned here.
    */
   public abstract ContentServiceWrapper.ServiceSource getSource();

   public enum ServiceSource {
      AVRINPUTS,
      QUICKSELECTS,
      PANDORA,
      SPOTIFY,
      TUNEIN,
      TUNEIN_PREMIUM,
      AMAZON,
      DEEZER,
      NAPSTER,
      IHEART,
      SIRIUSXM,
      SOUNDCLOUD,
      TIDAL,
      TIDAL_CONNECT,
      QOBUZ_CONNECT,
      QOBUZ,
      WIMP,
      RDIO,
      RHAPSODY,
      GOOGLECAST,
      MOODMIX,
      JUKE,
      AWA,
      QQMUSIC,
      XIMALAYA,
      TV,
      THIS_PHONE,
      LOCAL,
      USB,
      PLAYLIST,
      HISTORY,
      AUX,
      FAVOURITES,
      HIFICD,
      HIFITUNER,
      UNKNOWN,
      BLUETOOTH,
      AIRPLAY,
      SIRI,
      ALEXA,
      MORE_MUSIC,
      SONY_HI_RES,
      ALL;

      /**
       * Prefixes each name with an underscore in declaration order, so the raw string begins with
       * an underscore before StringUtils.normalize runs. For example, "" becomes "_AVRINPUTS",
       * which then becomes "_AVRINPUTS_QUICKSELECTS".
       */
      public static String joinAllNames() {
         ServiceSource[] sources = values();
         String joined = "";
         for (ServiceSource source : sources) {
            joined = String.format(Locale.US, "%s_%s", joined, source.name());
         }
         return StringUtils.normalize(joined);
      }
   }

   public interface ContentCallback {
      /**
       * Receives the page that a resolveFragmentPage override produces.
       */
      void onResult(BaseFragmentPage page);
   }

   /**
    * Subclasses supply matchesUser to say which media the service owns, and getTag for log lines.
    * The id given at construction is the key used to look up the player.
    */
   public abstract static class ClearQueueTask implements Runnable {
      private String userName;
      private int serviceId;

      public ClearQueueTask(String userName, int serviceId) {
         this.userName = userName;
         this.serviceId = serviceId;
      }

      @Override
      public void run() {
         // A null device, player or queue ends the task quietly, without logging.
         DevicePlayer device = PlayerManager.getPlayerById(this.serviceId);
         if (device != null) {
            MediaPlayer player = device.getPlayer();
            if (player != null) {
               PlayQueue queue = player.getPlayQueue();
               if (queue != null) {
                  // The loop walks downward from the entry count to 0, so deleting one index never
                  // shifts an index that has not been visited yet.
                  int index = (int) queue.getNumEntries();
                  int removed = 0;
                  for (; index >= 0; index--) {
                     Media media = queue.getEntryByIndex(index);
                     // An entry is removed only when the subclass claims it and its user name
                     // equals the stored one under StringUtils.areEqual.
                     if (media != null && this.matchesUser(media) && StringUtils.areEqual(media.getUsername(), this.userName)) {
                        // Deletes are staged; nothing changes on the player until execute runs
                        // below.
                        queue.delete(index);
                        removed++;
                     }
                  }
                  // The queue is committed only when something was deleted, so an untouched queue
                  // sends no request.
                  if (removed > 0) {
                     // execute returns a code immediately and reports the outcome later through
                     // the observer. A failure is logged either way: once for an immediate error
                     // code, or once from the failure callback.
                     int result = queue.execute(new PlaylistModifierObserver() {
                        @Override
                        public void failure() {
                           AppLog.e("ContentService", String.format("%s. Failed to clear queue on SignOut", ClearQueueTask.this.getTag()));
                        }

                        @Override
                        public void success() {
                        }
                     });
                     if (!ErrorController.isSuccessCode(result)) {
                        AppLog.e("ContentService", String.format("%sFailed to clear queue on SignOut %d", this.getTag(), Integer.valueOf(result)));
                     }
                  }
               }
            }
         }
      }

      public abstract String getTag();

      public abstract boolean matchesUser(Media media);
   }

   /**
    * Keeps the last album reported before complete and then hands it to onAlbumReady; if no album
    * arrived, the callback receives null.
    */
   public abstract static class AlbumResultHandler extends ContentCallbackAdapter {
      private Album album;

      @Override
      public void addAlbum(Album album) {
         this.album = album;
      }

      @Override
      public void complete() {
         // The result is posted rather than delivered inline, so onAlbumReady runs on the UI
         // thread whatever thread called complete. The field is read when the runnable runs, not
         // when it is posted.
         UiThread.post(new Runnable() {
            @Override
            public void run() {
               AlbumResultHandler.this.onAlbumReady(AlbumResultHandler.this.album);
            }
         });
      }

      public abstract void onAlbumReady(Album album);
   }

   /**
    * Same pattern as AlbumResultHandler, applied to a single artist.
    */
   public abstract static class ArtistResultHandler extends ContentCallbackAdapter {
      private Artist artist;

      @Override
      public void addArtist(Artist artist) {
         this.artist = artist;
      }

      @Override
      public void complete() {
         UiThread.post(new Runnable() {
            @Override
            public void run() {
               ArtistResultHandler.this.onArtistReady(ArtistResultHandler.this.artist);
            }
         });
      }

      public abstract void onArtistReady(Artist artist);
   }

   /**
    * Stores whichever of the listed media kinds arrives in one field, with the last one winning.
    * Shows and plain entries are not captured, so a result made only of those leaves media null.
    */
   public abstract static class MediaResultHandler extends ContentCallbackAdapter {
      private Media media;

      private void dispatchMedia() {
         this.onMediaReady(this.media);
      }

      @Override
      public void addAlbum(Album album) {
         this.media = album;
      }

      @Override
      public void addArtist(Artist artist) {
         this.media = artist;
      }

      @Override
      public void addAudiobook(Audiobook audiobook) {
         this.media = audiobook;
      }

      @Override
      public void addEpisode(Episode episode) {
         this.media = episode;
      }

      @Override
      public void addPlaylist(Playlist playlist) {
         this.media = playlist;
      }

      @Override
      public void addPodcast(Podcast podcast) {
         this.media = podcast;
      }

      @Override
      public void addStation(Station station) {
         this.media = station;
      }

      @Override
      public void addTrack(Track track) {
         this.media = track;
      }

      @Override
      public void complete() {
         // The lambda reads media when it runs on the UI thread, so an add that arrives after
         // complete but before the post runs is still delivered.
         UiThread.post(() -> this.dispatchMedia());
      }

      public abstract void onMediaReady(Media media);
   }

   /**
    * Same pattern for a single playlist; other media kinds in the result are ignored.
    */
   public abstract static class PlaylistResultHandler extends ContentCallbackAdapter {
      private Playlist playlist;

      @Override
      public void addPlaylist(Playlist playlist) {
         this.playlist = playlist;
      }

      @Override
      public void complete() {
         UiThread.post(new Runnable() {
            @Override
            public void run() {
               PlaylistResultHandler.this.onPlaylistReady(PlaylistResultHandler.this.playlist);
            }
         });
      }

      public abstract void onPlaylistReady(Playlist playlist);
   }

   /**
    * Same pattern for a single station.
    */
   public abstract static class StationResultHandler extends ContentCallbackAdapter {
      private Station station;

      @Override
      public void addStation(Station station) {
         this.station = station;
      }

      @Override
      public void complete() {
         UiThread.post(new Runnable() {
            @Override
            public void run() {
               StationResultHandler.this.onStationReady(StationResultHandler.this.station);
            }
         });
      }

      public abstract void onStationReady(Station station);
   }

   /**
    * Same pattern for a single show.
    */
   public abstract static class ShowResultHandler extends ContentCallbackAdapter {
      private Show show;

      @Override
      public void addShow(Show show) {
         this.show = show;
      }

      @Override
      public void complete() {
         UiThread.post(new Runnable() {
            @Override
            public void run() {
               ShowResultHandler.this.onShowReady(ShowResultHandler.this.show);
            }
         });
      }

      public abstract void onShowReady(Show show);
   }

   /**
    * Same pattern for a single track.
    */
   public abstract static class TrackResultHandler extends ContentCallbackAdapter {
      private Track track;

      @Override
      public void addTrack(Track track) {
         this.track = track;
      }

      @Override
      public void complete() {
         UiThread.post(new Runnable() {
            @Override
            public void run() {
               TrackResultHandler.this.onTrackReady(TrackResultHandler.this.track);
            }
         });
      }

      public abstract void onTrackReady(Track track);
   }

   /**
    * Accepts both generic entries and tracks, storing a track as an entry; whichever arrives last
    * is the one delivered.
    */
   public abstract static class MediaEntryResultHandler extends ContentCallbackAdapter {
      private MediaEntry entry;

      @Override
      public void addEntry(MediaEntry entry) {
         this.entry = entry;
      }

      @Override
      public void addTrack(Track track) {
         this.entry = track;
      }

      @Override
      public void complete() {
         UiThread.post(new Runnable() {
            @Override
            public void run() {
               MediaEntryResultHandler.this.onEntryReady(MediaEntryResultHandler.this.entry);
            }
         });
      }

      public abstract void onEntryReady(MediaEntry entry);
   }

   /**
    * Same pattern for a single container.
    */
   public abstract static class ContainerResultHandler extends ContentCallbackAdapter {
      private MediaContainer container;

      @Override
      public void addContainer(MediaContainer container) {
         this.container = container;
      }

      @Override
      public void complete() {
         UiThread.post(new Runnable() {
            @Override
            public void run() {
               ContainerResultHandler.this.onContainerReady(ContainerResultHandler.this.container);
            }
         });
      }

      public abstract void onContainerReady(MediaContainer container);
   }

   // True when the current user is signed in to this service (it has a user name for them).
   public boolean hasServiceUserName() {
      return isSignedIn();
   }

   // Called when userName signs out of this service; the services that play a user's media
   // override it to clear that user's entries from the players' queues. Nothing to do here.
   public void onSignOut(String userName) {
   }

   // The now-playing transport capabilities of this service for the current queue entry (entry)
   // and the playing stream entry (playing); NowView.buildControls/updateInfoButton ask them for
   // online services. The defaults are the controls NowView gives a source with no service:
   // shuffle and repeat only while nothing is streaming, rewind/forward/info on, the rest off.
   // Services override what they offer.

   public boolean canShuffle(MediaEntry entry, MediaEntry playing) {
      // For example, a queue entry with playing null allows shuffle, while any non-null stream
      // entry turns shuffle off.
      return playing == null;
   }

   public boolean canRepeat(MediaEntry entry, MediaEntry playing) {
      return playing == null;
   }

   public boolean canRate(MediaEntry entry, MediaEntry playing) {
      return false;
   }

   public boolean canFavorite(MediaEntry entry, MediaEntry playing) {
      return false;
   }

   public boolean canScan(MediaEntry entry, MediaEntry playing) {
      return false;
   }

   public boolean canRewind(MediaEntry entry, MediaEntry playing) {
      return true;
   }

   public boolean canForward(MediaEntry entry, MediaEntry playing) {
      return true;
   }

   public boolean canSeek(MediaEntry entry, MediaEntry playing) {
      return false;
   }

   /** Whether the entry has an info page (resolveFragmentPage opens it). */
   public boolean hasInfo(MediaEntry entry, MediaEntry playing) {
      return true;
   }

   /** Whether the service's info pages can be shown now (NowView's model mode also asks this). */
   public boolean isInfoAvailable() {
      return true;
   }

   /**
    * Whether a login of this service may still arrive: early in the user session (under the 5 s
    * ServiceProvider2's open action waits for it) the service is not enabled for the user yet.
    * Never in demo mode.
    */
   public boolean isLoginPending() {
      // All three conditions must hold. For example, 3000 ms into a session, outside demo mode,
      // with the service not enabled gives true; at 6000 ms it gives false.
      return !DeviceControl.isDemoMode() && !isEnabledForCurrentUser() && UserSessionManager.getSessionDuration() < 5000;
   }
}
