/*
 * Shows the browse results held by a MediaListPresenter and turns taps into further navigation or
 * playback. Playlists and containers push a new presenter driven by a BrowseRequest; entries are
 * prefetched and played through a StationDetailPage sent to the host; a toggle item queues all
 * playable entries at once. Entries from an unavailable service instead open that service, or for
 * tracks post a ConfirmServiceTask first. Searchable lists also get a play-mode button and a
 * long-press remove prompt for NAPSTER items. The view is the presenter's listener from attach
 * until detach.
 */
package com.velrofen.heos.control.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.MediaList;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.v3.playlists.PlaylistAddTrackPage;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;

import unnamed.ActionItem;
import unnamed.AlbumItem;
import unnamed.ArtistItem;
import unnamed.BaseItem;
import unnamed.BindableItem;
import unnamed.BrowseRequest;
import unnamed.ContentRequests;
import unnamed.EntryItem;
import unnamed.ErrorController;
import unnamed.UserUseCase;
import unnamed.ImageUtil;
import unnamed.MediaServerManager;
import unnamed.MediaServerWrapper;
import unnamed.Page;
import unnamed.PendingTasks;
import unnamed.PlaylistItem;
import unnamed.SourceType;
import unnamed.StationDetailPage;
import unnamed.StationItem;
import unnamed.StringResources;
import unnamed.ToggleItem;
import unnamed.UiThread;

public class BrowseContentView extends BaseDataListView implements MediaListPresenter.MediaListListener {

    /**
     * Set up only for searchable lists: created in onAttach, used by onLoadComplete and the click
     * listener, and cleared in onCancel.
     */
    private ImageView playModeButton;

    public BrowseContentView(Context context) {
        super(context);
    }

    public BrowseContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public MediaListPresenter getDataSet() {
        // This view expects a MediaListPresenter as its data set; any other type fails here with a
        // ClassCastException.
        return (MediaListPresenter) super.getDataSet();
    }

    /**
     * Items that carry no media of their own fall back to the media of the whole list.
     */
    private Media resolveMedia(BindableItem item) {
        if (item instanceof AlbumItem) {
            return ((AlbumItem) item).getMedia();
        } else if (item instanceof EntryItem) {
            return ((EntryItem) item).getMedia();
        } else if (item instanceof StationItem) {
            return ((StationItem) item).getStation();
        } else {
            return getDataSet().getMedia();
        }
    }

    /**
     * Static package-level bridge that lets ConfirmServiceAction reach the private
     * openServiceView.
     */
    static void openServiceViewFrom(BrowseContentView view, SourceType sourceType) {
        view.openServiceView(sourceType);
    }

    private void openServiceView(SourceType sourceType) {
        // Requires both a source type and registered service info for it; if either is missing,
        // nothing is pushed.
        if (sourceType != null && SourceType.getServiceInfo(sourceType) != null) {
            ViewHandlerProvider.pushView(SourceType.getServiceInfo(sourceType).resolvePage(true));
        }
    }

    private void handleMediaAction(Media media, final SourceType sourceType) {
        // Stations open the service page directly. Music tracks first get a confirmation posted to
        // the UI thread. Any other media type does nothing.
        if (media.isStation()) {
            openServiceView(sourceType);

        } else if (media.isMusicTrack()) {
            UiThread.post(new ConfirmServiceTask(BrowseContentView.this, sourceType));
        }
    }

    @Override
    public void initViews(int layout) {
        super.initViews(layout);
        addMenuButton();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        getListView().setCacheColorHint(StringResources.getColor(AppResources.ColorIds.listBackground));
        getListView().setBackgroundColor(StringResources.getColor(AppResources.ColorIds.listBackground));
        getListView().setFastScrollEnabled(isFastScrollEnabled());
        // Once this view is the listener, the presenter can report load results back through
        // onLoadComplete.
        getDataSet().setListener(this);

        if (getDataSet().isSearchable()) {
            // The button is added with the inactive icon and then switched to match the
            // presenter's current mode, so a list already in all-loaded mode shows it as active.
            playModeButton = addRightButton(AppResources.ColorIds2.modeInactive, new PlayModeClickListener(), AppResources.ViewIds.modeButton, 0);
            playModeButton.setImageResource(getDataSet().isAllLoaded() ? AppResources.ColorIds2.modeActive : AppResources.ColorIds2.modeInactive);
            // The button starts enabled only when the source has already added items and the list
            // is sortable.
            onLoadComplete(getDataSet().getDataSource().getAddedCount() > 0 && getDataSet().isSortable());

            getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // A long press is consumed only when the list is not all-loaded. Even then,
                    // only NAPSTER media get a remove prompt, though the press is consumed for
                    // other items too. In all-loaded mode false is returned and the press is left
                    // unhandled.
                    if (!getDataSet().isAllLoaded()) {
                        BindableItem item = (BindableItem) parent.getAdapter().getItem(position);
                        Media media = resolveMedia(item);
                        if (media != null && SourceType.getSource(media) == SourceType.NAPSTER) {
                            ContentRequests.showRemoveConfirm(media);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        onRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BindableItem item = (BindableItem) parent.getAdapter().getItem(position);

        // Disabled items ignore taps of every kind.
        if (!item.isEnabled()) {
            return;
        }

        if (item instanceof PlaylistItem) {
            final Playlist playlist = ((PlaylistItem) item).getPlaylist();
            // Playlist tracks are fetched in ranges through the playlist itself, and cancelling
            // goes to the same playlist.
            BrowseRequest request = new BrowseRequest() {
                @Override
                protected void cancelQuery(int requestId) {
                    playlist.cancel(requestId);
                }

                @Override
                protected int sendRequest(int start, int end) {
                    return playlist.retrieveTracks(this, start, end);
                }
            };

            // The new presenter is pushed before the request starts, and it reports the playlist
            // as its media.
            ViewHandlerProvider.pushView(new MediaListPresenter(request) {
                @Override
                public Media getMedia() {
                    return playlist;
                }
            });
            request.startContainerRequest(playlist);

        } else if (item instanceof ArtistItem || item instanceof AlbumItem || item instanceof BaseItem) {
            final MediaContainer mediaContainer;
            if (item instanceof ArtistItem) {
                mediaContainer = ((ArtistItem) item).getMedia();
            } else if (item instanceof AlbumItem) {
                mediaContainer = ((AlbumItem) item).getMedia();
            } else if (item instanceof BaseItem) {
                mediaContainer = ((BaseItem) item).getCurrentMedia();
            } else {
                mediaContainer = null;
            }
            // For artist, album and base items, every chunk and every cancel goes through
            // whichever server is active at the moment of that call.
            BrowseRequest request = new BrowseRequest() {
                @Override
                protected long getTimeoutMs() {
                    return 60000; // one minute
                }

                @Override
                protected int getChunkSize() {
                    // UPnP servers are browsed 20 items at a time; any other server, or none at
                    // all, uses 100.
                    MediaServerWrapper server = MediaServerManager.getActiveServer();
                    if (server != null && server.isUpnp()) {
                        return 20;
                    }
                    return 100;
                }

                @Override
                protected void cancelQuery(int requestId) {
                    MediaServerWrapper server = MediaServerManager.getActiveServer();
                    if (server != null) {
                        server.cancel(requestId);
                    }
                }

                @Override
                protected int sendRequest(int start, int end) {
                    MediaServerWrapper server = MediaServerManager.getActiveServer();
                    if (server != null) {
                        return server.browse(mediaContainer, start, end, this);
                    }
                    // With no active server, the request returns the INVALID_NULL_ARG result code
                    // instead of browsing.
                    return Status.Result.INVALID_NULL_ARG.getCode();
                }
            };

            ViewHandlerProvider.pushView(new MediaListPresenter(request) {
                @Override
                public Media getMedia() {
                    return mediaContainer;
                }

                @Override
                public void onItemStyled(BindableItem item) {
                    // Every item in the pushed list shows its end icon.
                    item.setEndIconVisible(true);
                    super.onItemStyled(item);
                }
            });

            // Albums start a container request with the album itself; artists and base items use a
            // plain range request.
            if (item instanceof AlbumItem) {
                request.startContainerRequest(mediaContainer);

            } else {
                request.startRequest();
            }

        } else if (item instanceof EntryItem) {
            Media media = ((EntryItem) item).getMedia();
            SourceType sourceType = SourceType.getSource(media);

            // The entry is prefetched first; a failure code is shown as an error and nothing
            // plays.
            int code = media.prefetch();
            if (!ErrorController.isSuccessCode(code)) {
                ErrorController.showError(ErrorController.createErrorFromCode(code));
                return;
            }

            // An entry from a known service that is currently unavailable, other than UPNP or
            // TUNEIN, goes to handleMediaAction instead of playing.
            if (sourceType != null && sourceType != SourceType.UPNP && SourceType.getServiceInfo(sourceType) != null
                    && !SourceType.getServiceInfo(sourceType).isAvailable() && sourceType != SourceType.TUNEIN) {
                handleMediaAction(media, sourceType);
                return;
            }

            StationDetailPage page = new StationDetailPage(media.getTitle());
            // Plays with the source's default flags. Tracks also get an add-to-playlist action.
            // Stations in a list that needs a header get a favorites action, which removes or adds
            // depending on whether the station is already a favourite.
            page.playNow(media, getDataSet().getDataSource().getDefaultFlags());
            if (media.isMusicTrack()) {
                page.addToPlaylist(media);
            }
            if (getDataSet().isHeaderNeeded() && Station.class.isInstance(media)) {
                if (UserUseCase.isFavourite(media)) {
                    page.removeFromFavorites(media);
                } else {
                    page.addToFavorites(media);
                }
            }
            ViewHandlerProvider.sendHostAction(page);

        } else if (item instanceof ToggleItem) {
            ToggleItem toggle = (ToggleItem) item;
            if (toggle.isEnabled()) {
                addAllToPlaylist();
            }

        } else {
            super.onItemClick(parent, view, position, id);
        }
    }

    /**
     * Queues entries from this list, up to the MediaList capacity, as one list. It then sends a
     * detail page that plays them and offers to add the same tracks to a playlist.
     */
    protected void addAllToPlaylist() {
        final MediaList list = MediaList.create();
        final ArrayList<Media> tracks = new ArrayList<>();
        // count grows with every EntryItem, playable or not, but only playable ones are appended.
        // With capacity 3 and items [playable entry, other item, unplayable entry, playable entry,
        // playable entry]: i 0 appends and count becomes 1; i 1 is skipped; i 2 makes count 2
        // without appending; i 3 appends and count becomes 3. The loop stops there with two
        // tracks.
        for (int i = 0, count = 0; count < list.getMaxCapacity() && i < getItems2().size(); i++) {
            BindableItem item = getDataSet().getItem(i);
            if (item instanceof EntryItem) {
                Media queueItem = ((EntryItem) item).getMedia();
                if (queueItem.getBoolMetadata(Media.MetadataKey.MD_PLAYABLE)) {
                    list.append(queueItem);
                    tracks.add(queueItem);
                }
                count++;
            }
        }

        Media media = getDataSet().getMedia();
        // Artist lists, and lists with no media, use the default title; other lists use their
        // media's title.
        String name = media == null || media.isArtist() ? StringResources.getString(AppResources.StringIds.defaultListTitle) : media.getTitle();
        StationDetailPage page = new StationDetailPage(name);
        page.playNow(list, getDataSet().getDataSource().getDefaultFlags());
        page.addAction(new ActionItem(StringResources.getString(AppResources.StringIds.addToPlaylist), AppResources.ColorIds2.addToPlaylistIcon) {
            @Override
            public void run() {
                // The action reuses the tracks collected above, so the playlist page receives the
                // same items as the queue.
                ViewHandlerProvider.pushView(new PlaylistAddTrackPage(null, tracks));
            }
        });
        ViewHandlerProvider.sendHostAction(page);
    }

    @Override
    public void onListScrollStateChanged() {
        super.onListScrollStateChanged();
        // Each change of scroll state starts the presenter's pending task, if one is set.
        PendingTasks.Task callback = getDataSet().getCallback();
        if (callback != null) {
            callback.start();
        }
    }

    /**
     * onAttach applies this value to the list; in this class it is always true.
     */
    public boolean isFastScrollEnabled() {
        return true;
    }

    /**
     * Returns false for a null or empty list. Otherwise it returns true unless the first visible
     * item is position 0 with its top exactly at 0. Scrolling the first row up 5 pixels gives a
     * top of -5, and so true.
     */
    public boolean isNotAtTop(AbsListView infoLoaderList) {
        boolean isNotAtTop = false;
        if (infoLoaderList != null) {
            if (infoLoaderList.getChildCount() > 0) {
                isNotAtTop = !(infoLoaderList.getFirstVisiblePosition() == 0
                        && infoLoaderList.getChildAt(0).getTop() == 0);
            }
        }
        return isNotAtTop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isNotAtTop(getListView())) {
            // While the list is scrolled away from the top, the parent is told not to intercept,
            // so the list keeps the gesture; the default interception logic still runs afterwards.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLoadComplete(boolean isSortable) {
        if (playModeButton != null) {
            // Alpha and enabled state follow isSortable. Visibility changes only when
            // isPlayModeButtonVisible returns true, which never happens in this class, so the
            // button keeps the visibility it was added with.
            ImageUtil.setActiveAlpha(playModeButton, isSortable);
            playModeButton.setEnabled(isSortable);
            if (isPlayModeButtonVisible()) {
                playModeButton.setVisibility(isSortable ? VISIBLE : INVISIBLE);
            }
        }
    }

    public boolean isPlayModeButtonVisible() {
        return false;
    }

    @Override
    public void onDetach() {
        // Clearing the listener stops presenter callbacks from reaching a detached view.
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public void onCancel() {
        playModeButton = null;
        // Removes the mode button from the layout as well as the field, so a later attach can add
        // a new one.
        removeViewById(AppResources.ViewIds.modeButton);
        super.onCancel();
    }

    private class PlayModeClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // One tap flips the all-loaded mode and keeps the icon, the title and the selection
            // mode in step with it. All-loaded mode shows the display title; the other mode shows
            // the plain title.
            MediaListPresenter dataSet = getDataSet();
            boolean newMode = !dataSet.isAllLoaded();

            dataSet.applyAllLoaded(newMode);
            playModeButton.setImageResource(newMode ? AppResources.ColorIds2.modeActive : AppResources.ColorIds2.modeInactive);
            setTitle2(newMode ? dataSet.getDisplayTitle() : dataSet.getTitle());
            dataSet.setSelectionMode(newMode);
        }
    }

}
