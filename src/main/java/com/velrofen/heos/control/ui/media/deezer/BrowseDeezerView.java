/*
 * Browses Deezer content and turns a click on each item kind into the next page: stations and
 * playable tracks open a StationDetailPage with play and library or playlist actions, artists open
 * an ArtistItem2, and albums, genres and playlists open a MediaListPresenter whose LoaderBase
 * pages through the matching DeezerContentService query. Option marks on the current data set,
 * tested with isSelected, decide the genre view, the library action and whether playlists are
 * editable. Album rows whose artist or release year is missing get their text filled in later from
 * an asynchronous metadata request. Items of no handled kind go to the base class.
 */
package com.velrofen.heos.control.ui.media.deezer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaRequestObserver;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.BrowseContentView;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.AppResources;

import unnamed.BaseFragmentPage;
import unnamed.ActionItem;
import unnamed.AlbumItem;
import unnamed.ArtistItem;
import unnamed.ArtistItem2;
import unnamed.BindableItem;
import unnamed.DeezerContentService;
import unnamed.AppPreferences;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.GenreItem;
import unnamed.LoaderBase;
import unnamed.StationItem;
import unnamed.MediaMenuScreen;
import unnamed.PlayOptions;
import unnamed.PlaylistItem;
import unnamed.PlaylistView2;
import unnamed.QueueCallback;
import unnamed.ServiceProvider2;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.TextInfo;
import unnamed.TrackItem;
import unnamed.Tracker;
import unnamed.UiThread;

public class BrowseDeezerView extends BrowseContentView {
    public BrowseDeezerView(Context context) {
        super(context);
    }

    public BrowseDeezerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fetches album metadata in the background and then sets the artist and release-year lines on
     * the UI thread; createTextInfo returns an empty placeholder until then.
     */
    private void updateArtistText(final Media media) {
        final Runnable updateText = new Runnable() {
            @Override
            public void run() {
                String name = media.getArtistName();
                String year = DeezerContentService.getReleaseYear(media);
                setTextLines(TextInfo.of(name, year));
            }
        };
        if(media != null) {
            // The runnable is posted after success, and also after a NO_RESULTS failure so the
            // lines show whatever artist and year the media already holds; any other failure code
            // leaves the placeholder empty.
            media.retrieveMetadata(new MediaRequestObserver() {
                @Override
                public void success(Media media) {
                    UiThread.post(updateText);
                }
                @Override
                public void failure(Media media, int code) {
                    if (code == Status.Result.NO_RESULTS.getCode()) {
                        UiThread.post(updateText);
                    }

                }
            },true);
        }
    }
    @Override
    protected TextInfo createTextInfo(Media media) {
        TextInfo ti = null;
        // Albums show artist and release year when both are known; otherwise an empty line is
        // returned now and updateArtistText fills it once metadata arrives. Any other media shows
        // its title.
        if(media.isAlbum() || media.isMusicAlbum()) {
            String year = DeezerContentService.getReleaseYear(media);
            String arttist = media.getArtistName();
            if(StringUtils.isEmpty(year) || StringUtils.isEmpty(arttist)) {
                updateArtistText(media);
                ti = TextInfo.of("");
            } else {
                ti = TextInfo.of(arttist, year);
            }
        } else {
            ti = TextInfo.of(media.getTitle());
        }
        return ti;
    }

    @Override
    protected OnClickListener getItemClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row click opens a PlaylistView2 for the data set's media, carrying this view's
                // source id over.
                Media m = getDataSet().getMedia();
                BaseFragmentPage playlist = new PlaylistView2(m);
                playlist.setSourceId(getSourceId());
                ViewHandlerProvider.pushView(playlist);
            }
        };
    }
    @Override
    public MediaListPresenter getDataSet() {
        return (MediaListPresenter)super.getDataSet();
    }

    /**
     * Builds a presenter for the genre's top items of one media type, loaded 100 at a time, with
     * no header and hasItems returning false. Artist rows switch to the genre_artist_item layout,
     * every row is selectable, and showEndIcon controls the end icon; the genre menu passes false
     * only for tracks.
     */
    private MediaListPresenter createGenreSource(final Media.MediaType type, final int titleResId, final Genre genre, final boolean showEndIcon) {
        LoaderBase loader = new LoaderBase() {
            @Override
            protected int loadPage(int start, int count) {
                // The status stays at the INVALID_NULL_ARG code when the Deezer service is
                // unavailable, so the loader gets a failure instead of a request.
                int status = Status.Result.INVALID_NULL_ARG.getCode();
                DeezerContentService musicSource = ServiceProvider2.getDeezer();
                if (musicSource != null) {
                    status = musicSource.getTopTracksByGenre(type, start, count, this, genre);
                }
                return status;
            }
        };
        MediaListPresenter genreSource = new MediaListPresenter(loader) {
            @Override
            public boolean isHeaderNeeded() {
                return false;
            }
            @Override
            protected boolean hasItems() {
                return false;
            }
            @Override
            public String getTitle() {
                return StringResources.getString(titleResId);
            }

            @Override
            public void onItemStyled(BindableItem item) {
                if(item instanceof ArtistItem) {
                    item.setItemCode(AppResources.LayoutIds.genre_artist_item);
                }
                item.setSelectable(true);
                item.setEndIconVisible(showEndIcon);
                super.onItemStyled(item);
            }
        };
        loader.setPageSize(100);
        return genreSource;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        BindableItem item = (BindableItem) adapterView.getAdapter().getItem(position);
        final int sourceId = getSourceId();
        // Each handled item kind pushes or shows a different page; the first instanceof that
        // matches wins, so the order of these checks matters if an item matches more than one
        // type.
        if(item instanceof StationItem) {
            Media ep = ((StationItem)item).getStation();
            final StationDetailPage stationDetailPage = new StationDetailPage(ep.getTitle());
            stationDetailPage.playNow(ep, -50000);
            stationDetailPage.addToFavorites(ep);
            ViewHandlerProvider.sendHostAction(stationDetailPage);
        } else if(item instanceof TrackItem) {
            // A track counts as invalid only when its MD_ID parses to a negative number. For
            // example, "-3" sets invalid, while a null or non-numeric id throws, is caught, and
            // leaves invalid false, which leads to the not-playable message.
            final Media ep = ((TrackItem)item).getCurrentMedia();
            boolean invalid = false;
            try {
                final long id1 = Long.parseLong(ep.getMetadata(Media.MetadataKey.MD_ID));
                if(id1 < 0) {
                    invalid = true;
                }
            } catch (Exception e) {
                //Not a valid id exception
            }
            // Playability is checked before the id, so a playable track opens the detail page even
            // when its id is negative.
            if (ep.getBoolMetadata(Media.MetadataKey.MD_PLAYABLE)) {
                final StationDetailPage stationDetailPage = new StationDetailPage(ep.getTitle());
                stationDetailPage.playNow(ep, -50000);
                stationDetailPage.addToPlaylist(ep);
                // Favourites and tracks already in the library get a remove action; every other
                // track gets an add action.
                if(getDataSet().isSelected(AppResources.ViewIds.option_favourites) || ep.isLibraryMedia()) {
                    stationDetailPage.addAction(new ActionItem(StringResources.getString(AppResources.StringIds.remove_from_library)) {
                        @Override
                        public void run() {
                            DeezerContentService musicSource = ServiceProvider2.getDeezer();
                            if (musicSource != null) {
                                Tracker.raise(new Tracker(8).setMessage(StringResources.getString(AppResources.StringIds.removing_from_library)));
                                // The two calls differ only in the third PlayOptions flag, which
                                // is true when the favourites option is selected on this view's
                                // data set.
                                if (BrowseDeezerView.this.getDataSet().isSelected(AppResources.ViewIds.option_favourites)) {
                                    musicSource.removeFromLibrary(ep, new PlayOptions(ep, false, true));
                                } else {
                                    musicSource.removeFromLibrary(ep, new PlayOptions(ep, false, false));
                                }
                            }
                        }
                    });
                } else {
                    stationDetailPage.addAction(new ActionItem(StringResources.getString(AppResources.StringIds.add_to_library)) {
                        @Override
                        public void run() {
                            DeezerContentService musicSource = ServiceProvider2.getDeezer();
                            if (musicSource != null) {
                                Tracker.raise(new Tracker(8).setMessage(StringResources.getString(AppResources.StringIds.adding_to_library)));
                                musicSource.addToLibrary(ep, new QueueCallback(ep));
                            }
                        }
                    });
                }
                stationDetailPage.addAction(new ActionItem(StringResources.getString(AppResources.StringIds.add_to_playlist)) {
                    @Override
                    public void run() {
                        PlaylistView2 cp = new PlaylistView2(ep);
                        cp.setSourceId(sourceId);
                        // For an editable playlist, the playlist being browsed is passed to the
                        // new PlaylistView2 and, when the AppPreferences flag returns true, also
                        // set on the Deezer service.
                        if(BrowseDeezerView.this.getDataSet().isSelected(AppResources.ViewIds.option_editable_playlist)) {
                            cp.setPlaylist((Playlist) BrowseDeezerView.this.getDataSet().getMedia());
                            if(AppPreferences.isAlwaysTrue()) {
                                DeezerContentService musicSource = ServiceProvider2.getDeezer();
                                if (musicSource != null) {
                                    musicSource.setPlaylist((Playlist) BrowseDeezerView.this.getDataSet().getMedia());
                                }
                            }
                        }
                        ViewHandlerProvider.pushView(cp);
                    }
                });
                ViewHandlerProvider.sendHostAction(stationDetailPage);
            } else if (invalid) {
                ErrorController.show(new ErrorMessage(StringResources.getString(AppResources.StringIds.track_unavailable_invalid_id)));
            }else {
                ErrorController.show(new ErrorMessage(StringResources.getString(AppResources.StringIds.track_not_playable)));
            }
        } else if(item instanceof ArtistItem) {
            final Artist artist = ((ArtistItem)item).getContent();
            BaseFragmentPage artistGroups = new ArtistItem2(artist);
            artistGroups.setSourceId(sourceId);
            ViewHandlerProvider.pushView(artistGroups);
        } else if(item instanceof AlbumItem) {
            final Media album = ((AlbumItem)item).getContent();
            // Album tracks are paged through getTracksInAlbum; the presenter reports the album as
            // its media and title, and setMedia binds the album to the loader before the page is
            // pushed.
            LoaderBase loader = new LoaderBase() {
                @Override
                protected int loadPage(int start, int count) {
                    int status = Status.Result.INVALID_NULL_ARG.getCode();
                    DeezerContentService musicSource = ServiceProvider2.getDeezer();
                    if (musicSource != null) {
                        status = musicSource.getTracksInAlbum(start, count, this, album);
                    }
                    return status;
                }
            };
            MediaListPresenter source = new MediaListPresenter(loader) {
                @Override
                public Media getMedia() {
                    return album;
                }

                @Override
                public String getTitle() {
                    return album.getTitle();
                }

                @Override
                public void onItemStyled(BindableItem item) {
                    item.setSelectable(true);
                    super.onItemStyled(item);
                }
            };
            source.setSourceId(sourceId);
            loader.setMedia(album);
            ViewHandlerProvider.pushView(source);
        } else if(item instanceof GenreItem) {
            final Genre genre = ((GenreItem)item).getContent();

            // The selected option on the current data set picks the genre view: albums, stations,
            // or a menu of tracks, albums and artists.
            if(getDataSet().isSelected(AppResources.ViewIds.option_genre_albums)) {
                LoaderBase loader = new LoaderBase() {
                    @Override
                    protected int loadPage(int start, int count) {
                        int status = Status.Result.INVALID_NULL_ARG.getCode();
                        DeezerContentService musicSource = ServiceProvider2.getDeezer();
                        if (musicSource != null) {
                            status = musicSource.getAlbumsByGenre(start, count, this,genre);
                        }
                        return status;
                    }
                };
                MediaListPresenter source = new MediaListPresenter(loader) {
                    @Override
                    public Media getMedia() {
                        return genre;
                    }

                    @Override
                    public String getTitle() {
                        return genre.getTitle();
                    }

                    @Override
                    public void onItemStyled(BindableItem item) {
                        item.setEndIconVisible(true);
                        super.onItemStyled(item);
                    }
                };
                // For the album and station lists the request is started before the page is
                // pushed.
                loader.startRequest();
                ViewHandlerProvider.pushView(source);
            } else if(getDataSet().isSelected(AppResources.ViewIds.option_genre_stations)) {
                LoaderBase loader = new LoaderBase() {
                    @Override
                    protected int loadPage(int start, int count) {
                        int status = Status.Result.INVALID_NULL_ARG.getCode();
                        DeezerContentService musicSource = ServiceProvider2.getDeezer();
                        if (musicSource != null) {
                            status = musicSource.getStationsByGenre(start, count, this,genre);
                        }
                        return status;
                    }
                };
                MediaListPresenter source = new MediaListPresenter(loader) {
                    @Override
                    public Media getMedia() {
                        return genre;
                    }

                    @Override
                    public String getTitle() {
                        return genre.getTitle();
                    }

                    @Override
                    public void onItemStyled(BindableItem item) {
                        item.setEndIconVisible(true);
                        super.onItemStyled(item);
                    }
                };
                loader.startRequest();
                ViewHandlerProvider.pushView(source);
            } else {
                // Without an albums or stations option, the genre opens a menu with one list per
                // media type, each built by createGenreSource.
                MediaMenuScreen genreMenu = new MediaMenuScreen(genre.getTitle());

                genreMenu.addItem(createGenreSource(Media.MediaType.MEDIA_TRACK, AppResources.StringIds.tracks, genre, false));
                genreMenu.addItem(createGenreSource(Media.MediaType.MEDIA_ALBUM, AppResources.StringIds.albums, genre, true));
                genreMenu.addItem(createGenreSource(Media.MediaType.MEDIA_ARTIST, AppResources.StringIds.artists, genre, true));
                ViewHandlerProvider.pushView(genreMenu);
            }
        } else if(item instanceof PlaylistItem) {
            final Playlist playlist = ((PlaylistItem) item).getContent();
            // A playlist opens when it is shared or when the private playlists option is selected;
            // otherwise a not-shared error is shown.
            boolean b = playlist.getBoolMetadata(Media.MetadataKey.MD_SHARED);
            if(b || getDataSet().isSelected(AppResources.ViewIds.option_private_playlists)) {
                LoaderBase playlistLoader = new LoaderBase() {
                    @Override
                    protected String getLabel() {
                        return StringResources.getString(AppResources.StringIds.loading_playlist);
                    }

                    @Override
                    protected int loadPage(int start, int count) {
                        int status = Status.Result.INVALID_NULL_ARG.getCode();
                        DeezerContentService musicSource = ServiceProvider2.getDeezer();
                        if (musicSource != null) {
                            status = musicSource.getPlaylistTracks(start, count, this, playlist);
                        }
                        return status;
                    }
                };
                final String desc = playlist.getMetadata(Media.MetadataKey.MD_DESC);
                MediaListPresenter playListSource = new MediaListPresenter(playlistLoader) {
                    @Override
                    public Media getMedia() {
                        return playlist;
                    }

                    @Override
                    public String getTitle() {
                        // A playlist whose MD_DESC is "favourites" is titled with the localized
                        // favourites string instead of its own title.
                        if (StringUtils.areEqual(desc, "favourites")) {
                            return String.format("%s", StringResources.getString(AppResources.StringIds.favourites));
                        } else {
                            return playlist.getTitle();
                        }
                    }
                };
                // These marks are what isSelected checks for favourites and editable playlists
                // read when this presenter is the data set: "favourites" gets both marks, "user"
                // gets only the editable mark.
                if(StringUtils.areEqual(desc,"favourites")) {
                    playListSource.markSelected(AppResources.ViewIds.option_favourites);
                    playListSource.markSelected(AppResources.ViewIds.option_editable_playlist);
                }
                if(StringUtils.areEqual(desc, "user")) {
                    playListSource.markSelected(AppResources.ViewIds.option_editable_playlist);
                }
                playListSource.setSourceId(sourceId);
                playlistLoader.setMedia(playlist);
                ViewHandlerProvider.pushView(playListSource);
            } else {
                ErrorController.show(new ErrorMessage(StringResources.getString(AppResources.StringIds.playlist_not_shared)));
            }
        } else {
            // Item kinds not handled above keep the base browsing behaviour.
            super.onItemClick(adapterView,v,position,id);
        }
    }
}
