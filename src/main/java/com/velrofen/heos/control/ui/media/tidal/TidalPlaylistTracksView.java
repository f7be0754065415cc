/*
 * Presents a paged list of tracks for a playlist or album and keeps the shown media in step with
 * the server. The constructor stores the given media and then requests the full playlist by its
 * id; when a playlist arrives it replaces the media and any refresh listener is notified. When the
 * editable view id is selected, each styled track item gets a click action. That action sends a
 * removal request for the item's position with the playlist's version, raises a progress indicator
 * and reloads the playlist on success, while a sync error offers a reload. Add and remove are both
 * gated by that same editable selection.
 */
package com.velrofen.heos.control.ui.media.tidal;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.AppResources;

import unnamed.ActionButton;
import unnamed.ContentServiceWrapper;
import unnamed.ErrorMessage;
import unnamed.EventBus;
import unnamed.BindableItem;
import unnamed.MediaRequests;
import unnamed.PagedLoader;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.TrackItem;
import unnamed.UiThread;

public class TidalPlaylistTracksView extends MediaListPresenter {

    private Media media;

    /**
     * Starts at -1; the album menu sets 1 for library albums and -1 otherwise.
     */
    private int libraryState = -1;

    private Refreshable refreshListener;

    public TidalPlaylistTracksView(PagedLoader loader, Media media) {
        super(loader);
        this.media = media;
        // Runs after media is assigned because loadPlaylist reads the id through getMedia. If the
        // result comes back before setRefreshListener is called, only the media is replaced.
        loadPlaylist();
    }

    private boolean hasAddPermission() {
        return isSelected(AppResources.ViewIds.PLAYLIST_EDITABLE);
    }

    public void loadPlaylist() {

        // Only a non-null playlist replaces media and triggers a refresh; a null result or an
        // error leaves the current media as it is.
        MediaRequests.getPlaylist(new ContentServiceWrapper.PlaylistResultHandler() {
            @Override
            public void onError(int code) {
            }

            @Override
            public void onPlaylistReady(Playlist playlist) {
                if (playlist != null) {
                    setMedia(playlist);
                    if (refreshListener != null ) {
                        refreshListener.refresh();
                    }
                }
            }
        }, getMedia().getMetadata(Media.MetadataKey.MD_ID));
    }

    public int getLibraryState() {
        return libraryState;
    }

    public void setLibraryState(int libraryState) {
        this.libraryState = libraryState;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setRefreshListener(Refreshable listener) {
        refreshListener = listener;
    }

    @Override
    public void onItemStyled(BindableItem item) {
        if(item instanceof  TrackItem) {
            if(isSelected(AppResources.ViewIds.PLAYLIST_EDITABLE)){
                Track track = ((TrackItem) item).getCurrentMedia();
                // The span size minus one is sent as the removal position, so an item with span
                // size 3 sends position "2".
                String index = Integer.toString(item.getSpanSize() - 1);
                // Only track items in an editable playlist get this action; other items are left
                // untouched here.
                item.setClickAction(new AddTrackTask(track,index ));
            }

        }

    }

    @Override
    public Media getMedia() {
        return media;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.PLAYLIST_LAYOUT;
    }

    public boolean canSelect() {
        return true;
    }

    @Override
    public String getTitle() {
        // Albums show their own title; any other media shows the generic playlist title string.
        if (getMedia().isAlbum()) {
            return getMedia().getTitle();
        }
        return StringResources.get(AppResources.StringIds.PLAYLIST_TITLE);
    }

    public boolean isAddEnabled() {
        return hasAddPermission();
    }

    public boolean isRemoveEnabled() {
        return hasAddPermission();
    }

    @Override
    protected boolean hasItems() {
        return false;
    }

    @Override
    public BaseDataView getView(){
        // The inflated root is cast to PlaylistView, so the layout must have that type as its
        // root. initViews is then called with the same layout id.
        PlaylistView view = (PlaylistView)createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    /**
     * Click action for one track: run sends a removeFromPlaylist request for the stored position
     * with the playlist's current version metadata, then reports progress or errors.
     */
    private class AddTrackTask implements Runnable
    {
        private Media track;
        String position;

        public AddTrackTask(Media track, String position)
        {
            this.track = track;
            this.position = position;
        }

        @Override
        public void run() {

            int result;
            Media plAttrs = getMedia();
            String version = plAttrs.getMetadata(Media.MetadataKey.MD_VERSION);
            // The label is computed up front because the failure callback builds its message from
            // it.
            final String label = ContentServiceWrapper.getMediaTypeLabel(track);
            result = MediaRequests.removeFromPlaylist(position, version, plAttrs, new ServiceRequestObserver() {
                @Override
                public void failure(ContentService contentService, int code, Metadata metadata) {

                    // A content-server sync error shows a dialog whose OK reloads the playlist and
                    // installs the type one filter, while Cancel has no action.
                    if (code == Status.Result.CONTENT_SERVER_SYNC_ERROR.getCode()) {
                        // Failure callbacks post to the UI thread before showing any dialog.
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.showError(
                                        new ErrorMessage(StringResources.get(AppResources.StringIds.SYNC_ERROR_TITLE), 
                                                String.format(StringResources.get(AppResources.StringIds.SYNC_ERROR_MESSAGE)))
                                                .addButton(new ActionButton(StringResources.get(AppResources.StringIds.OK), new ActionButton.ButtonAction() {
                                            @Override
                                            public void onClick() {
                                                loadPlaylist();
                                                MediaRequests.installTypeOneFilter();
                                            }
                                        }, ActionButton.ButtonType.POSITIVE)).addButton(new ActionButton(StringResources.get(AppResources.StringIds.CANCEL), null, ActionButton.ButtonType.NEGATIVE)));
                            }
                        });
                    }
                    else {
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.showError(new ErrorMessage(String.format(StringResources.get(AppResources.StringIds.TRACK_ADD_FAILED), label))
                                        .addButton(new ActionButton(StringResources.get(AppResources.StringIds.OK), null, ActionButton.ButtonType.POSITIVE)));
                            }
                        });
                    }
                }

                @Override
                public void success(ContentService contentService, Metadata metadata) {
                    // Dismisses the indicator raised below with the same id 8, then reloads the
                    // playlist and installs both filters.
                    Tracker.dismiss(8);
                    loadPlaylist();
                    MediaRequests.installTypeTwoFilter();
                    MediaRequests.installTypeOneFilter();
                }
            });

            // A non-success immediate result shows an error and returns before the progress
            // indicator is raised.
            if(!EventBus.isSuccessCode(result))
            {
                EventBus.showError(EventBus.createErrorWithParam(result, MediaRequests.getQueueSize()));
                return;
            }

            Tracker.raise(new Tracker(8).setMessage(StringResources.get(AppResources.StringIds.ADDING_TRACK)));
        }
    }

    /**
     * Called by loadPlaylist after it replaces the media with a newly loaded playlist.
     */
    public interface Refreshable {
        void refresh();
    }
}
