/*
 * Builds a genre menu of seven drill-down items, each of which opens a list page for the current
 * genre when run. Every action follows one pattern: read the genre through getMedia, build a
 * BrowseRequest whose requestItems asks ContentRequests for one kind of genre content, wrap it in
 * a MediaListPresenter titled with the genre title plus the item's label, start the request and
 * push the page. The genre field is the only shared state. cancel clears it, and after that
 * getTitle falls back to a default title.
 */
package unnamed;

import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.control.ui.media.rhapsody.GenreView;
import com.velrofen.heos.phone.AppResources;

public class GenreSource extends IndexedItemList {

    /**
     * Labelled albumsTitle, it runs a request paged through ContentRequests.getGenreArtists under
     * the artistsHeader header with setMaxItems 100, and its page marks each row as drill-down
     * before the base styling runs.
     */
    private MenuItem2 albumsAction =
            (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.albumsTitle), 0)
                    .setDrillDown(true).setAction(new Runnable() {
                        @Override
                        public void run() {
                            // getMedia here resolves to the enclosing GenreSource and is read when
                            // the item runs, not when the field is built; the constructor assigns
                            // genre only after all field initializers have finished, so reading it
                            // earlier would give null. Copying it into a final local lets the
                            // anonymous request and presenter capture it, and they keep this value
                            // even if cancel later clears the field.
                            final Genre genre = getMedia();
                            BrowseRequest request = new PlaybackControllerBase() {
                                @Override
                                protected String getHeaderText() {
                                    // Header text for this list, taken from string resources
                                    // rather than derived from the genre.
                                    return StringResources.getString(AppResources.StringIds.artistsHeader);
                                }

                                @Override
                                protected int requestItems(int startIndex, int maxtToRetrieve) {
                                    // Passes the request itself as the callback target together
                                    // with the window startIndex and maxtToRetrieve and the
                                    // captured genre, and returns whatever ContentRequests gives
                                    // back.
                                    return ContentRequests.getGenreArtists(startIndex, maxtToRetrieve,
                                            this, genre);
                                }

                            };
                            request.setMaxItems(100);
                            MediaListPresenter page = new MediaListPresenter(request) {
                                @Override
                                public Media getMedia() {
                                    // Returns the captured local, not the field, so the page still
                                    // has its genre after cancel has nulled the field.
                                    return genre;
                                }

                                @Override
                                public String getTitle() {
                                    // Example: for a genre titled Jazz, an albumsTitle string of
                                    // Albums gives the page title Jazz Albums.
                                    return String.format("%s %s", genre.getTitle(),
                                            StringResources.getString(AppResources.StringIds.albumsTitle));
                                }

                                @Override
                                public void onItemStyled(BindableItem item) {
                                    // The flag is set before super.onItemStyled, so the base
                                    // styling already sees the row as drill-down.
                                    item.setDrillDown(true);
                                    super.onItemStyled(item);
                                }

                            };

                            // The presenter is built around the request before startRequest, so it
                            // is attached when loading begins, and the page is pushed afterwards.
                            request.startRequest();
                            ViewHandlerProvider.pushView(page);
                        }
                    });
    /**
     * Same pattern as albumsAction, with getGenreTopArtists as the source, the artistsHeader
     * header, setMaxItems 100 and drill-down rows.
     */
    private MenuItem2 artistsAction =
            (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.artistsTitle), 0)
                    .setDrillDown(true).setAction(new Runnable() {
                        @Override
                        public void run() {
                            final Genre genre = getMedia();
                            BrowseRequest request = new PlaybackControllerBase() {

                                @Override
                                protected String getHeaderText() {
                                    return StringResources.getString(AppResources.StringIds.artistsHeader);
                                }

                                @Override
                                protected int requestItems(int startIndex, int maxtToRetrieve) {
                                    return ContentRequests.getGenreTopArtists(startIndex,
                                            maxtToRetrieve, this, genre);
                                }

                            };
                            request.setMaxItems(100);
                            MediaListPresenter page = new MediaListPresenter(request) {
                                @Override
                                public Media getMedia() {
                                    return genre;
                                }

                                @Override
                                public String getTitle() {
                                    return String.format("%s %s", genre.getTitle(),
                                            StringResources.getString(AppResources.StringIds.artistsTitle));
                                }

                                @Override
                                public void onItemStyled(BindableItem item) {
                                    item.setDrillDown(true);
                                    super.onItemStyled(item);
                                }

                            };
                            request.startRequest();
                            ViewHandlerProvider.pushView(page);
                        }
                    });
    /**
     * Labelled tracksTitle, it pages ContentRequests.getGenreTopAlbums under the albumsHeader
     * header, with setMaxItems 100 and drill-down rows.
     */
    private MenuItem2 tracksAction =
            (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.tracksTitle), 0)
                    .setDrillDown(true).setAction(new Runnable() {
                        @Override
                        public void run() {
                            final Genre genre = getMedia();
                            BrowseRequest request = new PlaybackControllerBase() {
                                @Override
                                protected String getHeaderText() {
                                    return StringResources.getString(AppResources.StringIds.albumsHeader);
                                }

                                @Override
                                protected int requestItems(int startIndex, int maxtToRetrieve) {
                                    return ContentRequests.getGenreTopAlbums(startIndex, maxtToRetrieve,
                                            this, genre);
                                }

                            };
                            request.setMaxItems(100);
                            MediaListPresenter page = new MediaListPresenter(request) {
                                @Override
                                public Media getMedia() {
                                    return genre;
                                }

                                @Override
                                public String getTitle() {
                                    return String.format("%s %s", genre.getTitle(),
                                            StringResources.getString(AppResources.StringIds.tracksTitle));
                                }

                                @Override
                                public void onItemStyled(BindableItem item) {
                                    item.setDrillDown(true);
                                    super.onItemStyled(item);
                                }

                            };

                            request.startRequest();
                            ViewHandlerProvider.pushView(page);
                        }
                    });
    /**
     * Labelled newTitle, it pages getGenreTopTracks under the tracksHeader header. Its presenter
     * overrides usesDrillDown to return false and does not override onItemStyled, so unlike most
     * of the lists here its rows are not forced to drill down.
     */
    private MenuItem2 newAction =
            (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.newTitle), 0)
                    .setDrillDown(true).setAction(new Runnable() {
                        @Override
                        public void run() {
                            final Genre genre = getMedia();
                            BrowseRequest request = new PlaybackControllerBase() {

                                @Override
                                protected String getHeaderText() {
                                    return StringResources.getString(AppResources.StringIds.tracksHeader);
                                }

                                @Override
                                protected int requestItems(int startIndex, int maxtToRetrieve) {
                                    return ContentRequests.getGenreTopTracks(startIndex,
                                            maxtToRetrieve, this, genre);
                                }
                            };
                            request.setMaxItems(101);
                            MediaListPresenter page = new MediaListPresenter(request) {
                                @Override
                                public Media getMedia() {
                                    return genre;
                                }

                                @Override
                                public String getTitle() {
                                    // Example: a genre titled Jazz with a newTitle string of New
                                    // gives Jazz New.
                                    return String.format("%s %s", genre.getTitle(),
                                            StringResources.getString(AppResources.StringIds.newTitle));
                                }

                                @Override
                                protected boolean usesDrillDown() {
                                    return false;
                                }

                            };
                            request.startRequest();
                            ViewHandlerProvider.pushView(page);
                        }
                    });
    /**
     * Labelled shuffleTitle, it pages getGenreStations. Unlike most actions it overrides neither
     * getHeaderText nor onItemStyled and calls no setMaxItems, so those stay whatever
     * PlaybackControllerBase and MediaListPresenter provide.
     */
    private MenuItem2 shuffleAction =
            (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.shuffleTitle), 0)
                    .setDrillDown(true).setAction(new Runnable() {
                        @Override
                        public void run() {
                            final Genre genre = getMedia();
                            BrowseRequest request = new PlaybackControllerBase() {
                                @Override
                                protected int requestItems(int startIndex, int maxtToRetrieve) {
                                    return ContentRequests.getGenreStations(startIndex, maxtToRetrieve,
                                            this, genre);
                                }

                            };
                            MediaListPresenter page = new MediaListPresenter(request) {
                                @Override
                                public Media getMedia() {
                                    return genre;
                                }

                                @Override
                                public String getTitle() {
                                    return String.format("%s %s", genre.getTitle(),
                                            StringResources.getString(AppResources.StringIds.shuffleTitle));
                                }

                            };
                            request.startRequest();
                            ViewHandlerProvider.pushView(page);
                        }
                    });
    /**
     * Labelled playlistsTitle, it pages getGenreNewAlbums with setMaxItems 100 and drill-down
     * rows, and keeps the base header text because getHeaderText is not overridden.
     */
    private MenuItem2 playlistsAction =
            (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.playlistsTitle), 0)
                    .setDrillDown(true).setAction(new Runnable() {
                        @Override
                        public void run() {
                            final Genre genre = getMedia();
                            BrowseRequest request = new PlaybackControllerBase() {
                                @Override
                                protected int requestItems(int startIndex, int maxtToRetrieve) {
                                    return ContentRequests.getGenreNewAlbums(startIndex, maxtToRetrieve,
                                            this, genre);
                                }

                            };
                            request.setMaxItems(100);
                            MediaListPresenter page = new MediaListPresenter(request) {
                                @Override
                                public Media getMedia() {
                                    return genre;
                                }

                                @Override
                                public String getTitle() {
                                    return String.format("%s %s", genre.getTitle(),
                                            StringResources.getString(AppResources.StringIds.playlistsTitle));
                                }

                                @Override
                                public void onItemStyled(BindableItem item) {
                                    item.setDrillDown(true);
                                    super.onItemStyled(item);
                                }

                            };

                            request.startRequest();
                            ViewHandlerProvider.pushView(page);
                        }
                    });
    /**
     * Labelled genresTitle, it pages ContentRequests.getGenres, also passing the genre. Rows drill
     * down, no setMaxItems is called and the base header text is kept.
     */
    private MenuItem2 genresAction =
            (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.genresTitle), 0)
                    .setDrillDown(true).setAction(new Runnable() {
                        @Override
                        public void run() {
                            final Genre genre = getMedia();
                            BrowseRequest request = new PlaybackControllerBase() {
                                @Override
                                protected int requestItems(int startIndex, int maxtToRetrieve) {
                                    return ContentRequests.getGenres(startIndex, maxtToRetrieve, this,
                                            genre);
                                }

                            };
                            MediaListPresenter page = new MediaListPresenter(request) {
                                @Override
                                public Media getMedia() {
                                    return genre;
                                }

                                @Override
                                public String getTitle() {
                                    return String.format("%s %s", genre.getTitle(),
                                            StringResources.getString(AppResources.StringIds.genresTitle));
                                }

                                @Override
                                public void onItemStyled(BindableItem item) {
                                    item.setDrillDown(true);
                                    super.onItemStyled(item);
                                }

                            };

                            request.startRequest();
                            ViewHandlerProvider.pushView(page);
                        }
                    });
    /**
     * Set in the constructor and cleared by cancel. getMedia and getTitle read it directly, and
     * each action reads it only at the moment it runs.
     */
    private Genre genre;

    /**
     * All seven action fields are built by their initializers before this body runs, so addItem
     * receives non-null items, added in this fixed order.
     */
    public GenreSource(Genre genre) {
        this.genre = genre;
        addItem(this.albumsAction);
        addItem(this.artistsAction);
        addItem(this.tracksAction);
        addItem(this.newAction);
        addItem(this.shuffleAction);
        addItem(this.playlistsAction);
        addItem(this.genresAction);
    }

    /**
     * getView uses the same id both to inflate and for initViews.
     */
    public int getLayoutId() {
        return AppResources.LayoutIds.genreView;
    }

    @Override
    public Genre getMedia() {
        return genre;
    }

    @Override
    public GenreView getView() {
        // Inflates with a null parent and casts the root to GenreView, so the layout's root view
        // must be that class or the cast throws ClassCastException.
        GenreView view = (GenreView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public void cancel() {
        // Clearing the field before super.cancel means getTitle shows the default title from here
        // on, and any action run afterwards gets null from getMedia.
        genre = null;
        super.cancel();
    }

    @Override
    public String getTitle() {
        // The null branch covers the state after cancel, or a null genre given to the constructor.
        return (this.genre == null) ? StringResources.getString(AppResources.StringIds.genreDefaultTitle) :
                this.genre.getTitle();
    }

}
