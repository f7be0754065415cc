/*
 * Static facade that turns browse, search, library add/remove and queue requests into
 * ContentRequestParams and passes them to whichever ContentServiceWrapper was last registered
 * through setServiceRef. Each get-style method builds a fresh params object (filter, type,
 * optional context id and type, start and count), calls get or search on the service and returns
 * its code. When no service can be reached, these methods return the INVALID_NULL_ARG code
 * instead. The service is held only weakly, so setServiceRef must run before any request and some
 * other object must keep the wrapper alive. Add and remove report non-success codes through
 * ErrorController, using getServiceVersion as the error parameter, and the rhapsodyActive flag set
 * alongside the reference picks service-specific labels and colors.
 */
package unnamed;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParams.Filter;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Media.MediaType;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status.Result;
import com.velrelor.aios.aci.Track;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.rhapsody.MediaDetailPage;
import com.velrofen.heos.phone.AppResources;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * This class offers a gateway to executing requests against an implementation
 * of a {@link ContentServiceWrapper}.
 */
public class ContentRequests
{
   /**
    * Held weakly so this class does not keep the wrapper alive; starting from an empty reference
    * means get() yields null rather than throwing before setServiceRef runs.
    */
   private static WeakReference<ContentServiceWrapper> serviceRef = new WeakReference<>(null);

   /**
    * Set only in setServiceRef, true when the last wrapper passed there was a NapsterBrowseSource;
    * it keeps its value if the weak reference is later cleared.
    */
   private static boolean rhapsodyActive;

   /**
    * Adds the given media to the library.
    *
    * @param track     The {@link Media} to be added.
    * @param completer The callback to complete the task.
    */
   public static void addToLibrary(Media track, AddHandler completer)
   {
      // Nothing is sent and completer is never called when no service is registered or track is
      // null.
      ContentServiceWrapper service = getService();
      if (service != null && track != null)
      {
         ContentRequestParams params = ContentRequestParamsFactory.newInstance();
         params.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
         // Only tracks, albums, playlists and stations get a type here; any other Media is sent
         // with just the library filter set.
         if (Track.class.isInstance(track))
         {
            params.setType(Media.MediaType.MEDIA_TRACK);
            params.setId(track.getMetadata(Media.MetadataKey.MD_ID));
         }
         else if (Album.class.isInstance(track))
         {
            params.setType(Media.MediaType.MEDIA_ALBUM);
            params.setId(track.getMetadata(Media.MetadataKey.MD_ID));
         }
         else if (Playlist.class.isInstance(track))
         {
            // Playlists are identified through the context fields plus the title instead of setId,
            // unlike the other three types.
            params.setType(Media.MediaType.MEDIA_PLAYLIST);
            params.setContextType(Media.MediaType.MEDIA_PLAYLIST);
            params.setContextId(track.getMetadata(Media.MetadataKey.MD_ID));
            params.setName(track.getTitle());
         }
         else if (Station.class.isInstance(track))
         {
            params.setType(Media.MediaType.MEDIA_STATION);
            params.setId(track.getMetadata(Media.MetadataKey.MD_ID));
         }

         int result = service.add(params, completer);
         // A non-success code is shown at once as an error dialog carrying the service's error
         // parameter from getServiceVersion.
         if (!ErrorController.isSuccessCode(result))
         {
            ErrorController.showError(ErrorController.createErrorWithParam(result, getServiceVersion()));
         }
      }
   }

   /**
    * Forwards requestId to the service's cancel; does nothing when no service is registered.
    */
   public static void cancelRequest(int requestId)
   {
      ContentServiceWrapper service = getService();
      if (service != null)
      {
         service.cancel(requestId);
      }
   }

   /**
    * True only when mediaEntry is a non-null, non-stream item and the active player exists and is
    * on an entry that is neither a stream nor a station. For example, a track while the player is
    * on an album entry gives true; the same track while a station plays gives false, as does any
    * call with no active player.
    */
   public static boolean canAddToQueue(Media mediaEntry)
   {
      // Determine whether the item can be added to the queue
      boolean result = false;
      Media streamableEntry = null;
      DevicePlayer player = PlayerManager.getActivePlayer();
      if (player != null)
      {
         streamableEntry = player.getCurrentEntry();
      }
      if (mediaEntry != null && !mediaEntry.isStream() && streamableEntry != null
         && !streamableEntry.isStream() && !streamableEntry.isStation())
      {
         result = true;
      }
      return result;
   }

   /**
    * Maps the media's class to its add label; for null or any other type labelId stays 0 and that
    * id is still passed to StringResources.
    */
   public static String getAddLabel(Media media)
   {
      int labelId = 0;
      if (Track.class.isInstance(media))
      {
         labelId = AppResources.StringIds.add_track_label;
      }
      else if (Album.class.isInstance(media))
      {
         labelId = AppResources.StringIds.add_album_label;
      }
      else if (Playlist.class.isInstance(media))
      {
         labelId = AppResources.StringIds.add_playlist_label;
      }
      else if (Station.class.isInstance(media))
      {
         labelId = AppResources.StringIds.add_station_label;
      }
      return StringResources.getString(labelId);
   }

   /**
    * Chooses between the two account labels from rhapsodyActive alone, without checking whether a
    * service is still reachable.
    */
   public static String getAccountLabel()
   {
      int labelId;
      if (rhapsodyActive)
      {
         labelId = AppResources.StringIds.account_label_rhapsody;
      }
      else
      {
         labelId = AppResources.StringIds.account_label_default;
      }
      return StringResources.getString(labelId);
   }

   /**
    * The media is captured when the action is created; running it raises a Tracker event with code
    * 8 carrying the add label, then calls addToLibrary with an AddHandler bound to the same media.
    */
   public static ActionItem createAddAction(final Media media)
   {
      final String label = StringResources.getString(AppResources.StringIds.add_action);
      ActionItem addAction = new ActionItem(label)
      {
         @Override
         public void run()
         {
            Tracker.raise(new Tracker(8).setMessage(getAddLabel(media)));
            addToLibrary(media, new AddHandler(media));
         }
      };
      return addAction;
   }

   /**
    * Requests albums in the artist's context from startIndex for count items; with libraryView
    * false no filter is set at all. artist must not be null, since its id is read before the
    * service check.
    */
   public static int getArtistAlbums(int startIndex,
                                     int count, ContentObserver callback,
                                     Artist artist, boolean libraryView)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();

      params.setType(Media.MediaType.MEDIA_ALBUM);
      if (libraryView)
      {
         params.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
      }
      params.setContextId(artist.getMetadata(Media.MetadataKey.MD_ID));
      params.setContextType(Media.MediaType.MEDIA_ARTIST);

      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      // Fallback when the weak reference is empty; every get-style method here uses it, so callers
      // receive INVALID_NULL_ARG's code instead of an exception.
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   /**
    * Same request shape as getArtistAlbums but for stations, and without a library option.
    */
   public static int getArtistStations(int startIndex,
                                       int count, ContentObserver callback,
                                       Artist artist)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();

      params.setType(Media.MediaType.MEDIA_STATION);
      params.setContextId(artist.getMetadata(Media.MetadataKey.MD_ID));
      params.setContextType(Media.MediaType.MEDIA_ARTIST);

      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   /**
    * Uses FILTER_SIMILAR with artist as both the result type and the context type, so context is
    * sent as an artist whatever its actual Media subtype.
    */
   public static int getSimilarArtists(int startIndex,
                                       int count, ContentObserver callback,
                                       Media context)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();

      params.setFilter(ContentRequestParams.Filter.FILTER_SIMILAR);
      params.setType(Media.MediaType.MEDIA_ARTIST);
      params.setContextId(context.getMetadata(Media.MetadataKey.MD_ID));
      params.setContextType(Media.MediaType.MEDIA_ARTIST);
      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   /**
    * FILTER_TOP over tracks with the artist as context; artist must not be null.
    */
   public static int getArtistTopTracks(int startIndex,
                                        int count,
                                        ContentObserver callback,
                                        Media artist)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setFilter(ContentRequestParams.Filter.FILTER_TOP);
      params.setType(Media.MediaType.MEDIA_TRACK);
      params.setContextId(artist.getMetadata(Media.MetadataKey.MD_ID));
      params.setContextType(Media.MediaType.MEDIA_ARTIST);
      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   /**
    * Returns the name of the currently active service.
    *
    * @return The name of the service as a {@link String}.
    */
   public static String getServiceLabel()
   {
      int id = rhapsodyActive ? AppResources.StringIds.service_name_rhapsody : AppResources.StringIds.service_name_default;
      return StringResources.getString(id);
   }

   /**
    * The whole confirmation dialog is built when the action is created, so its message uses the
    * media title and service label as they are at that moment; running the action only shows this
    * prebuilt dialog.
    */
   public static ActionItem createRemoveAction(final Media media)
   {
      final String label = StringResources.getString(AppResources.StringIds.remove_action);
      final ActionButton button = new ActionButton(StringResources.getString(AppResources.StringIds.remove_confirm_button),
         new ActionButton.ButtonAction()
         {
            @Override
            public void onClick()
            {
               Tracker.raise(new Tracker(8).setMessage(getMediaTypeLabel(media)));
               // On a successful removal every ContextPage view is cleared through
               // dismissFragments; other outcomes are left to RemoveHandler.
               removeMediaFromContext(media, new RemoveHandler(media)
               {
                  @Override
                  protected void onSuccess()
                  {
                     dismissFragments();
                  }
               });
            }
         }, ActionButton.ButtonType.POSITIVE);
      String template = StringResources.getString(AppResources.StringIds.remove_confirm_message);
      // Formatted with the default locale: the media title first, then the service label.
      String msg = String.format(template, media.getTitle(), getServiceLabel());
      final ErrorMessage dialog = new ErrorMessage(msg);
      dialog.addButton(button);
      // The cancel button carries a null action, so it issues no request.
      dialog.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.remove_cancel_button), null,
         ActionButton.ButtonType.NEGATIVE));
      ActionItem removeAction = new ActionItem(label)
      {
         @Override
         public void run()
         {
            ErrorController.showError(dialog);
         }
      };
      return removeAction;
   }

   /**
    * Displays a confirmation dialog with Remove and Cancel options.
    *
    * @param track The {@link Media} to be removed.
    */
   public static void showRemoveConfirm(final Media track)
   {
      ActionButton.ButtonAction action = new ActionButton.ButtonAction()
      {
         @Override
         public void onClick()
         {
            Tracker.raise(new Tracker(8).setMessage(getMediaTypeLabel(track)));
            // Unlike createRemoveAction, this handler overrides both message getters to return
            // null and reports each outcome itself through a dialog or a snackbar.
            RemoveHandler task = new RemoveHandler(track)
            {
               @Override
               protected RequestFeedback.Message getResultMessage()
               {
                  return null;
               }

               @Override
               protected RequestFeedback.Message getProgressMessage()
               {
                  return null;
               }

               @Override
               protected void onFailure()
               {
                  // Dismisses the Tracker entry raised with the same code 8, then shows a failure
                  // dialog that names the media type through ContentServiceWrapper's own label
                  // method rather than this class's getMediaTypeLabel.
                  Tracker.dismiss(8);
                  String msg = StringResources.getString(AppResources.StringIds.remove_failed_message);
                  msg = String.format(Locale.US, msg, ContentServiceWrapper.getMediaTypeLabel(track), getServiceLabel());
                  ErrorMessage errorDialog = new ErrorMessage(msg);
                  errorDialog.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.confirm_button),
                     null, ActionButton.ButtonType.NEUTRAL));
                  ErrorController.showError(errorDialog);
               }

               @Override
               protected void onSuccess()
               {
                  // On success the tracker entry is dismissed, ContextPage views are cleared, and
                  // a snackbar names the removed title and the service.
                  Tracker.dismiss(8);
                  dismissFragments();
                  SnackbarProvider.showInfo(String.format(Locale.US,
                     StringResources.getString(AppResources.StringIds.removed_message),
                     track.getTitle(), getServiceLabel()));
               }
            };
            removeMediaFromContext(track, task);
         }
      };

      ActionButton removeButton = new ActionButton(
         StringResources.getString(AppResources.StringIds.confirm_button),
         action, ActionButton.ButtonType.POSITIVE);
      String msg = StringResources.getString(AppResources.StringIds.remove_prompt_message);
      // Formatted with Locale.US: the media title first, then the service label; the dialog is
      // shown straight away rather than wrapped in an action.
      msg = String.format(Locale.US, msg, track.getTitle(), getServiceLabel());
      ErrorMessage dialog = new ErrorMessage(msg);
      dialog.addButton(removeButton);
      dialog.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.cancel_button),
         null, ActionButton.ButtonType.NEGATIVE));
      ErrorController.showError(dialog);
   }

   /**
    * Returns the resource identifier of the color to use for a track title,
    * depending on the active service.
    *
    * @return A valid color reference.
    */
   public static int getServiceTitleRes()
   {
      return rhapsodyActive ? AppResources.ColorIds2.service_title_rhapsody : AppResources.ColorIds2.service_title_default;
   }

   /**
    * Removes the indicated {@link Media} from the library.
    *
    * @param track   The {@link Media} to be removed.
    * @param handler The callback instance to handle the result.
    */
   public static void removeMediaFromContext(Media track,
                                             RemoveHandler handler)
   {
      // Nothing happens and handler is never invoked when no service is registered or track is
      // null; a non-success code from remove is shown at once as an error dialog.
      ContentServiceWrapper service = getService();
      if (service != null && track != null)
      {
         int result = service.remove(track, handler);
         if (!ErrorController.isSuccessCode(result))
         {
            ErrorController.showError(ErrorController.createErrorWithParam(result, getServiceVersion()));
         }
      }
   }

   /**
    * Replaces the reference and recomputes rhapsodyActive in one step; passing null empties the
    * reference and sets the flag false, since instanceof is false for null.
    */
   public static void setServiceRef(ContentServiceWrapper contentService)
   {
      serviceRef = new WeakReference<>(contentService);
      rhapsodyActive = contentService instanceof NapsterBrowseSource;
   }

   /**
    * Package-private counterpart of isNotRhapsody; both read the flag set by setServiceRef.
    */
   static boolean isRhapsody()
   {
      return rhapsodyActive;
   }

   public static boolean isNotRhapsody()
   {
      return !rhapsodyActive;
   }

   /**
    * With a genre, asks for its child genres (FILTER_CHILD in that genre's context); with null,
    * asks for top-level genres through FILTER_TOP. The result type is MEDIA_GENRE either way.
    */
   public static int getGenres(int startIndex, int count,
                               ContentObserver callback,
                               Genre context)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();

      if (context != null)
      {
         params.setFilter(ContentRequestParams.Filter.FILTER_CHILD);
         params.setContextId(context.getMetadata(Media.MetadataKey.MD_ID));
         params.setContextType(Media.MediaType.MEDIA_GENRE);
      }
      else
      {
         params.setFilter(ContentRequestParams.Filter.FILTER_TOP);
      }
      params.setStart(startIndex);
      params.setCount(count);
      params.setType(Media.MediaType.MEDIA_GENRE);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   /**
    * The genre methods that delegate to queryGenre differ only in type and filter; for example
    * getGenreNewAlbums asks for albums with FILTER_NEW and getGenreArtists for artists with
    * FILTER_KEY.
    */
   public static int getGenreTopArtists(int startIndex, int count,
                                        ContentObserver callback,
                                        Genre context)
   {
      return queryGenre(startIndex, count, callback, context,
         Media.MediaType.MEDIA_ARTIST, ContentRequestParams.Filter.FILTER_TOP);
   }

   public static int getGenreArtists(int startIndex, int count,
                                     ContentObserver callback, Genre context)
   {
      return queryGenre(startIndex, count, callback, context,
         Media.MediaType.MEDIA_ARTIST, ContentRequestParams.Filter.FILTER_KEY);
   }

   public static int getGenreNewAlbums(int startIndex, int count,
                                       ContentObserver callback, Genre context)
   {
      return queryGenre(startIndex, count, callback, context,
         Media.MediaType.MEDIA_ALBUM, ContentRequestParams.Filter.FILTER_NEW);
   }

   public static int getGenreTopAlbums(int startIndex, int count,
                                       ContentObserver callback, Genre context)
   {
      return queryGenre(startIndex, count, callback, context,
         Media.MediaType.MEDIA_ALBUM, ContentRequestParams.Filter.FILTER_TOP);
   }

   public static int getGenreTopTracks(int startIndex, int count,
                                       ContentObserver callback, Genre context)
   {
      return queryGenre(startIndex, count, callback, context,
         Media.MediaType.MEDIA_TRACK, ContentRequestParams.Filter.FILTER_TOP);
   }

   /**
    * Shared builder for genre-scoped queries; context must not be null because its id is read
    * unconditionally, unlike getGenres, which accepts null.
    */
   private static int queryGenre(int startIndex, int count,
                                 ContentObserver callback, Genre context,
                                 MediaType contentType, Filter filter)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();

      params.setFilter(filter);
      params.setType(contentType);
      params.setContextId(context.getMetadata(Media.MetadataKey.MD_ID));
      params.setContextType(Media.MediaType.MEDIA_GENRE);
      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   /**
    * Discover albums for the whole service, with no context fields set.
    */
   public static int getDiscoverAlbums(int startIndex, int count,
                                       ContentObserver callback)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setFilter(ContentRequestParams.Filter.FILTER_DISCOVER);
      params.setType(Media.MediaType.MEDIA_ALBUM);
      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   public static int getFeaturedPlaylists(int startIndex, int count,
                                          ContentObserver callback)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_PLAYLIST);
      params.setFilter(ContentRequestParams.Filter.FILTER_FEATURED);
      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   /**
    * Stations in a genre are requested with FILTER_UNDEFINED rather than a concrete filter.
    */
   public static int getGenreStations(int startIndex, int count,
                                      ContentObserver callback, Genre context)
   {
      return queryGenre(startIndex, count, callback, context,
         Media.MediaType.MEDIA_STATION, ContentRequestParams.Filter.FILTER_UNDEFINED);
   }

   public static int getHistoryTracks(int startIndex, int count,
                                      ContentObserver callback)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setFilter(ContentRequestParams.Filter.FILTER_HISTORY);
      params.setType(Media.MediaType.MEDIA_TRACK);
      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   public static int getLibraryPlaylists(int startIndex, int count,
                                         ContentObserver callback)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_PLAYLIST);
      params.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   public static int getLibraryArtists(int startIndex, int count,
                                       ContentObserver callback)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_ARTIST);
      params.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   public static int getLibraryStations(int startIndex, int count,
                                        ContentObserver callback)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(Media.MediaType.MEDIA_STATION);
      params.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   public static int getTopArtists(int startIndex, int count,
                                   ContentObserver callback)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setFilter(ContentRequestParams.Filter.FILTER_TOP);
      params.setType(Media.MediaType.MEDIA_ARTIST);
      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   /**
    * General form of getTopArtists and getTopStations: FILTER_TOP with any caller-supplied type.
    */
   public static int getTopItems(MediaType type, int startIndex, int count, ContentObserver callback)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setFilter(ContentRequestParams.Filter.FILTER_TOP);
      params.setType(type);
      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   public static int getTopStations(int startIndex, int count,
                                    ContentObserver callback)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setFilter(ContentRequestParams.Filter.FILTER_TOP);
      params.setType(Media.MediaType.MEDIA_STATION);
      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   public static int getNewAlbums(int startIndex, int count,
                                  ContentObserver callback)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setFilter(ContentRequestParams.Filter.FILTER_NEW);
      params.setType(Media.MediaType.MEDIA_ALBUM);
      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   /**
    * Takes the playlist id directly as the context id instead of reading it from a Media;
    * libraryView adds the library filter, otherwise no filter is set.
    */
   public static int getPlaylistTracks(int startIndex, int count,
                                       ContentObserver callback,
                                       String playlistId, boolean libraryView)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      if (libraryView)
      {
         params.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
      }
      params.setType(Media.MediaType.MEDIA_TRACK);
      params.setContextId(playlistId);
      params.setContextType(Media.MediaType.MEDIA_PLAYLIST);

      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   /**
    * Sends name as the query text with no filter, and uses the service's search call instead of
    * get.
    */
   public static int search(int startIndex,
                            int count,
                            ContentObserver callback,
                            String name,
                            MediaType contentType)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(contentType);
      params.setName(name);
      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.search(params, callback);
      }
      return result;
   }

   /**
    * The caller chooses contextType independently of context's class, and context must not be null
    * since its id is read first; filterLibrary adds the library filter.
    */
   public static int getContextTracks(int startIndex,
                                      int count,
                                      ContentObserver callback,
                                      Media context, MediaType contextType,
                                      boolean filterLibrary)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      if (filterLibrary)
      {
         params.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
      }
      params.setType(Media.MediaType.MEDIA_TRACK);
      params.setContextId(context.getMetadata(Media.MetadataKey.MD_ID));
      params.setContextType(contextType);
      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   /**
    * Returns the service's error parameter, or 0 when no service is registered; the add and remove
    * paths pass it to createErrorWithParam.
    */
   public static int getServiceVersion()
   {
      int version = 0;
      ContentServiceWrapper service = getService();
      if (service != null)
      {
         version = service.getErrorParam();
      }
      return version;
   }

   /**
    * Only non-null tracks and albums are handled; any other entry leaves the service reference
    * untouched and callback is never called.
    */
   public static void queueMediaEntry(MediaEntry entry, ContentServiceWrapper.ContentCallback callback)
   {
      if (entry != null && (Track.class.isInstance(entry) || Album.class.isInstance(entry)))
      {
         // Switches the registered service before building the page: getNapster while
         // rhapsodyActive is true, getRhapsody otherwise, after which setServiceRef recomputes the
         // flag from the new wrapper.
         if (rhapsodyActive)
         {
            setServiceRef(ServiceProvider2.getNapster());
         }
         else
         {
            setServiceRef(ServiceProvider2.getRhapsody());
         }
         MediaDetailPage detailPage = new MediaDetailPage(entry)
         {
            @Override
            public void cancel()
            {
               // On cancel the same choice is made again from the flag as it stands after the
               // earlier switch, and then the normal cancel runs.
               if (ContentRequests.isRhapsody())
               {
                  ContentRequests.setServiceRef(ServiceProvider2.getNapster());
               }
               else
               {
                  ContentRequests.setServiceRef(ServiceProvider2.getRhapsody());
               }
               super.cancel();
            }

            @Override
            public boolean isActionEnabled()
            {
               return false;
            }
         };
         // The page gets the active player's stream entry, when a player exists, before load;
         // callback receives the page only after load has been called.
         DevicePlayer player = PlayerManager.getActivePlayer();
         if (player != null)
         {
            detailPage.setPlayingEntry(player.getStreamEntry());
         }
         detailPage.load();
         callback.onResult(detailPage);
      }
   }

   /**
    * Removes every view whose page is a ContextPage; the index argument is ignored.
    */
   public static void dismissFragments()
   {
      ViewHandlerProvider.clearMatchingViews(new ViewHandlerProvider.ViewMatcher()
      {

         @Override
         public boolean matchesView(Page info, int idx)
         {
            return info instanceof ContextPage;
         }
      });
   }

   /**
    * Same type dispatch as getAddLabel but with remove labels, used as the Tracker message when a
    * removal is confirmed; labelId stays 0 for null or other types.
    */
   public static String getMediaTypeLabel(Media track)
   {
      int labelId = 0;
      if (Track.class.isInstance(track))
      {
         labelId = AppResources.StringIds.remove_track_label;
      }
      else if (Album.class.isInstance(track))
      {
         labelId = AppResources.StringIds.remove_album_label;
      }
      else if (Playlist.class.isInstance(track))
      {
         labelId = AppResources.StringIds.remove_playlist_label;
      }
      else if (Station.class.isInstance(track))
      {
         labelId = AppResources.StringIds.remove_station_label;
      }
      return StringResources.getString(labelId);
   }

   /**
    * The five entries of the My Music screen (AboutScreen), in its order: the user's library
    * playlists, artists, albums, tracks and stations of the service set by setServiceRef.
    */
   public static int requestFirstEntryItems(int startIndex, int count, ContentObserver callback)
   {
      return getLibraryPlaylists(startIndex, count, callback);
   }

   public static int requestSecondEntryItems(int startIndex, int count, ContentObserver callback)
   {
      return getLibraryArtists(startIndex, count, callback);
   }

   /**
    * Albums and tracks go through getLibraryItems with the matching type, which builds the same
    * library-filtered request as the dedicated playlist, artist and station methods.
    */
   public static int requestThirdEntryItems(int startIndex, int count, ContentObserver callback)
   {
      return getLibraryItems(Media.MediaType.MEDIA_ALBUM, startIndex, count, callback);
   }

   public static int requestFourthEntryItems(int startIndex, int count, ContentObserver callback)
   {
      return getLibraryItems(Media.MediaType.MEDIA_TRACK, startIndex, count, callback);
   }

   public static int requestFifthEntryItems(int startIndex, int count, ContentObserver callback)
   {
      return getLibraryStations(startIndex, count, callback);
   }

   /**
    * Library-filtered query for any type; with MEDIA_PLAYLIST it builds exactly the params of
    * getLibraryPlaylists.
    */
   private static int getLibraryItems(MediaType type, int startIndex, int count, ContentObserver callback)
   {
      ContentRequestParams params = ContentRequestParamsFactory.newInstance();
      params.setType(type);
      params.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
      params.setStart(startIndex);
      params.setCount(count);

      ContentServiceWrapper service = getService();
      int result = Result.INVALID_NULL_ARG.getCode();
      if (service != null)
      {
         result = service.get(params, callback);
      }
      return result;
   }

   /**
    * Null when setServiceRef was never called, was called with null, or the wrapper has been
    * garbage-collected; every caller in this class checks for that.
    */
   private static ContentServiceWrapper getService()
   {
      return serviceRef.get();
   }
}
