/*
 * Handles taps in a TIDAL browse list by item type and pushes the next screen through
 * ViewHandlerProvider. Tracks open an action sheet and artists open an ArtistPage. Genres open one
 * of three screens chosen by flags on the data set, while playlists and albums open a
 * TidalPlaylistTracksView fed by a ContentDataSource. The action_add, action_remove and
 * action_play flags read from the current data set are copied onto the new screen, so a mode
 * carries down the drill-down. onAttach registers this view as the presenter's listener and
 * refreshes, and onDetach unregisters it.
 */
package com.velrofen.heos.control.ui.media.tidal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.BrowseContentView;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.R;

import unnamed.ActionItem;
import unnamed.AlbumItem;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;
import unnamed.ArtistItem;
import unnamed.ArtistPage;
import unnamed.ContentCategory;
import unnamed.ContentDataSource;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.EventBuilder;
import unnamed.GenreItem;
import unnamed.IndexedItemList;
import unnamed.ItemListScreen;
import unnamed.BindableItem;
import unnamed.MediaRequests;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.PlaylistItem;
import unnamed.RemovePlaylistPage;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.TrackItem;

public class BrowseTidalView extends BrowseContentView {
    /**
     * Builds a genre menu row with the given title and icon. Its action is a GenreSectionAction
     * that opens the genre's content of mediaType when run, and setAction's result is returned as
     * the row.
     */
    private BindableItem createSection(Media.MediaType mediaType, int titleId, String id, int resId, boolean drillDown) {
        MenuItem2 section = new MenuItem2(StringResources.getString(titleId), resId);
        section.setDrillDown(drillDown);
        return section.setAction(new GenreSectionAction(this, mediaType, id, titleId));
    }

    private void openPlaylist(Playlist playlist, boolean addToNA, boolean removeFromNA) {
        // Data source for the playlist's tracks
        ContentDataSource cds = new ContentDataSource() {
            @Override
            protected String getEmptyText() {
                return StringResources.getString(R.string.playlist_empty);
            }

            @Override
            protected int loadItems(int startingIndex, int numItems) {
                return MediaRequests.getPlaylistTracks(startingIndex, numItems, this, playlist.getMetadata(Media.MetadataKey.MD_ID));
            }
            @Override
            protected boolean isSortable() { return false; }
        };

        TidalPlaylistTracksView trackView = new TidalPlaylistTracksView(cds, playlist);
        // In add mode the view gets library state 1 plus the add flag; remove mode only sets the
        // remove flag.
        if (addToNA) {
            trackView.setLibraryState(1);
            trackView.markSelected(R.id.action_add);
        }
        if (removeFromNA) {
            trackView.markSelected(R.id.action_remove);
        }
        trackView.setSourceId(getSourceId());

        // Bind the playlist to the data source
        cds.bindMedia(playlist);

        ViewHandlerProvider.pushView(trackView);
    }

    @Override
    public void onDetach() {
        // Pairs with onAttach, so the presenter no longer holds this view as its listener once the
        // view is detached.
        getDataSet().setListener(null);
        super.onDetach();
    }
    @Override
    public MediaListPresenter getDataSet() {
        return (MediaListPresenter)super.getDataSet();
    }

    public BrowseTidalView(Context context) {
        super(context);
    }

    public BrowseTidalView(Context context, AttributeSet as) {
        super(context, as);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
        final BindableItem item = (BindableItem)parent.getAdapter().getItem(position);

        // The flags are read once per tap and copied onto whichever screen is opened below.
        boolean addToNA = getDataSet().isSelected(R.id.action_add);
        boolean removeFromNA = getDataSet().isSelected(R.id.action_remove);
        boolean playNA = getDataSet().isSelected(R.id.action_play);

        if (item instanceof TrackItem) {
            final Track track = ((TrackItem)item).getCurrentMedia();
            StationDetailPage menu = new StationDetailPage(track.getTitle());
            // Only a playable track gets the play, add-to-playlist and More actions. An unplayable
            // track shows an error, and its sheet is still sent without those actions.
            if (track.getBoolMetadata(Media.MetadataKey.MD_PLAYABLE)) {
                menu.playNow(track, MediaRequests.getQueueSize());
                menu.addToPlaylist(track);
                menu.addAction(new ActionItem(StringResources.getString(R.string.more)) { @Override public void run() {
                    TidalTrackMenu songMenu = new TidalTrackMenu(track);
                    // The play flag is passed on so the track menu keeps the play mode.
                    if (playNA) {
                        songMenu.markSelected(R.id.action_play);
                    }
                    ViewHandlerProvider.pushView(songMenu);                    

                    Analytics.logEventWithParams(ContentCategory.UI_ACTION, new EventBuilder().setScreen(AnalyticsScreen.screenUIHome).setCategory("Media Action Sheet").setLabel("More"));
                }});
            } else {
                ErrorController.showError(new ErrorMessage(StringResources.getString(R.string.track_unavailable_title), StringResources.getString(R.string.track_unavailable_message)));
            }

            ViewHandlerProvider.sendHostAction(menu);
        } else if (item instanceof ArtistItem) {
            final Artist artist = ((ArtistItem)item).getContent();
            ArtistPage node = new ArtistPage(artist);
            if (addToNA) {
                // Selected index 1 makes ArtistView.onAttach show the favorite button highlighted.
                node.setSelectedIndex(1);
                node.markSelected(R.id.action_add);
            }
            ViewHandlerProvider.pushView(node);
        } else if (item instanceof GenreItem) {
            final Genre genre = ((GenreItem)item).getContent();
            final String genreId = genre.getMetadata(Media.MetadataKey.MD_ID);
            // The genre flags are checked in order: genre playlists first, then featured media,
            // and otherwise a menu of Playlists, Albums and Tracks.
            if (getDataSet().isSelected(R.id.action_genre_playlists)) {
                // Display playlists for genres
                ContentDataSource cds = new ContentDataSource() {
                    @Override
                    protected int loadItems(int startingIndex, int numItems) {
                        return MediaRequests.getGenrePicksPlaylists(startingIndex, numItems, this, genreId);
                    }
                };
                MediaListPresenter ds = new MediaListPresenter(cds) {
                    @Override
                    public String getTitle () {
                        return genre.getTitle();
                    }
                };

                // These presenters are started before they are pushed, whereas the playlist and
                // album views are bound to their media instead.
                cds.start();

                ViewHandlerProvider.pushView(ds);
            } else if (getDataSet().isSelected(R.id.action_featured)) {
                // The featured query combines the current data set's media type with the genre id.
                final Media.MediaType type = getDataSet().getMediaType();
                ContentDataSource cds = new ContentDataSource() {
                    @Override
                    protected int loadItems(int startingIndex, int numItems) {
                        return MediaRequests.getFeaturedMedia(startingIndex, numItems, this, type, genreId);
                    }
                    @Override
                    protected boolean isFeatured() {
                        return true;
                    }
                };
                MediaListPresenter ds = new MediaListPresenter(cds) {
                    @Override
                    public String getTitle () {
                        return genre.getTitle();
                    }
                };

                cds.start();
                ViewHandlerProvider.pushView(ds);
            } else {
                IndexedItemList menu = new ItemListScreen() { @Override public String getTitle() { return genre.getTitle(); }};
                // Each row runs a GenreSectionAction for its own media type and this genre, and
                // all three rows drill down.
                menu.getItems().add(createSection(Media.MediaType.MEDIA_PLAYLIST, R.string.playlists, genreId, R.drawable.ic_playlists, true));
                menu.getItems().add(createSection(Media.MediaType.MEDIA_ALBUM, R.string.albums, genreId, R.drawable.ic_albums, true));
                menu.getItems().add(createSection(Media.MediaType.MEDIA_TRACK, R.string.tracks, genreId, R.drawable.ic_tracks, true));
                ViewHandlerProvider.pushView(menu);
            }
        } else if (item instanceof PlaylistItem) {
            final Playlist playlist = ((PlaylistItem)item).getContent();
            // Outside remove mode, or while the list is still loading, a tap opens the playlist
            // only if not all items are loaded. In remove mode on a fully loaded list, a row whose
            // leading icon is visible opens RemovePlaylistPage instead.
            if (!removeFromNA || !getDataSet().isAllLoaded()) {
                if (!getDataSet().isAllLoaded()) {
                    openPlaylist(playlist, addToNA, removeFromNA);
                }
            } else {
                // Potential removal
                if (item.isLeadingIconVisible()) {
                    if (playlist != null) {
                        ViewHandlerProvider.pushView(new RemovePlaylistPage(playlist));    
                    }
                }
            }
        } else if (item instanceof AlbumItem) {
            final Album album = ((AlbumItem)item).getContent();

            // Album tracks are loaded in pages by the album's MD_ID, and each is shown with the
            // track_item layout.
            ContentDataSource cds = new ContentDataSource() {
                @Override
                protected int loadItems(int startingIndex, int numItems) {
                    return MediaRequests.getAlbumTracks(startingIndex, numItems, this, album.getMetadata(Media.MetadataKey.MD_ID));
                }
                @Override
                public BindableItem createTrackItem(Track track) {
                    BindableItem node = new TrackItem(track);
                    node.setItemCode(R.layout.track_item);
                    return node;
                }
            };

            TidalPlaylistTracksView trackView = new TidalPlaylistTracksView(cds, album) {
                @Override
                public String getTitle () { return album.getTitle();}
                @Override
                public void onItemStyled(BindableItem item) {
                    // Album track rows are made selectable before the base styling runs.
                    item.setSelectable(true);
                    super.onItemStyled(item);
                }
            };
            if (addToNA) {
                // Uses the same add-mode marking as openPlaylist; album views never get the remove
                // flag.
                trackView.setLibraryState(1);
                trackView.markSelected(R.id.action_add);
            }
            trackView.setSourceId(getSourceId());

            // Bind the album to the data source
            cds.bindMedia(album);

            ViewHandlerProvider.pushView(trackView);
        } else {
            // Any other item type falls back to BrowseContentView's handling.
            super.onItemClick(parent, view, position, id);
        }

    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        // Registered before the refresh is requested; onDetach clears it again.
        getDataSet().setListener(this);
        onRefresh();
    }
}
