/*
 * Builds the per-track options menu from four fixed entries, which the constructor adds in this
 * order: favorite toggle, add to playlist, view artist and view album. The favorite entry keeps
 * its state in inPlaylist and swaps its title between add and remove only after the user confirms
 * the result dialog; markSelected forces it into the remove state. The add-to-playlist, artist and
 * album actions each check first that playback is ready. They then open a playlist picker, an
 * artist page or an album track list and push it through ViewHandlerProvider. getView copies the
 * view's source id into index for the picker, and cancel drops the media and listener.
 */
package com.velrofen.heos.control.ui.media.tidal;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.ActionButton;
import unnamed.ArtistPage;
import unnamed.ContentServiceWrapper;
import unnamed.ErrorMessage;
import unnamed.EventBus;
import unnamed.IndexedItemList;
import unnamed.BindableItem;
import unnamed.MediaRequests;
import unnamed.MenuItem2;
import unnamed.PagedLoader;
import unnamed.PlaylistPicker;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.TrackItem;

public class TidalTrackMenu extends IndexedItemList{
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onRefresh();
    }
    /**
     * Set from the view's source id in getView and stays 0 until then. It is passed to the
     * playlist picker as its source id.
     */
    int index;

    private ActionListener listener;

    private Media media;

    private MenuItem2 createPlaylistItem = (MenuItem2)new MenuItem2(StringResources.get(AppResources.StringIds.ADD_TO_PLAYLIST), 0).setItemAction(
            new Runnable() {
                @Override
                public void run() {

                    // When playback isn't ready, a user-not-found error is shown and nothing
                    // opens.
                    if (!MediaRequests.isPlaybackReady()) {
                        EventBus.showError(EventBus.createErrorWithParam(Status.Result.USER_NOT_FOUND.getCode(), -100000));
                        return;
                    }

                    // The picker fetches each page of the user's playlists with the offset and
                    // count it is asked for.
                    PagedLoader loader = (new PagedLoader(){

                        @Override
                        protected int loadPage(int offset, int count) {
                            return MediaRequests.getPlaylists(offset, count, this);
                        }
                    });

                    PlaylistPicker pl = new PlaylistPicker(loader)
                    {
                        @Override
                        public String getTitle() {
                            return StringResources.get(AppResources.StringIds.ADD_TO_PLAYLIST);
                        }
                    };
                    pl.setSourceId(index);
                    pl.setViewId(AppResources.ViewIds.PLAYLIST_PICKER);
                    // The menu's media is cast to Track, so this entry assumes the menu was built
                    // for a track.
                    Track track = (Track) getMedia();
                    pl.setTrack(track);
                    // Loading starts before the picker is pushed onto the view stack.
                    pl.getDataSource().startRequest();

                    ViewHandlerProvider.pushView(pl);
                }
            });


    /**
     * false means the next toggle adds a favorite and true means it removes one. Only a confirmed
     * result dialog or markSelected changes it.
     */
    boolean inPlaylist = false;
    private MenuItem2 playlistToggleItem = (MenuItem2)new MenuItem2(StringResources.get(AppResources.StringIds.ADD_FAVORITE), 0).setItemAction(
            new Runnable() {
                @Override
                public void run() {

                    // The media reference is captured so the confirmation message can still read
                    // the title if cancel clears the field before the feedback runs.
                    final Media toggledMedia = media;
                    if(!inPlaylist)
                    {
                        // The feedback runnable only shows a confirmation dialog. The title swap,
                        // listener refresh and flag change happen when its OK is pressed.
                        MediaRequests.addFavoriteWithFeedback(media,  Media.MediaType.MEDIA_TRACK, new Runnable()
                        {
                            @Override
                            public void run() {
                                EventBus.showError(
                                        new ErrorMessage(String.format(StringResources.get(AppResources.StringIds.ADD_FAVORITE_CONFIRM), toggledMedia.getTitle()))
                                        .addButton((new ActionButton(StringResources.get(AppResources.StringIds.OK), new ActionButton.ButtonAction() {
                                            @Override
                                            public void onClick() {

                                                playlistToggleItem.setTitle(StringResources.get(AppResources.StringIds.REMOVE_FAVORITE));
                                                if(listener != null) {
                                                    listener.onRefresh();
                                                }
                                                inPlaylist = true;
                                            }
                                        }, ActionButton.ButtonType.POSITIVE))));

                            }
                        }, null);
                    }
                    else
                    {
                        MediaRequests.removeFavoriteWithFeedback(media,  Media.MediaType.MEDIA_TRACK, new Runnable()
                        {
                            @Override
                            public void run() {
                                EventBus.showError(
                                        new ErrorMessage(String.format(StringResources.get(AppResources.StringIds.REMOVE_FAVORITE_CONFIRM), toggledMedia.getTitle()))
                                        .addButton((new ActionButton(StringResources.get(AppResources.StringIds.OK), new ActionButton.ButtonAction() {
                                            @Override
                                            public void onClick() {
                                                playlistToggleItem.setTitle(StringResources.get(AppResources.StringIds.ADD_FAVORITE));
                                                if(listener != null) {
                                                    listener.onRefresh();
                                                }
                                                // After a removal, the type two filter is installed
                                                // only when the selected-item view id is marked.
                                                if (isSelected(AppResources.ViewIds.SELECTED_ITEM)){
                                                    MediaRequests.installTypeTwoFilter();
                                                }
                                                inPlaylist = false;
                                            }
                                        }, ActionButton.ButtonType.POSITIVE))));

                            }
                        }, null);
                    }
                }
            });

    private MenuItem2 artistItem = (MenuItem2)new MenuItem2(StringResources.get(AppResources.StringIds.VIEW_ARTIST), 0).setEndIconVisible(true).setItemAction(
            new Runnable() {
                @Override
                public void run() {
                    // The cast happens before the readiness check; a null track skips the lookup
                    // without any message.
                    Track track = (Track) getMedia();
                    if (!MediaRequests.isPlaybackReady()) {
                        EventBus.showError(EventBus.createErrorWithParam(Status.Result.USER_NOT_FOUND.getCode(), -100000));
                        return;
                    }

                    if (track != null) {
                        // Progress id 16 is raised before the request and dismissed in
                        // onArtistReady.
                        Tracker.raise(new Tracker(16).setMessage(StringResources.get(AppResources.StringIds.LOADING_ARTIST)));
                        int code = track.retrieveArtist(new ContentServiceWrapper.ArtistResultHandler() {
                            @Override
                            public void onError(int code) {
                                EventBus.showError(EventBus.createErrorWithParam(code, MediaRequests.getQueueSize()));
                            }

                            @Override
                            public void onArtistReady(Artist artist) {
                                Tracker.dismiss(16);
                                if (artist != null) {
                                    ArtistPage pageData = new ArtistPage(artist);
                                    // Library artists open with selected index 1; all others open
                                    // with -1.
                                    pageData.setSelectedIndex(artist.isLibraryMedia()? 1 : -1);
                                    pageData.setSourceId(getIndex());
                                    ViewHandlerProvider.pushView(pageData);
                                } else {
                                    EventBus.showError(new ErrorMessage(StringResources.get(AppResources.StringIds.ARTIST_NOT_FOUND)));
                                }
                            }
                        });

                        // A non-success immediate return shows an error with the queue size as its
                        // parameter.
                        if (!EventBus.isSuccessCode(code)) {
                            EventBus.showError(EventBus.createErrorWithParam(code, MediaRequests.getQueueSize()));
                        }
                    }
                }
            });

    private MenuItem2 albumItem = (MenuItem2)new MenuItem2(StringResources.get(AppResources.StringIds.VIEW_ALBUM), 0).setEndIconVisible(true).setItemAction(
            new Runnable() {
                @Override
                public void run() {
                    Track track = (Track) getMedia();
                    if (!MediaRequests.isPlaybackReady()) {
                        EventBus.showError(EventBus.createErrorWithParam(Status.Result.USER_NOT_FOUND.getCode(), -100000));
                        return;
                    }

                    if (track != null) {
                        Tracker.raise(new Tracker(16).setMessage(StringResources.get(AppResources.StringIds.LOADING_ALBUM)));
                        int code = track.retrieveAlbum(new ContentServiceWrapper.AlbumResultHandler() {
                            @Override
                            public void onError(int code) {
                                EventBus.showError(EventBus.createErrorWithParam(code, MediaRequests.getQueueSize()));
                            }

                            @Override
                            public void onAlbumReady(final Album album) {
                                Tracker.dismiss(16);
                                if (album != null) {
                                    // Album tracks are loaded page by page using the album's id,
                                    // and each track is bound as a track item with the track item
                                    // layout.
                                    PagedLoader loader = new PagedLoader(){

                                        @Override
                                        protected int loadPage(int offset, int count) {
                                            return MediaRequests.getAlbumTracks(offset, count, this, album.getMetadata(Media.MetadataKey.MD_ID));
                                        }

                                        @Override
                                        public BindableItem createTrackItem(Track mediaItem) {
                                            BindableItem itemNode = new TrackItem(mediaItem);
                                            itemNode.setItemCode(AppResources.LayoutIds.TRACK_ITEM_LAYOUT);
                                            return  itemNode;
                                        }
                                    };

                                    // The album opens in the playlist tracks view, which marks
                                    // every added item selectable. Its constructor also requests
                                    // the album as a playlist by its id.
                                    TidalPlaylistTracksView tidalTracksView = new TidalPlaylistTracksView(loader, album) {
                                        @Override
                                        public void addItem(BindableItem item) {
                                            item.setSelectable(true);
                                            super.addItem(item);
                                        }
                                    };

                                    // The loader starts before the view is pushed, and the library
                                    // state becomes 1 for library albums and -1 otherwise.
                                    loader.startRequest();
                                    tidalTracksView.setSourceId(getIndex());
                                    tidalTracksView.setLibraryState(album.isLibraryMedia() ? 1 : -1);
                                    ViewHandlerProvider.pushView(tidalTracksView);
                                } else {
                                    EventBus.showError(new ErrorMessage(StringResources.get(AppResources.StringIds.ALBUM_NOT_FOUND)));
                                }
                            }
                        });

                        if (!EventBus.isSuccessCode(code)) {
                            EventBus.showError(EventBus.createErrorWithParam(code, MediaRequests.getQueueSize()));
                        }
                    }
                }
            });

    /**
     * Items are added to the list in this order, and only the favorite item gets the favorite
     * background.
     */
    public TidalTrackMenu(Media media)
    {

        this.media = media;

        playlistToggleItem.setBackgroundRes(AppResources.ColorIds2.FAVORITE_BACKGROUND);
        getItems().add(playlistToggleItem);
        getItems().add(createPlaylistItem);
        getItems().add(artistItem);
        getItems().add(albumItem);

    }

    @Override
    public Media getMedia(){
        return media;
    }

    public int getLayoutId(){
        return AppResources.LayoutIds.MORE_TIDAL_LAYOUT;
    }

    @Override
    public MoreTidalView getView()
    {
        MoreTidalView view = (MoreTidalView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        // The index is taken from the newly built view so the playlist picker receives that view's
        // source id.
        this.index = view.getSourceId();
        return view;
    }
    @Override
    public void cancel()
    {
        // References are cleared before the base cancel. Artist and album actions that run
        // afterwards read a null media and skip the lookup through their null check.
        media = null;
        listener = null;
        super.cancel();
    }

    public boolean canSelect()
    {
        return true;
    }

    @Override
    public String getTitle() {
        return StringResources.get(AppResources.StringIds.MENU_TITLE);
    }

    /**
     * Marking any view id puts the favorite toggle into its remove state with inPlaylist true,
     * whatever id is passed.
     */
    @Override
    public void markSelected(int viewId)
    {
        super.markSelected(viewId);
        inPlaylist = true;
        playlistToggleItem.setTitle(StringResources.get(AppResources.StringIds.REMOVE_FAVORITE));
    }
}
