package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.control.ui.media.SimpleListView;
import com.velrofen.heos.phone.AppResources;

/**
 * The Deezer "add to playlist" picker: the playlists in the user's library, one row each; a tap on
 * a row adds the picked track to that playlist. With userPlaylistsOnly, playlists the user did not
 * make (MD_DESC other than "user", as TrackView tells them apart) are shown disabled.
 */
public class TrackPickerView extends MediaListPresenter {
    private final int titleId;
    private final boolean userPlaylistsOnly;
    private Track track;

    private TrackPickerView(BrowseRequest request, int titleId, boolean userPlaylistsOnly) {
        super(request);
        this.titleId = titleId;
        this.userPlaylistsOnly = userPlaylistsOnly;
    }

    /**
     * A picker over the library playlists; it loads once its data source is started.
     */
    public static TrackPickerView newInstance(int titleId, boolean userPlaylistsOnly) {
        BrowseRequest request = new LoaderBase() {
            @Override
            protected int loadPage(int start, int count) {
                DeezerContentService deezer = ServiceProvider2.getDeezer();
                return deezer != null ? deezer.getLibraryPlaylists(start, count, this) : Status.Result.INVALID_NULL_ARG.getCode();
            }
        };
        return new TrackPickerView(request, titleId, userPlaylistsOnly);
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(titleId);
    }

    /**
     * The picker lists playlists only; there is no play-all row.
     */
    @Override
    protected boolean isHeaderNeeded() {
        return false;
    }

    @Override
    protected void onItemStyled(BindableItem item) {
        if (item instanceof PlaylistItem) {
            final Playlist playlist = ((PlaylistItem) item).getPlaylist();
            if (userPlaylistsOnly && !StringUtils.areEqual(playlist.getMetadata(Media.MetadataKey.MD_DESC), "user")) {
                item.setEnabled(false);
            }
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeezerContentService deezer = ServiceProvider2.getDeezer();
                    if (deezer != null && track != null) {
                        Tracker.raise(new Tracker(8).setMessage(StringResources.getString(AppResources.StringIds.adding_to_playlist)));
                        deezer.addTrackToPlaylist(track, playlist.getMetadata(Media.MetadataKey.MD_ID),
                                new AddToPlaylistObserver(playlist.getTitle(), true));
                    }
                }
            });
        }
        super.onItemStyled(item);
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.simpleListView;
    }

    /**
     * A plain list view, whose row taps run the rows' actions.
     */
    @Override
    public SimpleListView getView() {
        SimpleListView view = (SimpleListView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
