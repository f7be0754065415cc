/*
 * Shows the user's Deezer library playlists, grouped into favourites, user and friend sections by
 * each playlist's MD_DESC metadata. createPlaylistPage joins an anonymous fetch action, which
 * pages through the Deezer service and can drop friend playlists, with an anonymous page that maps
 * rows to sections. As rows are added, onItemAdded2 either gives a row a play prompt or shows it
 * checked without its leading icon. A current track, when set, marks the page as picking a
 * playlist for that track rather than plain browsing.
 */
package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.media.deezer.PlayListView;
import com.velrofen.heos.phone.AppResources;

public abstract class PlaylistPage2 extends DeezerMediaBrowser {
    /**
     * Boxed; it starts true in the constructor and is only stored and returned here.
     */
    private Boolean enabled;
    /**
     * Null until setCurrentTrack is called; the two mode checks below read only this field.
     */
    private Track currentTrack;

    public PlaylistPage2(PlaylistActionBase action) {
        super(action);
        this.currentTrack = null;
        this.enabled = true;
    }

    /**
     * titleRes is the string resource shown by getTitle; hideFriends drops friend playlists as
     * they arrive instead of listing them.
     */
    public static PlaylistPage2 createPlaylistPage(int titleRes, boolean hideFriends) {
        // Each row pairs a section key, matched against a playlist's MD_DESC, with its header
        // text; the favourites section has an empty header.
        String[][] categories = new String[][]{
                {"favourites", ""},
                {"user", StringResources.get(AppResources.StringIds.userPlaylists)},
                {"friend", StringResources.get(AppResources.StringIds.friendPlaylists)}
        };
        PlaylistActionBase action = new PlaylistActionBase() {
            @Override
            protected int sendRequest(int offset, int limit) {
                // With no Deezer service, the request fails at once with the UNCLASSIFIED_ERROR
                // code; otherwise the service's own return value is passed back.
                DeezerContentService service = ServiceProvider2.getDeezer();
                return service != null ? service.getLibraryPlaylists(offset, limit, this)
                        : Status.Result.UNCLASSIFIED_ERROR.getCode();
            }

            @Override
            public void addPlaylist(Playlist playlist) {
                Logger4.info("Data", String.format("PlayListPage:addPlaylist"));
                // A friend playlist, matched ignoring case, is not added when hideFriends is set;
                // decrementTotals is called in its place so the skipped entry comes off the
                // totals.
                if (hideFriends && StringUtils.equalsIgnoreCase(
                        playlist.getMetadata(Media.MetadataKey.MD_DESC), "friend")) {
                    this.decrementTotals();
                } else {
                    super.addPlaylist(playlist);
                }

            }
        };
        PlaylistPage2 page = new PlaylistPage2(action) {
            @Override
            protected String getSectionKey(BindableItem item) {
                // Playlist rows with media take their section from MD_DESC, which should equal one
                // of the keys in categories; any other item uses the parent's key.
                if (item instanceof PlaylistRowView) {
                    Media media = ((PlaylistRowView) item).getMedia();
                    if (media != null) {
                        Logger4.info("Categories",
                                String.format("Playlist (%s) MD_DESC=%s",
                                        media.getTitle(), media.getMetadata(Media.MetadataKey.MD_DESC)));
                        return media.getMetadata(Media.MetadataKey.MD_DESC);
                    }
                }

                return super.getSectionKey(item);
            }

            @Override
            public String getTitle() {
                return StringResources.get(titleRes);
            }

            @Override
            protected String[][] getSortFields() {
                return categories;
            }

            @Override
            protected boolean shouldLoadMore() {
                // The page always asks for more pages, whatever has already loaded.
                return true;
            }
        };
        return page;
    }

    private boolean isDeezerEnabled() {
        // Search and sort are offered only while the disabledOverlay view is not selected.
        return !this.isSelected(AppResources.ViewIds.disabledOverlay);
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public Track getCurrentTrack() {
        return this.currentTrack;
    }

    /** Whether a track waits to be added to the playlist picked (PlayListView shows its new-playlist row then). */
    public boolean hasTrackSelection() {
        return this.currentTrack != null;
    }

    /** Browsing the library's playlists (no track to add): a playlist row opens its tracks. */
    public boolean isLibraryMode() {
        return this.currentTrack == null;
    }

    @Override
    public PlayListView getView() {
        // The layout is inflated with no parent, then initViews gets the same layout id.
        PlayListView event = (PlayListView) this.createLayoutInflater().inflate(this.getLayoutId(), null);
        event.initViews(this.getLayoutId());
        return event;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onItemAdded2(BindableItem row) {
        // Only playlist rows yield media, and none at all while the disabled overlay is selected;
        // such rows fall through to the else branch below.
        Media item = row instanceof PlaylistRowView && !this.isSelected(AppResources.ViewIds.disabledOverlay) ? ((PlaylistRowView) row).getMedia() : null;
        if (item != null) {
            String desc = item.getMetadata(Media.MetadataKey.MD_DESC);
            // Friend and favourites playlists, compared ignoring case, never get the play prompt
            // either.
            if (StringUtils.equalsIgnoreCase(desc, "friend") ||
                    StringUtils.equalsIgnoreCase(desc, "favourites")) {
                item = null;
            }
        }
        // Only library media gets the play prompt; every other row loses its leading icon and is
        // shown checked.
        if (item != null && item.isLibraryMedia()) {
            row.setClickAction(
                    new DeezerMediaBrowser.DeezerPlayPrompt(item, Media.MediaType.MEDIA_PLAYLIST));
        } else {
            row.setLeadingIconVisible(false);
            row.setChecked(true);
        }

    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.deezer_playlist_view;
    }

    @Override
    public boolean isSearchable() {
        return this.isDeezerEnabled();
    }

    @Override
    public boolean isSortable() {
        return this.isDeezerEnabled();
    }

    public void setCurrentTrack(Track track) {
        this.currentTrack = track;
    }
}
