/*
 * A list presenter for Deezer browse screens that gives list rows confirm-then-act click handlers.
 * It also sets search, sort, title, row enabling and a show-all row from whichever view IDs are
 * selected. onItemAdded picks the row's media and wraps it in one of two Runnable prompts. Each
 * prompt opens a dialog through ErrorController whose positive button looks up the Deezer service
 * at click time and, when the service exists, raises a tracker event and makes a service call.
 * Rows in the favorites or library views get DeezerPlayPrompt, and tracks in the playlist-tracks
 * view get DeezerAddPrompt.
 */
package unnamed;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.control.ui.media.deezer.BrowseDeezerView;
import com.velrofen.heos.phone.AppResources;

public abstract class DeezerMediaBrowser extends MediaListPresenter {

    /**
     * Row click action for favorites and library rows; the dialog has an empty title, and its
     * message is the media title put into the confirm format string, with a confirm button and a
     * cancel button that has no action.
     */
    protected class DeezerPlayPrompt implements Runnable {
        Media.MediaType type;
        private Media media;

        public DeezerPlayPrompt(Media media, Media.MediaType type) {
            this.media = media;
            this.type = type;
        }

        @Override
        public void run() {
            // Copied into a final local so the anonymous button handler can reach the media.
            final Media selectedMedia = this.media;
            ErrorController.showError(new ErrorMessage("", String.format(StringResources.getString(AppResources.StringIds.confirmMessageFormat), new Object[]{this.media.getTitle()})).addButton(new ActionButton(StringResources.getString(AppResources.StringIds.confirmButton), new ActionButton.ButtonAction() {
                @Override
                public void onClick() {
                    // The service is fetched when the button is pressed, not when the prompt is
                    // built, so if it is missing at that moment only an error is logged and shown.
                    DeezerContentService deezer = ServiceProvider2.getDeezer();
                    if (deezer == null) {
                        AppLog.error("Deezer", "Deezer could not be found");
                        ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.deezerNotFound)));
                        return;
                    }
                    // Tracker event 8 is titled with the localized type label that mediaTypeLabel
                    // picks for this media.
                    Tracker.raise(new Tracker(8).setTitle(DeezerMediaBrowser.this.mediaTypeLabel(selectedMedia)));
                    Media media = selectedMedia;
                    // The same media is passed both directly and inside the PlayOptions built for
                    // this call.
                    deezer.removeFromLibrary(media, new PlayOptions(media, false, true));
                }
            }, ActionButton.ButtonType.POSITIVE)).addButton(new ActionButton(StringResources.getString(AppResources.StringIds.cancelButton), null, ActionButton.ButtonType.NEGATIVE)));
        }
    }

    /**
     * Row click action for tracks in the playlist-tracks view; its confirm button calls
     * removeTrackFromPlaylist for this track, naming the playlist the presenter currently shows.
     */
    private class DeezerAddPrompt implements Runnable {
        Media.MediaType type;
        private Media media;

        public DeezerAddPrompt(Media media, Media.MediaType type) {
            this.media = media;
            this.type = type;
        }

        @Override
        public void run() {
            ErrorController.showError(new ErrorMessage("", String.format(StringResources.getString(AppResources.StringIds.confirmMessageFormat), new Object[]{this.media.getTitle()})).addButton(new ActionButton(StringResources.getString(AppResources.StringIds.confirmButton), new ActionButton.ButtonAction() {
                @Override
                public void onClick() {
                    DeezerContentService deezer = ServiceProvider2.getDeezer();
                    // The presenter's own current media serves as the playlist, and its MD_ID
                    // metadata is the playlist id passed to the service.
                    Media playlist = DeezerMediaBrowser.this.getMedia();
                    if (deezer == null) {
                        AppLog.error("Deezer", "Deezer could not be found");
                        ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.deezerNotFound)));
                        return;
                    }
                    String playlistId = playlist.getMetadata(Media.MetadataKey.MD_ID);
                    // Unlike the play prompt, the event title is a fixed playlist-track string
                    // rather than a type label.
                    Tracker.raise(new Tracker(8).setTitle(StringResources.getString(AppResources.StringIds.playlistTrackEvent)));
                    deezer.removeTrackFromPlaylist(DeezerAddPrompt.this.media, playlistId, new RemoveFromPlaylistObserver(DeezerAddPrompt.this.media, false));
                }
            }, ActionButton.ButtonType.POSITIVE)).addButton(new ActionButton(StringResources.getString(AppResources.StringIds.cancelButton), null, ActionButton.ButtonType.NEGATIVE)));
        }
    }

    public DeezerMediaBrowser(PlaylistActionBase source) {
        super(source);
    }

    /**
     * True when the library, playlist-tracks or favorites view is selected; both search and sort
     * follow this one check.
     */
    private boolean isDeezerEnabled() {
        return isSelected(AppResources.ViewIds.deezerLibrary) || isSelected(AppResources.ViewIds.deezerPlaylistTracks) || isSelected(AppResources.ViewIds.deezerFavorites);
    }

    /**
     * Tests Track, Album, Artist, Station and Playlist in that order and uses the first match, so
     * a media object of several of these types gets the earliest label; with no match, resource id
     * 0 goes to getString.
     */
    private String mediaTypeLabel(Media media) {
        return StringResources.getString(Track.class.isInstance(media) ? AppResources.StringIds.trackType : Album.class.isInstance(media) ? AppResources.StringIds.albumType : Artist.class.isInstance(media) ? AppResources.StringIds.artistType : Station.class.isInstance(media) ? AppResources.StringIds.stationType : Playlist.class.isInstance(media) ? AppResources.StringIds.playlistType : 0);
    }

    @Override
    public void onItemAdded(BindableItem item) {
        // These defaults stay when a favorites or library row is of no listed class, and then no
        // click action is set.
        Media.MediaType type = Media.MediaType.MEDIA_UNDEFINED;
        Media media = null;
        if (isSelected(AppResources.ViewIds.deezerFavorites) || isSelected(AppResources.ViewIds.deezerLibrary)) {
            if (item instanceof TrackItem) {
                media = ((TrackItem) item).getTrack();
                type = Media.MediaType.MEDIA_TRACK;
            } else if (item instanceof PlaylistRow) {
                media = ((PlaylistRowView) item).getCurrentMedia();
                type = Media.MediaType.MEDIA_PLAYLIST;
            } else if (item instanceof AlbumItem) {
                media = ((AlbumItem) item).getAlbum();
                type = Media.MediaType.MEDIA_ALBUM;
            } else if (item instanceof ArtistItem) {
                media = ((ArtistItem) item).getArtist();
                type = Media.MediaType.MEDIA_ARTIST;
            }
            if (media != null) {
                item.setClickAction(new DeezerPlayPrompt(media, type));
            }
        } else if (isSelected(AppResources.ViewIds.deezerPlaylistTracks) && (item instanceof TrackItem)) {
            item.setClickAction(new DeezerAddPrompt(((TrackItem) item).getTrack(), type));
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.browseDeezer;
    }

    @Override
    public void clear() {
        super.clear();
        // The show-all row is added again after every clear, so it comes back each time the list
        // is emptied.
        if (isSelected(AppResources.ViewIds.deezerShowAll)) {
            addItem(DeezerContentService.createShowAllItem());
        }
    }

    @Override
    public String getTitle() {
        // The alternate title view overrides the base title.
        if (isSelected(AppResources.ViewIds.alternateTitle)) {
            return StringResources.getString(AppResources.StringIds.alternateTitle);
        }
        return super.getTitle();
    }

    @Override
    public boolean isSearchable() {
        return isDeezerEnabled();
    }

    @Override
    public boolean isSortable() {
        return isDeezerEnabled();
    }

    @Override
    public void onItemStyled(BindableItem item) {
        // Tracks whose MD_PLAYABLE metadata is false are disabled, and playlist rows are disabled
        // outside the my-playlists view unless marked MD_SHARED; this method only disables, and
        // base styling runs afterwards.
        if (item instanceof TrackItem) {
            if (!((TrackItem) item).getTrack().getBoolMetadata(Media.MetadataKey.MD_PLAYABLE)) {
                item.setEnabled(false);
            }
        } else if ((item instanceof PlaylistRowView) && !isSelected(AppResources.ViewIds.deezerMyPlaylists) && !((PlaylistRowView) item).getCurrentMedia().getBoolMetadata(Media.MetadataKey.MD_SHARED)) {
            item.setEnabled(false);
        }
        super.onItemStyled(item);
    }

    @Override
    public BrowseDeezerView getView() {
        // The layout is inflated with no parent, and initViews then gets the same layout id.
        BrowseDeezerView view = (BrowseDeezerView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
