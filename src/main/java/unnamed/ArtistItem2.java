/*
 * Builds the expandable menu for one artist: a radio entry, an add-to or remove-from library
 * entry, and three entries that open paged browsers for top tracks, albums and similar artists.
 * When the artist's metadata says radio exists, the constructor starts the station lookup at once.
 * The fields station, unavailable and playPending carry that lookup's outcome to the radio entry's
 * tap handler. A tap that comes before the station is ready only sets playPending, and the lookup
 * callbacks then play the station or show the error. Each browser entry pairs a
 * PlaylistActionBase, which issues the paged request, with a media browser subclass that shows the
 * results under this artist.
 */
package unnamed;

import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.deezer.ArtistView;
import com.velrofen.heos.phone.AppResources;

public class ArtistItem2 extends IndexedItemList {
    /**
     * Read by every tap handler and by getTitle and getMedia; cancel sets it to null.
     */
    private Artist artist;
    /**
     * Null until onStationReady stores the looked-up station; playStation checks it again before
     * playing.
     */
    private Station station;
    /**
     * Becomes true in three cases: the artist's metadata lacks radio, the station request returns
     * a failure code, or the lookup callback reports an error.
     */
    private boolean unavailable;
    /**
     * Set when the radio entry is tapped while the lookup is still running, so the lookup
     * callbacks know to play the station or show the error themselves.
     */
    private boolean playPending;

    public ArtistItem2(Artist media) {
        this.artist = media;
        playPending = false;
        unavailable = false;
        // The lookup is started only for artists flagged as having radio; otherwise the entry is
        // marked unavailable from the start.
        if (media.getBoolMetadata(Media.MetadataKey.MD_RADIO_AVAILABLE))
            loadRadioStation(artist);
        else
            unavailable = true;

        addItem(new MenuItem2(StringResources.getString(AppResources.StringIds.artistRadio), 0).setItemAction(new Runnable() {
            @Override
            public void run() {
                // There are three outcomes: play the loaded station; show loading progress and
                // defer to the lookup callback; or report that radio is unavailable.
                if (station != null) {
                    playStation(artist.getTitle());
                } else if (!unavailable) {
                    playPending = true;
                    Tracker.raise(new Tracker(16).setTitle(StringResources.getString(AppResources.StringIds.loadingArtistRadio)));
                } else {
                    ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.artistRadioUnavailable)));
                }
            }
        }));

        // The label is chosen once from isLibraryMedia at construction, while the tap handler
        // re-reads isLibraryMedia to pick the action and the progress text.
        ItemNode menuItem = new MenuItem2(StringResources.getString(artist.isLibraryMedia() ? AppResources.StringIds.removeFromLibrary : AppResources.StringIds.addToLibrary), 0);
        menuItem.setItemAction(new Runnable() {
            @Override
            public void run() {
                DeezerContentService dService = ServiceProvider2.getDeezer();
                // With no content service the tap does nothing, and no progress indicator is
                // raised.
                if (dService != null) {
                        Tracker.raise(new Tracker(8).setTitle(StringResources.getString(artist.isLibraryMedia() ? AppResources.StringIds.removingFromLibrary : AppResources.StringIds.addingToLibrary)));
                        if (artist.isLibraryMedia())
                            dService.removeFromLibrary(artist, new PlayOptions(artist, true, true));
                        else
                            dService.addToLibrary(artist, new MediaPopulateDialog(artist));
                }
            }
        });
        addItem(menuItem);

        // Top Tracks by Artist...
        addItem(new MenuItem2(StringResources.getString(AppResources.StringIds.topTracks), 0).setEndIconVisible(true).setItemAction(new Runnable() {
            @Override
            public void run() {
                // sendRequest returns the service's status code; without a service it returns the
                // UNCLASSIFIED_ERROR code instead of sending a request.
                PlaylistActionBase action = new PlaylistActionBase() {
                    @Override
                    protected int sendRequest(int pageNumber, int pageSize) {
                        DeezerContentService dService = ServiceProvider2.getDeezer();
                        if (dService != null) {
                            return dService.getTopTracksByArtist(pageNumber, pageSize, this, artist);
                        }
                        return Status.Result.UNCLASSIFIED_ERROR.getCode();
                    }

                    @Override
                    protected String getLabel() {
                        return StringResources.getString(AppResources.StringIds.topTracksRequest);
                    }
                };
                // The browser turns off sorting, reports the artist as its parent, and titles
                // itself from the artist.
                DeezerMediaBrowser browser = new DeezerMediaBrowser(action) {

                    @Override
                    public boolean isSortable() {
                        return false;
                    }

                    @Override
                    public Media getParentMedia() {
                        return artist;
                    }

                    @Override
                    public String getTitle() {
                        // For an artist titled "A" and a label "Top", the title is "A Top".
                        return String.format("%s %s", artist.getTitle(), StringResources.getString(AppResources.StringIds.topTracksTitle));
                    }
                };
                // The action is already bound into the browser; its first request is then started,
                // and the browser is pushed as the new view.
                browser.getChild(getPosition());
                action.startRequest();

                ViewHandlerProvider.pushView(browser);
            }
        }));
        // Albums by Artist...
        addItem(new MenuItem2(StringResources.getString(AppResources.StringIds.albums), 0).setEndIconVisible(true).setItemAction(new Runnable() {
            @Override
            public void run() {
                // Each row pairs a release-type key with its display label, and the album browser
                // returns these rows as its sort fields.
                final String[][] types = new String[][]{
                        {"album", StringResources.getString(AppResources.StringIds.albums)},
                        {"ep", StringResources.getString(AppResources.StringIds.releaseTypeEp)},
                        {"single", StringResources.getString(AppResources.StringIds.releaseTypeSingle)},
                        {"featured", StringResources.getString(AppResources.StringIds.releaseTypeFeatured)},
                };

                PlaylistActionBase action = new PlaylistActionBase() {
                    @Override
                    protected int sendRequest(int pageNumber, int pageSize) {
                        DeezerContentService dService = ServiceProvider2.getDeezer();
                        if (dService != null) {
                            return dService.getAlbumsByArtist(pageNumber, pageSize, this, artist);
                        }
                        return Status.Result.UNCLASSIFIED_ERROR.getCode();
                    }

                    @Override
                    protected String getLabel() {
                        return StringResources.getString(AppResources.StringIds.albumsRequest);
                    }
                };
                DeezerMediaBrowser browser = new DeezerMediaBrowser(action) {

                    @Override
                    protected String[][] getSortFields() {
                        return types;
                    }

                    @Override
                    protected boolean hasItems() {
                        return true;
                    }

                    // Album rows are grouped by their MD_RELEASE_TYPE metadata. Other rows, and
                    // album rows without album media, use the base class's section key.
                    @Override
                    protected String getSectionKey(BindableItem node) {
                        if (node instanceof AlbumItem) {
                            AlbumItem albumItem = (AlbumItem) node;
                            Media albumMedia = albumItem.getAlbum();
                            if (albumMedia != null)
                                return albumMedia.getMetadata(Media.MetadataKey.MD_RELEASE_TYPE);
                        }
                        return super.getSectionKey(node);
                    }

                    @Override
                    public Media getParentMedia() {
                        return artist;
                    }

                    @Override
                    public String getTitle() {
                        return String.format("%s %s", artist.getTitle(), StringResources.getString(AppResources.StringIds.albums));
                    }

                    // Every row in this browser shows its end icon.
                    @Override
                    public void onItemStyled(BindableItem node) {
                        node.setEndIconVisible(true);
                        super.onItemStyled(node);
                    }
                };
                browser.getChild(getPosition());
                action.startRequest();
                ViewHandlerProvider.pushView(browser);
            }
        }));

        // Similar Artists...
        addItem(new MenuItem2(StringResources.getString(AppResources.StringIds.similarArtists), 0).setEndIconVisible(true).setItemAction(new Runnable() {
            @Override
            public void run() {
                PlaylistActionBase action = new PlaylistActionBase() {
                    @Override
                    protected int sendRequest(int pageNumber, int pageSize) {
                        DeezerContentService dService = ServiceProvider2.getDeezer();
                        if (dService != null) {
                            return dService.getSimilarArtists(pageNumber, pageSize, this, artist);
                        }
                        return Status.Result.UNCLASSIFIED_ERROR.getCode();
                    }

                    @Override
                    protected String getLabel() {
                        return StringResources.getString(AppResources.StringIds.similarArtistsRequest);
                    }
                };
                DeezerMediaBrowser browser = new DeezerMediaBrowser(action) {

                    @Override
                    public void onItemStyled(BindableItem node) {
                        node.setEndIconVisible(true);
                        super.onItemStyled(node);
                    }

                    @Override
                    public Media getParentMedia() {
                        return artist;
                    }

                    @Override
                    public String getTitle() {
                        // Prefixes the service name, or a default label when there is no service.
                        // For example, the service name "S", artist "A" and label "Similar" give
                        // "S: A Similar".
                        ContentServiceWrapper service = ServiceProvider2.getDeezer();
                        return String.format("%s: %s %s", service != null ? service.getName() : StringResources.getString(AppResources.StringIds.defaultServiceName), artist.getTitle(), StringResources.getString(AppResources.StringIds.similarArtists));
                    }
                };
                browser.getChild(getPosition());
                action.startRequest();
                ViewHandlerProvider.pushView(browser);
            }
        }));
    }

    /**
     * Asks for page 0 with page size 1, so at most one station is requested. If the call's return
     * code is not a success, the entry is marked unavailable and the progress indicator is
     * dismissed without showing an error.
     */
    private void loadRadioStation(final Artist target) {
        DeezerContentService dService = ServiceProvider2.getDeezer();
        if (dService != null) {
            final int err = dService.getStationsByArtist(0, 1, new ContentServiceWrapper.StationResultHandler() {
                @Override
                public void onError(int error) {
                    // On failure the pending tap is not replayed. The entry is marked unavailable,
                    // and a pending tap or the next tap shows the error.
                    unavailable = true;
                    // Dismisses the indicator raised by a pending tap. The error is shown only if
                    // a tap is waiting; otherwise the next tap shows it through the unavailable
                    // flag.
                    Tracker.dismiss(16);
                    if (playPending)
                        ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.artistRadioUnavailable)));
                }

                @Override
                public void onStationReady(Station station) {
                    // The qualified name is needed because the parameter named station hides the
                    // field.
                    ArtistItem2.this.station = station;
                    Tracker.dismiss(16);
                    if (playPending)
                        playStation(target.getTitle());
                }
            }, target);
            if (!ErrorController.isSuccessCode(err)) {
                unavailable = true;
                Tracker.dismiss(16);
            }
        }
    }

    /**
     * Prefetches the station, then builds a detail page that plays it now and adds it to
     * favorites, and hands that page to the host. Without a station it shows an informational
     * snackbar.
     */
    private void playStation(String name) {
        if (station != null) {
            station.prefetch();
            StationDetailPage playPage = new StationDetailPage(name);
            playPage.playNow(station, -50000);
            playPage.addToFavorites(station);
            ViewHandlerProvider.sendHostAction(playPage);
        } else {
            SnackbarProvider.showInfo(StringResources.getString(AppResources.StringIds.stationUnavailable));
        }
    }

    @Override
    public void cancel() {
        // Drops the artist reference before the base class cancels.
        artist = null;
        super.cancel();
    }

    public boolean isExpandable() {
        return true;
    }

    @Override
    public String getTitle() {
        return artist.getTitle();
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.artistView;
    }

    @Override
    public Artist getMedia() {
        return artist;
    }

    @Override
    public ArtistView getView() {
        // Inflates the artist layout with no parent, then initializes its views with the same
        // layout id.
        ArtistView view = (ArtistView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

}
