/*
 * Wraps the Deezer content service. Each query method fills a fresh ContentRequestParams with
 * type, filter, context and paging, then hands it to the inherited get, search, add or remove; the
 * mutating methods report a request that fails to start through ErrorController. getItems builds
 * the now-playing menu from the playing media and the playlist given to setPlaylist, and records
 * the position that later pages use through positionOf. Its artist and album entries run
 * ArtistLoader and AlbumLoader, whose result handlers check the shared retrieving flag and dismiss
 * the 0x10 loading tracker before pushing a page.
 */
package unnamed;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParams.Filter;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Media.MediaType;
import com.velrelor.aios.aci.Metadata.MetadataKey;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.PlaylistModifierObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;

import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info.MoreInfoPresenter;

import java.util.ArrayList;

public class DeezerContentService extends ContentServiceWrapper
{
    /**
     * Menu action that looks up the artist of an album or of a track and pushes an ArtistItem2
     * page; each constructor sets only one of the two fields.
     */
    private class ArtistLoader implements Runnable
    {
        private Album album;
        private Track track;

        public ArtistLoader(Album album)
        {
            this.album = album;
        }

        public ArtistLoader(Track track)
        {
            this.track = track;
        }

        @Override
        public void run()
        {
            // Handler for the album case only; the track case uses TrackArtistCallback instead,
            // which adds a fallback through the track's album.
            ContentServiceWrapper.ArtistResultHandler artistresulthandler = new ContentServiceWrapper.ArtistResultHandler() {

                @Override
                public void onError(int code)
                {
                    // -50000 is the value getErrorParam returns; every error built in this class
                    // passes it.
                    ErrorController.showError(ErrorController.createErrorWithParam(code, -50000));
                }

                @Override
                public void onArtistReady(Artist artist)
                {
                    // While retrieving is true the result is ignored and Tracker.dismiss is not
                    // called.
                    if (!isRetrieving(DeezerContentService.this))
                    {
                        Tracker.dismiss(0x10);
                        if (artist != null)
                        {
                            BaseFragmentPage page = new ArtistItem2(artist);
                            page.getChild(positionOf(DeezerContentService.this));
                            ViewHandlerProvider.pushView(page);
                            return;
                        }
                        // Reached only when the album's artist is null; unlike the track path
                        // there is no fallback.
                        ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.artistNotFound)));
                    }
                }
            };
            int result;
            if (album != null)
            {
                result = album.retrieveArtist(artistresulthandler);
            } else
            if (track != null)
            {
                result = track.retrieveArtist(new TrackArtistCallback(track));
            } else
            {
                // With neither an album nor a track no request is sent; the code 0 then goes
                // through the same success check.
                result = 0;
            }
            // Only a failure to start the request is handled here; failures reported later arrive
            // in onError.
            if (!ErrorController.isSuccessCode(result))
            {
                ErrorController.showError(ErrorController.createErrorWithParam(result, -50000));
                return;
            }
            // Runs only after the request has started: it clears retrieving so the coming result
            // is accepted, then raises the loading message under id 0x10, the id both handlers
            // dismiss.
            setRetrieving(DeezerContentService.this, false);
            Tracker.raise((new Tracker(0x10)).setMessage(StringResources.getString(AppResources.StringIds.loadingArtist)));
        }
    }

    /**
     * Looks up a track's album and hands it to an AlbumAction, which decides which page opens; one
     * loader class drives both the go-to-album and album-tracks menu entries.
     */
    private class AlbumLoader implements Runnable
    {
        private Track track;
        private AlbumAction callback;

        public AlbumLoader(Track track, AlbumAction callback)
        {
            this.track = track;
            this.callback = callback;
        }

        /**
         * Static accessor the anonymous handler uses to reach the callback of its enclosing
         * loader.
         */
        static AlbumAction getCallback(AlbumLoader albumloader)
        {
            return albumloader.callback;
        }

        @Override
        public void run()
        {
            // track must be non-null; the constructor does not check it.
            int result = track.retrieveAlbum(new ContentServiceWrapper.AlbumResultHandler() {

                @Override
                public void onError(int code)
                {
                    ErrorController.showError(ErrorController.createErrorWithParam(code, -50000));
                }

                @Override
                public void onAlbumReady(Album album)
                {
                    if (!isRetrieving(DeezerContentService.this))
                    {
                        Tracker.dismiss(0x10);
                        // The album passed on may be null; AlbumDetailAction and AlbumPlayAction
                        // both turn a null album into the album-not-found error.
                        if (AlbumLoader.getCallback(AlbumLoader.this) != null)
                        {
                            AlbumLoader.getCallback(AlbumLoader.this).setAlbum(album);
                            AlbumLoader.getCallback(AlbumLoader.this).run();
                        }
                    }
                }
            });
            if (!ErrorController.isSuccessCode(result))
            {
                ErrorController.showError(ErrorController.createErrorWithParam(result, -50000));
                return;
            }
            // Same order as in ArtistLoader: the flag is cleared and the 0x10 message raised only
            // after the request has started.
            setRetrieving(DeezerContentService.this, false);
            Tracker.raise((new Tracker(0x10)).setMessage(StringResources.getString(AppResources.StringIds.loadingAlbum)));
        }
    }

    // Runs once the album of a track has been retrieved
    abstract class AlbumAction
        implements Runnable
    {
        public void setAlbum(Album album)
        {
            this.album = album;
        }

        /**
         * Null until setAlbum runs; each subclass's run checks it before use.
         */
        public Album album;
    }

    /**
     * Artist handler for a track that, when the service returns no artist, falls back to the
     * artist of the track's album.
     */
    private class TrackArtistCallback extends ContentServiceWrapper.ArtistResultHandler
    {

        private Track track;

        public TrackArtistCallback(Track track)
        {
            this.track = track;
        }

        @Override
        public void onError(int code)
        {
            ErrorController.showError(ErrorController.createErrorWithParam(code, -50000));
        }

        @Override
        public void onArtistReady(Artist artist)
        {
            // A result that arrives while retrieving is set is dropped.
            if (isRetrieving(DeezerContentService.this))
            {
                return;
            }
            Tracker.dismiss(0x10);
            if (artist == null)
            {
                // Fall back to the artist of the track's album
                (new AlbumLoader(track, new AlbumAction() {

                    @Override
                    public void run()
                    {
                        // If the album lookup yields null the chain ends with no page and no
                        // message; otherwise a new ArtistLoader sends a second request, which
                        // again clears retrieving and raises the 0x10 message.
                        if (album != null)
                        {
                            (new ArtistLoader(album)).run();
                        }
                    }

            })).run();
                return;
            }
            BaseFragmentPage page = new ArtistItem2(artist);
            page.getChild(positionOf(DeezerContentService.this));
            ViewHandlerProvider.pushView(page);
        }

    }


    public DeezerContentService(ContentService contentservice)
    {
        super(contentservice);
    }

    public static boolean alwaysEnabled()
    {
        return true;
    }

    /**
     * AVS media defer to the active player's prev support. For anything else, skipping back needs
     * non-stream media plus an active player whose current entry exists and is neither a stream
     * nor a station; with no active player the result is false.
     */
    public static boolean canSkipBack(Media media)
    {
        if (SourceType.isAvs(media))
        {
            return isPrevSupported(media);
        }
        DevicePlayer deviceplayer = PlayerManager.getActivePlayer();
        Media currentEntry = null;
        if (deviceplayer != null)
        {
            currentEntry = deviceplayer.getCurrentEntry();
        }
        return media != null && !media.isStream() && currentEntry != null && !currentEntry.isStream() && !currentEntry.isStation();
    }

    /**
     * Outside AVS the only requirement is that media is non-null.
     */
    public static boolean canSkipForward(Media media)
    {
        if (SourceType.isAvs(media))
        {
            return isNextSupported(media);
        } else
        {
            return media != null;
        }
    }

    /**
     * Removes every MediaListPresenter view from the stack, which covers all list screens built by this
     * service.
     */
    public static void closeMediaScreens()
    {
        // The index argument is not consulted; only the page's type decides.
        ViewHandlerProvider.clearMatchingViews(new ViewHandlerProvider.ViewMatcher() {

            @Override
            public boolean matchesView(Page page, int index)
            {
                return page instanceof MediaListPresenter;
            }

        });
    }

    /**
     * Builds the My Stations menu entry. Tapping it creates a paged loader over the library
     * stations, wraps that loader in a list screen titled My Stations, starts loading and pushes
     * the screen.
     */
    public static MenuItem2 createShowAllItem()
    {
        MenuItem2 myStationsItem = new MenuItem2(StringResources.getString(AppResources.StringIds.myStations), 0);
        myStationsItem.setEndIconVisible(true);
        myStationsItem.setItemAction(new Runnable() {

            @Override
            public void run()
            {
                LoaderBase loaderbase = new LoaderBase() {

                    @Override
                    protected String getEmptyText()
                    {
                        return StringResources.getString(AppResources.StringIds.noStations);
                    }

                    @Override
                    protected int loadPage(int start, int count)
                    {
                        // The service is looked up again on every page load; when none is
                        // registered the load returns the INVALID_NULL_ARG code.
                        DeezerContentService deezerservice = ServiceProvider2.getDeezer();
                        if (deezerservice != null)
                        {
                            return deezerservice.getLibraryStations(start, count, this);
                        } else
                        {
                            return Status.Result.INVALID_NULL_ARG.getCode();
                        }
                    }

                    @Override
                    protected boolean hasMoreResults()
                    {
                        // Reports no more results once exactly one item short of the available
                        // total: with 20 available, 19 loaded gives false. At any other count the
                        // base rule decides.
                        if (getLoadedCount() == getAvailableResults() - 1)
                        {
                            return false;
                        } else
                        {
                            return super.hasMoreResults();
                        }
                    }

                };
                MediaListPresenter itemsource = new MediaListPresenter(loaderbase) {

                    @Override
                    public String getTitle()
                    {
                        return StringResources.getString(AppResources.StringIds.myStations);
                    }

                };
                // The first request starts before the view is pushed.
                loaderbase.startRequest();
                ViewHandlerProvider.pushView(itemsource);
            }

        });
        return myStationsItem;
    }

    /**
     * Static bridge that lets AlbumPlayAction and the menu actions reach the private
     * buildAlbumScreen.
     */
    static MediaListPresenter buildAlbumScreenFor(DeezerContentService deezercontentservice, Album album)
    {
        return deezercontentservice.buildAlbumScreen(album);
    }

    /**
     * Creates an album track list whose pages are fetched with the album as context, type
     * MEDIA_ALBUM and the library filter off; the caller must call startRequest itself. getMedia
     * and getTitle return the captured album, so album must be non-null for getTitle.
     */
    private MediaListPresenter buildAlbumScreen(final Album album)
    {
        LoaderBase loaderbase = new LoaderBase() {

            @Override
            protected int loadPage(int start, int count)
            {
                DeezerContentService deezerservice = ServiceProvider2.getDeezer();
                if (deezerservice != null)
                {
                    return deezerservice.getTracksByContext(start, count, this, album, MediaType.MEDIA_ALBUM, false);
                } else
                {
                    // With no Deezer service registered the page load returns the
                    // UNCLASSIFIED_ERROR code.
                    return Status.Result.UNCLASSIFIED_ERROR.getCode();
                }
            }

        };
        return new MediaListPresenter(loaderbase) {

            @Override
            public Media getMedia()
            {
                return album;
            }

            @Override
            public String getTitle()
            {
                return album.getTitle();
            }

        };
    }

    /**
     * Returns the first four characters of the release-date metadata. It returns an empty string
     * when media is null or the value is empty or shorter than four characters, so a
     * three-character value gives "".
     */
    public static String getReleaseYear(Media media)
    {
        if (media != null)
        {
            String releaseDate = media.getMetadata(MetadataKey.MD_RELEASE_DATE);
            if (!StringUtils.isEmpty(releaseDate) && releaseDate.length() >= 4)
            {
                return releaseDate.substring(0, 4);
            }
        }
        return "";
    }

    /** The service's v3 home data (DeezerHomeMetadata: its four home collections), as ServiceHomeUsecase reads it. */
    @Override
    public ServiceDataSource getDataSource()
    {
        return new DeezerHomeMetadata(this);
    }

    /**
     * True in two cases: i below j with k positive (i=10, j=50, k=20 gives true), or j zero with k
     * positive and below l (i=0, j=0, k=5, l=10 gives true; with k=10 it gives false).
     */
    public static boolean hasMoreResults(int i, int j, int k, int l)
    {
        return i < j && k > 0 || j == 0 && k > 0 && k < l;
    }

    /**
     * Membership is decided by SourceType alone.
     */
    public static boolean isDeezerMedia(Media media)
    {
        return SourceType.getSource(media) == SourceType.DEEZER;
    }

    /**
     * Starts from whether media is non-null, but any active player that has a MediaPlayer replaces
     * that with the player's own answer, so null media can still give true.
     */
    private static boolean isNextSupported(Media media)
    {
        boolean flag;
        DevicePlayer deviceplayer;
        if (media != null)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        deviceplayer = PlayerManager.getActivePlayer();
        if (deviceplayer != null)
        {
            MediaPlayer mediaplayer = deviceplayer.getPlayer();
            if (mediaplayer != null)
            {
                flag = mediaplayer.isNextSupported();
            }
        }
        return flag;
    }

    /**
     * Mirror of isNextSupported, using the player's prev support.
     */
    private static boolean isPrevSupported(Media media)
    {
        boolean flag;
        DevicePlayer deviceplayer;
        if (media != null)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        deviceplayer = PlayerManager.getActivePlayer();
        if (deviceplayer != null)
        {
            MediaPlayer mediaplayer = deviceplayer.getPlayer();
            if (mediaplayer != null)
            {
                flag = mediaplayer.isPrevSupported();
            }
        }
        return flag;
    }

    @Override
    public void resolveFragmentPage(MediaEntry mediaentry, MediaEntry parent, ContentServiceWrapper.ContentCallback contentcallback)
    {
        // Only tracks and albums resolve; for a null entry or any other type contentcallback is
        // never called.
        if (mediaentry != null && (Track.class.isInstance(mediaentry) || Album.class.isInstance(mediaentry)))
        {
            // The anonymous subclass makes the view read-only.
            PlaylistView2 playlistView = new PlaylistView2(mediaentry) {

                @Override
                public boolean isEditable()
                {
                    return false;
                }

            };
            // PlaylistView2 builds its rows when it is attached; there is nothing to set up here.
            DevicePlayer deviceplayer = PlayerManager.getActivePlayer();
            if (deviceplayer != null)
            {
                // Marks the active player's stream entry in the view; with no active player it
                // stays unset.
                playlistView.setStreamEntry(deviceplayer.getStreamEntry());
            }
            contentcallback.onResult(playlistView);
        }
    }

    /**
     * Adds the track identified by media's id to playlist playlistId; media must be non-null. Only
     * a request that fails to start is shown here; later outcomes go to observer.
     */
    public void addTrackToPlaylist(Media media, String playlistId, AddToPlaylistObserver observer)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setType(MediaType.MEDIA_TRACK);
        contentrequestparams.setId(media.getMetadata(MetadataKey.MD_ID));
        contentrequestparams.setContextType(MediaType.MEDIA_PLAYLIST);
        contentrequestparams.setContextId(playlistId);
        int result = add(contentrequestparams, observer);
        if (!ErrorController.isSuccessCode(result))
        {
            ErrorController.showError(ErrorController.createErrorWithParam(result, -50000));
        }
    }

    /**
     * Adds media to the library through the inherited add; a non-success start code becomes an
     * error built with -50000.
     */
    public void addToLibrary(Media media, QueueCallback queuecallback)
    {
        int result = add(media, queuecallback);
        if (!ErrorController.isSuccessCode(result))
        {
            ErrorController.showError(ErrorController.createErrorWithParam(result, -50000));
        }
    }

    /**
     * The same add with a service-request observer (MediaPopulateDialog, which reports the
     * outcome in a dialog); failures to start are reported here.
     */
    public void addToLibrary(Media media, com.velrelor.aios.aci.ServiceRequestObserver observer)
    {
        int result = add(media, observer);
        if (!ErrorController.isSuccessCode(result))
        {
            ErrorController.showError(ErrorController.createErrorWithParam(result, -50000));
        }
    }

    @Override
    public boolean canRefresh()
    {
        return true;
    }

    @Override
    public Pager createPager()
    {
        return new BrowseSections(this);
    }

    public CatalogHelper createCatalogHelper()
    {
        return new DeezerCatalogHelper();
    }

    @Override
    public SourceType createViewModel()
    {
        return SourceType.DEEZER;
    }

    @Override
    public BaseFragmentPage createBrowseScreen()
    {
        // Records the Deezer analytics screen as the host navigation before the browse screen is
        // created.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenDeezer);
        return new DeezerBrowseScreen();
    }

    @Override
    public BaseFragmentPage createContentScreen(boolean flag)
    {
        return new DeezerContentScreen(flag);
    }

    public ContentHelper createContentHelper()
    {
        return new DeezerContentHelper(this);
    }

    @Override
    public MenuProvider getMenuProvider()
    {
        return new DeezerMenuProvider(this);
    }

    @Override
    public Page createNowPlayingScreen()
    {
        return new InfoPanel(this);
    }

    /**
     * Requests a playlist with the given id and name, of type MEDIA_PLAYLIST and with no context;
     * failures to start are reported, and later outcomes go to observer.
     */
    public void createPlaylist2(String playlistId, String name, CreatePlaylistObserver observer)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setType(MediaType.MEDIA_PLAYLIST);
        contentrequestparams.setId(playlistId);
        contentrequestparams.setName(name);
        int result = add(contentrequestparams, observer);
        if (!ErrorController.isSuccessCode(result))
        {
            ErrorController.showError(ErrorController.createErrorWithParam(result, -50000));
        }
    }

    /**
     * Pages the artist's albums with the artist id as context. It returns the start code of get,
     * and the results arrive at contentobserver; artist must be non-null.
     */
    public int getAlbumsByArtist(int start, int count, ContentObserver contentobserver, Artist artist)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setType(MediaType.MEDIA_ALBUM);
        contentrequestparams.setContextId(artist.getMetadata(MetadataKey.MD_ID));
        contentrequestparams.setContextType(MediaType.MEDIA_ARTIST);
        contentrequestparams.setStart(start);
        contentrequestparams.setCount(count);
        return get(contentrequestparams, contentobserver);
    }

    /**
     * Unlike getAlbumsByArtist, the genre variant also sets the picks filter.
     */
    public int getAlbumsByGenre(int start, int count, ContentObserver contentobserver, Genre genre)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setType(MediaType.MEDIA_ALBUM);
        contentrequestparams.setFilter(Filter.FILTER_PICKS);
        contentrequestparams.setContextType(MediaType.MEDIA_GENRE);
        contentrequestparams.setContextId(genre.getMetadata(MetadataKey.MD_ID));
        contentrequestparams.setStart(start);
        contentrequestparams.setCount(count);
        return get(contentrequestparams, contentobserver);
    }

    @Override
    public int getDefaultStringRes()
    {
        return AppResources.ColorIds2.deezerPlaceholder;
    }

    @Override
    public int getDefaultTitleRes()
    {
        return AppResources.ColorIds2.deezerLogo;
    }

    /**
     * The exclusive stations request sets a filter but no context.
     */
    public int getExclusiveStations(int start, int count, ContentObserver contentobserver)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setType(MediaType.MEDIA_STATION);
        contentrequestparams.setFilter(Filter.FILTER_EXCLUSIVE);
        contentrequestparams.setStart(start);
        contentrequestparams.setCount(count);
        return get(contentrequestparams, contentobserver);
    }

    public int getFeaturedGenres(int start, int count, ContentObserver contentobserver)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setType(MediaType.MEDIA_GENRE);
        contentrequestparams.setFilter(Filter.FILTER_FEATURED);
        contentrequestparams.setStart(start);
        contentrequestparams.setCount(count);
        return get(contentrequestparams, contentobserver);
    }

    public int getHotGenres(int start, int count, ContentObserver contentobserver)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setType(MediaType.MEDIA_GENRE);
        contentrequestparams.setFilter(Filter.FILTER_HOT);
        contentrequestparams.setStart(start);
        contentrequestparams.setCount(count);
        return get(contentrequestparams, contentobserver);
    }

    public int getLibraryAlbums(int start, int count, ContentObserver contentobserver)
    {
        return getLibraryItems(start, count, contentobserver, MediaType.MEDIA_ALBUM);
    }

    public int getLibraryArtists(int start, int count, ContentObserver contentobserver)
    {
        return getLibraryItems(start, count, contentobserver, MediaType.MEDIA_ARTIST);
    }

    /**
     * Shared by the four getLibrary wrappers: one request of the given type under FILTER_LIBRARY,
     * from start for count items.
     */
    public int getLibraryItems(int start, int count, ContentObserver contentobserver, MediaType mediatype)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setType(mediatype);
        contentrequestparams.setFilter(Filter.FILTER_LIBRARY);
        contentrequestparams.setStart(start);
        contentrequestparams.setCount(count);
        return get(contentrequestparams, contentobserver);
    }

    public int getLibraryPlaylists(int start, int count, ContentObserver contentobserver)
    {
        return getLibraryItems(start, count, contentobserver, MediaType.MEDIA_PLAYLIST);
    }

    public int getLibraryStations(int start, int count, ContentObserver contentobserver)
    {
        return getLibraryItems(start, count, contentobserver, MediaType.MEDIA_STATION);
    }

    /**
     * Same as getPicksOfType with no extra content options.
     */
    public int getPicks(MediaType mediatype, int start, int count, ContentObserver contentobserver)
    {
        return getPicksOfType(mediatype, start, count, contentobserver, null);
    }

    /**
     * Rebuilds the now-playing menu on each call and records position for the pages it opens.
     * Returns an empty list when nothing is playing. Otherwise the first entry toggles library
     * membership; tracks then get a playlist entry plus go-to-artist, go-to-album and
     * album-tracks, albums get go-to-artist and show-tracks, and other media get only the library
     * entry.
     */
    @Override
    public ArrayList<BindableItem> getItems(int position)
    {
        setPosition(position);
        NowPlayingViewModel2 nowPlaying = NowPlayingViewModel2.getInstance();
        ArrayList<BindableItem> arraylist = new ArrayList<>();
        final Media current = nowPlaying.getNowPlayingMedia();
        nowPlaying.getNowPlayingAlbum();
        final Playlist playlist = getPlaylist();
        // description stays null when no playlist has been set through setPlaylist.
        String description = null;
        if (playlist != null)
        {
            description = playlist.getMetadata(MetadataKey.MD_DESC);
        }
        if (current == null)
        {
            return arraylist;
        }
        // Library media, or media in a playlist described as favourites, get a remove entry;
        // everything else gets an add entry. Labels and snackbar texts differ for music tracks.
        if (current.isLibraryMedia() || StringUtils.areEqual(description, "favourites"))
        {
            MenuItem2 removeFromLibraryItem = (MenuItem2) (new MenuItem2(StringResources.getString(current.isMusicTrack() ? AppResources.StringIds.removeTrackFromLibrary : AppResources.StringIds.removeFromLibrary), 0)).setItemAction(new Runnable() {

                @Override
                public void run()
                {
                    // Each action looks the service up again when tapped and does nothing if none
                    // is registered; the snackbar appears before the request is sent, whatever its
                    // outcome.
                    DeezerContentService deezercontentservice = ServiceProvider2.getDeezer();
                    if (deezercontentservice != null)
                    {
                        SnackbarProvider.showMessage(StringResources.getString(current.isMusicTrack() ? AppResources.StringIds.trackRemovedFromLibrary : AppResources.StringIds.removedFromLibrary));
                        deezercontentservice.removeFromLibrary(current, new PlayOptions(current, true, true));
                    }
                }

            });
            arraylist.add(removeFromLibraryItem);
        } else
        {
            MenuItem2 addToLibraryItem = (MenuItem2) (new MenuItem2(StringResources.getString(current.isMusicTrack() ? AppResources.StringIds.addTrackToLibrary : AppResources.StringIds.addToLibrary), 0)).setItemAction(new Runnable() {

                @Override
                public void run()
                {
                    DeezerContentService deezercontentservice = ServiceProvider2.getDeezer();
                    if (deezercontentservice != null)
                    {
                        SnackbarProvider.showMessage(StringResources.getString(current.isMusicTrack() ? AppResources.StringIds.trackAddedToLibrary : AppResources.StringIds.addedToLibrary));
                        deezercontentservice.addToLibrary(current, new QueueCallback(current));
                    }
                }

            });
            arraylist.add(addToLibraryItem);
        }
        if (current.isMusicTrack())
        {
            // A playlist described as user offers removing the track from it; any other context
            // offers the playlist picker.
            if (StringUtils.areEqual(description, "user"))
            {
                MenuItem2 removeFromPlaylistItem = (MenuItem2) (new MenuItem2(StringResources.getString(AppResources.StringIds.removeFromPlaylist), 0)).setItemAction(new Runnable() {

                    @Override
                    public void run()
                    {
                        DeezerContentService deezercontentservice = ServiceProvider2.getDeezer();
                        // playlist is captured when the menu is built, so removal targets the
                        // playlist set at that moment, not a later one.
                        if (deezercontentservice != null && playlist != null)
                        {
                            String playlistId = playlist.getMetadata(MetadataKey.MD_ID);
                            SnackbarProvider.showMessage(StringResources.getString(AppResources.StringIds.removedFromPlaylist));
                            deezercontentservice.removeTrackFromPlaylist(current, playlistId, new RemoveFromPlaylistObserver(current, true));
                        }
                    }

                });
                arraylist.add(removeFromPlaylistItem);
            } else
            {
                MenuItem2 addToPlaylistItem = (MenuItem2) (new MenuItem2(StringResources.getString(AppResources.StringIds.addToPlaylist), 0)).setItemAction(new Runnable() {

                    @Override
                    public void run()
                    {
                        // The picker lists the user's Deezer library playlists under the
                        // choose-playlist title.
                        PlaylistPicker picker = new PlaylistPicker(new LoaderBase() {

                            @Override
                            protected int loadPage(int start, int count)
                            {
                                DeezerContentService deezerservice = ServiceProvider2.getDeezer();
                                if (deezerservice != null)
                                {
                                    return deezerservice.getLibraryPlaylists(start, count, this);
                                }
                                return Status.Result.INVALID_NULL_ARG.getCode();
                            }
                        }) {

                            @Override
                            public String getTitle()
                            {
                                return StringResources.getString(AppResources.StringIds.choosePlaylist);
                            }
                        };
                        // The picker sits at the stored position and uses the deezerPlaylists view
                        // id; its first page is requested before it is pushed.
                        picker.getChild(positionOf(DeezerContentService.this));
                        picker.setViewId(AppResources.ViewIds.deezerPlaylists);
                        // The cast assumes any media for which isMusicTrack is true is a Track;
                        // the same holds for the cast below.
                        picker.setTrack((Track)current);
                        picker.getDataSource().startRequest();
                        ViewHandlerProvider.pushView(picker);
                    }

                });
                arraylist.add(addToPlaylistItem);
            }
            Track track = (Track)current;
            MenuItem2 goToArtistItem = new MenuItem2(StringResources.getString(AppResources.StringIds.goToArtist), 0);
            goToArtistItem.setEndIconVisible(true);
            // ArtistLoader with a track goes through TrackArtistCallback, so a missing artist
            // falls back to the album's artist.
            goToArtistItem.setItemAction(new ArtistLoader(track));
            arraylist.add(goToArtistItem);
            MenuItem2 goToAlbumItem = new MenuItem2(StringResources.getString(AppResources.StringIds.goToAlbum), 0);
            goToAlbumItem.setEndIconVisible(true);
            // Both album entries use AlbumLoader; only the AlbumAction differs: AlbumDetailAction
            // opens the album page, AlbumPlayAction opens its track list.
            goToAlbumItem.setItemAction(new AlbumLoader(track, new AlbumDetailAction(this)));
            arraylist.add(goToAlbumItem);
            MenuItem2 albumTracksItem = new MenuItem2(StringResources.getString(AppResources.StringIds.albumTracks), 0);
            albumTracksItem.setEndIconVisible(true);
            albumTracksItem.setItemAction(new AlbumLoader(track, new AlbumPlayAction(this)));
            arraylist.add(albumTracksItem);
            return arraylist;
        }
        // Albums are checked only after tracks; the cast below assumes either album flag means an
        // Album instance.
        if (current.isAlbum() || current.isMusicAlbum())
        {
            MenuItem2 goToArtistItem = new MenuItem2(StringResources.getString(AppResources.StringIds.goToArtist), 0);
            goToArtistItem.setEndIconVisible(true);
            goToArtistItem.setItemAction(new ArtistLoader((Album)current));
            arraylist.add(goToArtistItem);
            MenuItem2 showTracksItem = (MenuItem2) (new MenuItem2(StringResources.getString(AppResources.StringIds.showTracks), 0)).setEndIconVisible(true).setItemAction(new Runnable() {

                @Override
                public void run()
                {
                    // Same steps as AlbumPlayAction, but with the playing album itself, so no
                    // lookup is needed.
                    MediaListPresenter itemsource = buildAlbumScreenFor(DeezerContentService.this, (Album)current);
                    itemsource.getChild(positionOf(DeezerContentService.this));
                    itemsource.getDataSource().startRequest();
                    ViewHandlerProvider.pushView(itemsource);
                }

            });
            arraylist.add(showTracksItem);
            return arraylist;
        } else
        {
            return arraylist;
        }
    }

    /**
     * Picks request of the given type; ContentFilters.apply adds whatever contentoptions carries
     * just before the request is sent, and getPicks passes null for it.
     */
    public int getPicksOfType(MediaType mediatype, int start, int count, ContentObserver contentobserver, ContentOptions contentoptions)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setType(mediatype);
        contentrequestparams.setFilter(Filter.FILTER_PICKS);
        contentrequestparams.setStart(start);
        contentrequestparams.setCount(count);
        ContentFilters.apply(contentrequestparams, contentoptions);
        return get(contentrequestparams, contentobserver);
    }

    /**
     * Pages tracks with the playlist's id as context; playlist must be non-null.
     */
    public int getPlaylistTracks(int start, int count, ContentObserver contentobserver, Playlist playlist)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setType(MediaType.MEDIA_TRACK);
        contentrequestparams.setContextId(playlist.getMetadata(MetadataKey.MD_ID));
        contentrequestparams.setContextType(MediaType.MEDIA_PLAYLIST);
        contentrequestparams.setStart(start);
        contentrequestparams.setCount(count);
        return get(contentrequestparams, contentobserver);
    }

    private Playlist getPlaylist()
    {
        return playlist;
    }

    @Override
    public int getPrimaryColorRes()
    {
        return AppResources.ColorIds.deezerColor;
    }

    @Override
    public ContentServiceWrapper.ServiceSource getSource()
    {
        return ContentServiceWrapper.ServiceSource.DEEZER;
    }

    @Override
    public String getDisplayName()
    {
        return "DEEZER";
    }

    private int getPosition()
    {
        return position;
    }

    /**
     * Asks for artists similar to media, treating media's id as an artist id whatever its type.
     */
    public int getSimilarArtists(int start, int count, ContentObserver contentobserver, Media media)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setFilter(Filter.FILTER_SIMILAR);
        contentrequestparams.setType(MediaType.MEDIA_ARTIST);
        contentrequestparams.setContextId(media.getMetadata(MetadataKey.MD_ID));
        contentrequestparams.setContextType(MediaType.MEDIA_ARTIST);
        contentrequestparams.setStart(start);
        contentrequestparams.setCount(count);
        return get(contentrequestparams, contentobserver);
    }

    public int getStationsByArtist(int start, int count, ContentObserver contentobserver, Artist artist)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setType(MediaType.MEDIA_STATION);
        contentrequestparams.setContextId(artist.getMetadata(MetadataKey.MD_ID));
        contentrequestparams.setContextType(MediaType.MEDIA_ARTIST);
        contentrequestparams.setStart(start);
        contentrequestparams.setCount(count);
        return get(contentrequestparams, contentobserver);
    }

    public int getStationsByGenre(int start, int count, ContentObserver contentobserver, Genre genre)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setType(MediaType.MEDIA_STATION);
        contentrequestparams.setContextType(MediaType.MEDIA_GENRE);
        contentrequestparams.setContextId(genre.getMetadata(MetadataKey.MD_ID));
        contentrequestparams.setStart(start);
        contentrequestparams.setCount(count);
        return get(contentrequestparams, contentobserver);
    }

    /**
     * Shortcut for getTopByContextId with no content options.
     */
    public int getTopByContext(MediaType mediatype, int start, int count, ContentObserver contentobserver, String contextId)
    {
        return getTopByContextId(mediatype, start, count, contentobserver, contextId, null);
    }

    /**
     * The context type is always MEDIA_GENRE, so contextId is used as a genre id;
     * ContentFilters.apply runs last, after every other field is set.
     */
    public int getTopByContextId(MediaType mediatype, int start, int count, ContentObserver contentobserver, String contextId, ContentOptions contentoptions)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setFilter(Filter.FILTER_TOP);
        contentrequestparams.setType(mediatype);
        contentrequestparams.setContextType(MediaType.MEDIA_GENRE);
        contentrequestparams.setContextId(contextId);
        contentrequestparams.setStart(start);
        contentrequestparams.setCount(count);
        ContentFilters.apply(contentrequestparams, contentoptions);
        return get(contentrequestparams, contentobserver);
    }

    /**
     * Top tracks of an artist, with media's id as the artist context.
     */
    public int getTopTracksByArtist(int start, int count, ContentObserver contentobserver, Media media)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setFilter(Filter.FILTER_TOP);
        contentrequestparams.setType(MediaType.MEDIA_TRACK);
        contentrequestparams.setContextId(media.getMetadata(MetadataKey.MD_ID));
        contentrequestparams.setContextType(MediaType.MEDIA_ARTIST);
        contentrequestparams.setStart(start);
        contentrequestparams.setCount(count);
        return get(contentrequestparams, contentobserver);
    }

    /**
     * Unlike getTopTracksByArtist, the media type comes from the caller.
     */
    public int getTopTracksByGenre(MediaType mediatype, int start, int count, ContentObserver contentobserver, Genre genre)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setFilter(Filter.FILTER_TOP);
        contentrequestparams.setType(mediatype);
        contentrequestparams.setContextType(MediaType.MEDIA_GENRE);
        contentrequestparams.setContextId(genre.getMetadata(MetadataKey.MD_ID));
        contentrequestparams.setStart(start);
        contentrequestparams.setCount(count);
        return get(contentrequestparams, contentobserver);
    }

    @Override
    public int getTotalCount()
    {
        return AppResources.ColorIds2.deezerIcon;
    }

    /**
     * Tracks of any container: media's id is the context id and mediatype its type. libraryOnly
     * adds FILTER_LIBRARY; otherwise no filter is set. buildAlbumScreen calls it with MEDIA_ALBUM
     * and false.
     */
    public int getTracksByContext(int start, int count, ContentObserver contentobserver, Media media, MediaType mediatype, boolean libraryOnly)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        if (libraryOnly)
        {
            contentrequestparams.setFilter(Filter.FILTER_LIBRARY);
        }
        contentrequestparams.setType(MediaType.MEDIA_TRACK);
        contentrequestparams.setContextId(media.getMetadata(MetadataKey.MD_ID));
        contentrequestparams.setContextType(mediatype);
        contentrequestparams.setStart(start);
        contentrequestparams.setCount(count);
        return get(contentrequestparams, contentobserver);
    }

    /**
     * Same request as getTracksByContext with MEDIA_ALBUM and no filter.
     */
    public int getTracksInAlbum(int start, int count, ContentObserver contentobserver, Media media)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setType(MediaType.MEDIA_TRACK);
        contentrequestparams.setContextId(media.getMetadata(MetadataKey.MD_ID));
        contentrequestparams.setContextType(MediaType.MEDIA_ALBUM);
        contentrequestparams.setStart(start);
        contentrequestparams.setCount(count);
        return get(contentrequestparams, contentobserver);
    }

    /**
     * -50000 also appears literally in every createErrorWithParam call of this class; change them
     * together.
     */
    @Override
    public int getErrorParam()
    {
        return -50000;
    }

    /**
     * After the base sign-out, visits each player. If a player's current entry is Deezer media
     * owned by the user signing out, its stream is cleared, and the queue task is posted to the UI
     * thread once the clear succeeds or fails.
     */
    @Override
    public void onSignOut(final String username)
    {
        super.onSignOut(username);
        PlayerManager.forEachPlayer(new Callback3<DevicePlayer>() {

            @Override
            public void call(DevicePlayer deviceplayer)
            {
                // The task is final so the observer below can post it; it is tagged deezer and
                // treats Deezer media as matching.
                final ContentServiceWrapper.ClearQueueTask task = new ContentServiceWrapper.ClearQueueTask(username, deviceplayer.getId()) {

                    @Override
                    public String getTag()
                    {
                        return "deezer";
                    }

                    @Override
                    public boolean matchesUser(Media media)
                    {
                        return DeezerContentService.isDeezerMedia(media);
                    }

                };
                Media media = deviceplayer.getCurrentEntry();
                String mediaUser;
                if (media != null)
                {
                    mediaUser = media.getUsername();
                } else
                {
                    mediaUser = "";
                }
                // Stays the EMPTY code when no clear was attempted; if isSuccessCode rejects that
                // code, the task runs at once on this thread.
                int result = Status.Result.EMPTY.getCode();
                // Only clear the stream when it belongs to the user signing out
                if (media != null && DeezerContentService.isDeezerMedia(media) && StringUtils.areEqual(mediaUser, username))
                {
                    result = deviceplayer.clearStream(new PlaylistModifierObserver() {

                        @Override
                        public void failure()
                        {
                            Logger4.e("deezer", "Failed to clear stream on SignOut");
                            UiThread.post(task);
                        }

                        @Override
                        public void success()
                        {
                            Logger4.e("deezer", "Success to clear stream on SignOut");
                            UiThread.post(task);
                        }

                    });
                }
                // Covers both a clear that failed to start and the case where none was attempted;
                // either way the task runs directly instead of waiting for the observer.
                if (!ErrorController.isSuccessCode(result))
                {
                    Logger4.e("deezer", String.format("Failed to clear stream on SignOut %d", Integer.valueOf(result)));
                    task.run();
                }
            }
        });
    }

    /**
     * Removes media from the library; playoptions goes straight to the inherited remove.
     */
    public void removeFromLibrary(Media media, PlayOptions playoptions)
    {
        int result = remove(media, playoptions);
        if (!ErrorController.isSuccessCode(result))
        {
            ErrorController.showError(ErrorController.createErrorWithParam(result, -50000));
        }
    }

    /**
     * Removes the track identified by media's id from playlist playlistId, mirroring
     * addTrackToPlaylist.
     */
    public void removeTrackFromPlaylist(Media media, String playlistId, RemoveFromPlaylistObserver observer)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setType(MediaType.MEDIA_TRACK);
        contentrequestparams.setId(media.getMetadata(MetadataKey.MD_ID));
        contentrequestparams.setContextType(MediaType.MEDIA_PLAYLIST);
        contentrequestparams.setContextId(playlistId);
        int result = remove(contentrequestparams, observer);
        if (!ErrorController.isSuccessCode(result))
        {
            ErrorController.showError(ErrorController.createErrorWithParam(result, -50000));
        }
    }

    @Override
    public boolean loginRequired()
    {
        return true;
    }

    /**
     * Name search uses the inherited search, not get, and sets no filter or context.
     */
    public int searchByName(int start, int count, ContentObserver contentobserver, String name, MediaType mediatype)
    {
        ContentRequestParams contentrequestparams = ContentRequestParamsFactory.newInstance();
        contentrequestparams.setType(mediatype);
        contentrequestparams.setName(name);
        contentrequestparams.setStart(start);
        contentrequestparams.setCount(count);
        return search(contentrequestparams, contentobserver);
    }

    private void setControlBarInfo(MoreInfoPresenter.MoreInfoView moreinfoview)
    {
        controlBarInfo = moreinfoview;
    }

    /**
     * The static accessors setRetrieving, isRetrieving and positionOf give inner and sibling
     * classes access to this instance's state.
     */
    static void setRetrieving(DeezerContentService deezercontentservice, boolean flag)
    {
        deezercontentservice.retrieving = flag;
    }

    private void setPosition(int position)
    {
        this.position = position;
    }

    /**
     * The playlist set here decides which playlist and library entries getItems offers.
     */
    public void setPlaylist(Playlist playlist)
    {
        this.playlist = playlist;
    }

    @Override
    public void showMoreInfo(MoreInfoPresenter.MoreInfoView moreinfoview)
    {
        setControlBarInfo(moreinfoview);
    }

    // Entries with a negative numeric id are not valid; non-numeric ids are
    public boolean isEntryValid(MediaEntry mediaentry, MediaEntry parent)
    {
        boolean negativeId = false;
        try
        {
            if (Integer.parseInt(mediaentry.getMetadata(MetadataKey.MD_ID)) < 0)
            {
                negativeId = true;
            }
        }
        catch (Exception exception) { }
        // An id of "-5" gives false. A non-numeric or null id makes parseInt throw, the exception
        // is swallowed, and the entry counts as valid.
        return !negativeId;
    }

    static boolean isRetrieving(DeezerContentService deezercontentservice)
    {
        return deezercontentservice.retrieving;
    }

    static int positionOf(DeezerContentService deezercontentservice)
    {
        return deezercontentservice.getPosition();
    }

    private MoreInfoPresenter.MoreInfoView controlBarInfo;
    /**
     * Menu context for getItems, written through setPlaylist.
     */
    Playlist playlist;
    /**
     * Written by getItems and read through positionOf by each page that the menu or the album
     * actions push.
     */
    int position;
    /**
     * While true, the artist and album result handlers ignore their results; it is cleared each
     * time a lookup request starts.
     */
    private boolean retrieving;

}
