/*
 * Browses a music service's catalog and routes each tap by row type. Toggles, media entries and
 * tracks open an action sheet. Artists, albums, genres and playlists push new pages whose
 * BrowseMediaItemFactory requests results in pages from JukeSource. Other rows go to
 * BrowseContentView. The data set's browse_flag and queue_flag selections are copied onto each new
 * page. Before a sheet is sent, if the service needs a prompt the user has not dismissed, each
 * AddToQueue action gets a PromptDialog as its pending action.
 */
package com.velrofen.heos.control.ui.media.juke;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaList;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.BrowseContentView;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.AppResources;

import java.util.Iterator;

import unnamed.ActionItem;
import unnamed.AddToQueue;
import unnamed.AlbumItem;
import unnamed.AlbumTracksPage;
import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.AppContext;
import unnamed.AppPreferences;
import unnamed.ArtistItem;
import unnamed.ArtistPage;
import unnamed.BrowseMediaItemFactory;
import unnamed.ContentCategory;
import unnamed.ContentServiceWrapper;
import unnamed.EntryItem;
import unnamed.ErrorController;
import unnamed.EventBuilder;
import unnamed.GenreItem;
import unnamed.IndexedItemList;
import unnamed.ItemListScreen;
import unnamed.BindableItem;
import unnamed.ItemNode;
import unnamed.JukeSource;
import unnamed.MediaActionEvent;
import unnamed.MediaEntryItem;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.ToggleItem;
import unnamed.PlaylistEditPage;
import unnamed.PlaylistItem;
import unnamed.ServiceProvider2;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.TrackItem;
import unnamed.Tracker;
import unnamed.UserSessionManager;

public class BrowseJukeView extends BrowseContentView {
    public BrowseJukeView(Context context) {
        super(context);
    }

    @Override
    public MediaListPresenter getDataSet() {
        // Every page shown here is read as a MediaListPresenter, and flags and load state are
        // queried through it.
        return (MediaListPresenter) super.getDataSet();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
    }

    /**
     * Static entry point that lets the playlist callback in onItemClick open the fetched playlist
     * through this view.
     */
    static PlaylistBrowseView openPlaylist(BrowseJukeView view, Playlist playlist, boolean isBrowse, boolean isQueue) {
        return view.openPlaylistPage(playlist, isBrowse, isQueue);
    }

    /**
     * A filter tab runs a ContentLauncher, which lists the genre's albums with the given filter.
     * The plain albums tab passes a null filter.
     */
    private MenuItem2 createFilterTab(String genreId, int titleId, int iconId, ContentRequestParams.Filter filter) {
        return (MenuItem2) new MenuItem2(StringResources.getString(titleId), iconId).setItemAction(new ContentLauncher(this, filter, genreId, titleId));
    }

    /**
     * The browse tab builds its page inline and requests the genre's tracks instead of albums.
     */
    private MenuItem2 createBrowseTab(String genreId, int titleId, int iconId) {
        return (MenuItem2) new MenuItem2(StringResources.getString(titleId), iconId).setItemAction(new Runnable() {
            @Override
            public void run() {
                BrowseMediaItemFactory factory = new BrowseMediaItemFactory() {
                    @Override
                    protected int sendRequest(int index, int count) {
                        JukeSource source = ServiceProvider2.getJuke();
                        // With no service available, the request returns the INVALID_NULL_ARG code
                        // instead of throwing.
                        return source != null ? source.getGenreTracks(index, count, getNextRef(), this, genreId) : Status.Result.INVALID_NULL_ARG.getCode();
                    }
                };
                MediaListPresenter page = new MediaListPresenter(factory) {
                    @Override
                    public String getTitle() {
                        return StringResources.getString(titleId);
                    }

                    @Override
                    protected String getSectionKey(BindableItem item) {
                        // Returning null for every row gives the track list no section keys.
                        return null;
                    }
                };
                // The request starts before the page is pushed, the same order every page built in
                // this class follows.
                factory.startRequest();
                ViewHandlerProvider.pushView(page);
            }
        });
    }

    /**
     * Builds and pushes a page of the playlist's tracks, copies the mode flags and source id onto
     * it, and returns it to the caller.
     */
    private PlaylistBrowseView openPlaylistPage(Playlist playlist, boolean isBrowse, boolean isQueue) {
        BrowseMediaItemFactory factory = new BrowseMediaItemFactory() {
            @Override
            protected int sendRequest(int index, int count) {
                JukeSource source = ServiceProvider2.getJuke();
                // The final argument is always false here, while the album path in onItemClick
                // passes its allTracks flag.
                return source != null ? source.getContainerTracks(index, count, getNextRef(), this, playlist, false) : Status.Result.INVALID_NULL_ARG.getCode();
            }

            @Override
            protected boolean isPartialAllowed() {
                // Playlist and album pages both turn partial results off.
                return false;
            }
        };
        PlaylistBrowseView page = new PlaylistBrowseView(factory, playlist) {
            @Override
            public Media getMedia() {
                return playlist;
            }

            @Override
            public String getTitle() {
                return playlist.getTitle();
            }
        };
        // isQueue sets queue_flag and isBrowse sets browse_flag. Callers pass allTracks, read from
        // browse_flag, as isBrowse and allItems, read from queue_flag, as isQueue.
        if (isQueue) {
            page.markSelected(AppResources.ViewIds.queue_flag);
        }
        if (isBrowse) {
            page.markSelected(AppResources.ViewIds.browse_flag);
        }
        // The new page inherits this view's source id, as artist and album pages do.
        page.setSourceId(getSourceId());
        factory.startRequest();
        ViewHandlerProvider.pushView(page);
        return page;
    }

    /**
     * A null media builds a play-all sheet from the listed entries. A non-null media builds a
     * sheet for that one item.
     */
    private void showMediaActionSheet(Media media) {
        final boolean allItems;
        boolean addQueueButton = true;
        int entryCount = 0;
        if (media == null) {
            allItems = true;
        } else {
            allItems = false;
        }
        // A play-all sheet uses the play_all string as its title; a single-item sheet uses the
        // item's title.
        StationDetailPage menuView = new StationDetailPage(allItems ? StringResources.getString(AppResources.StringIds.play_all) : media.getTitle());
        if (allItems) {
            MediaList mediaList = MediaList.create();
            int row = 0;
            // At most getMaxCapacity entries are counted; entryCount counts entry rows, playable or not,
            // while row walks every row, so non-entry rows do not use up capacity.
            while (entryCount < mediaList.getMaxCapacity() && row < getItems2().size()) {
                // Rows are read through the data set while the bound comes from getItems2, so both
                // must describe the same rows.
                BindableItem item = getDataSet().getItem(row);
                if (item instanceof EntryItem) {
                    Media dataMedia = ((EntryItem) item).getEntryMedia();
                    // A non-playable entry is skipped but still counted. With capacity 3 and rows
                    // playable entry, header, unplayable entry, playable entry, two media are
                    // appended and the loop stops after the third entry.
                    if (dataMedia.getBoolMetadata(Media.MetadataKey.MD_PLAYABLE)) {
                        mediaList.append(dataMedia);
                    }
                    entryCount++;
                }
                row++;
            }
            menuView.playNow(mediaList, -160000);
        } else {
            menuView.playNow(media, -160000);
            // A station gets a bookmark action in place of More, checked both by its flag and by
            // its class.
            if (media.isStation() || Station.class.isInstance(media)) {
                addQueueButton = false;
            }
            if (addQueueButton) {
                menuView.addAction(new ActionItem(StringResources.getString(AppResources.StringIds.more)) {
                    @Override
                    public void run() {
                        Analytics.logEventWithParams(ContentCategory.MEDIA_ACTION_SHEET, new MediaActionEvent(MediaActionEvent.MediaActionType.More));
                        Analytics.logEventWithParams(ContentCategory.UI_ACTION, new EventBuilder().setScreen(AnalyticsScreen.screenUIHome).setCategory("Media Action Sheet").setAction("More"));
                        // The all_tracks_flag is read when More is tapped, not when the sheet is
                        // built, and it is passed on to the track menu.
                        boolean allTracks = BrowseJukeView.this.getDataSet().isSelected(AppResources.ViewIds.all_tracks_flag);
                        TrackMenuView trackMenu = new TrackMenuView(media, null, allTracks);
                        if (allTracks) {
                            trackMenu.markSelected(AppResources.ViewIds.all_tracks_flag);
                        }
                        ViewHandlerProvider.pushView(trackMenu);
                    }
                });
            } else {
                menuView.addAction(new ActionItem(StringResources.getString(AppResources.StringIds.add_bookmark)) {
                    @Override
                    public void run() {
                        UserSessionManager.addBookmark(media);
                    }
                });
            }
        }
        ContentServiceWrapper juke = ServiceProvider2.getJuke();
        // The prompt is attached only when a service exists, asks for a prompt, and the user has
        // not chosen to hide it.
        if (juke != null && juke.isPromptRequired() && !AppPreferences.isPromptDismissed()) {
            PromptDialog dialog = new PromptDialog();
            // Only AddToQueue actions get the dialog; other actions, such as the bookmark, run
            // without it.
            Iterator it = menuView.getActions().iterator();
            while (it.hasNext()) {
                ActionItem action = (ActionItem) it.next();
                if (action instanceof AddToQueue) {
                    ((AddToQueue) action).setPendingAction(dialog);
                }
            }
        }
        ViewHandlerProvider.sendHostAction(menuView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BindableItem item = (BindableItem) parent.getAdapter().getItem(position);
        // The local names cross over: allTracks comes from browse_flag, and allItems comes from
        // queue_flag.
        final boolean allTracks = getDataSet().isSelected(AppResources.ViewIds.browse_flag);
        final boolean allItems = getDataSet().isSelected(AppResources.ViewIds.queue_flag);
        if (item instanceof ToggleItem) {
            // A disabled toggle row ignores the tap.
            if (item.isEnabled()) {
                showMediaActionSheet(null);
            }
        } else if (item instanceof MediaEntryItem) {
            showMediaActionSheet(((MediaEntryItem) item).getMedia());
        } else if (!(item instanceof TrackItem)) {
            if (item instanceof ArtistItem) {
                Artist artist = ((ArtistItem) item).getArtist();
                ArtistPage artistView = new ArtistPage(artist);
                artistView.setSourceId(getSourceId());
                if (allTracks) {
                    artistView.markSelected(AppResources.ViewIds.browse_flag);
                }
                ViewHandlerProvider.pushView(artistView);
            } else if (item instanceof AlbumItem) {
                // An album opens only while the current list is not fully loaded; otherwise the
                // tap does nothing.
                if (!getDataSet().isAllLoaded()) {
                    final Album album = ((AlbumItem) item).getAlbum();
                    BrowseMediaItemFactory factory = new BrowseMediaItemFactory() {
                        @Override
                        protected int sendRequest(int index, int count) {
                            JukeSource source = ServiceProvider2.getJuke();
                            // Album requests pass allTracks through, unlike playlist requests.
                            return source != null ? source.getContainerTracks(index, count, getNextRef(), this, album, allTracks) : Status.Result.INVALID_NULL_ARG.getCode();
                        }

                        @Override
                        protected boolean isPartialAllowed() {
                            return false;
                        }

                        @Override
                        public BindableItem createTrackItem(Track track) {
                            BindableItem userItemNode = new TrackItem(track);
                            // Each track row uses the track_item layout.
                            userItemNode.setItemCode(AppResources.LayoutIds.track_item);
                            return userItemNode;
                        }
                    };
                    AlbumTracksPage page = new AlbumTracksPage(factory, album) {
                        @Override
                        protected String getHeaderOverride() {
                            // The album header shows only in browse mode, and the page gets an
                            // empty header otherwise.
                            return allTracks ? StringResources.getString(AppResources.StringIds.album_header) : "";
                        }

                        @Override
                        public void onItemAdded(BindableItem item) {
                            // Every row added to the album page is made selectable before the base
                            // handling runs.
                            item.setSelectable(true);
                            super.onItemAdded(item);
                        }
                    };
                    if (allTracks) {
                        page.markSelected(AppResources.ViewIds.browse_flag);
                    }
                    page.setSourceId(getSourceId());
                    factory.startRequest();
                    ViewHandlerProvider.pushView(page);
                }
            } else if (item instanceof GenreItem) {
                final Genre genre = ((GenreItem) item).getGenre();
                // The genre's ID is shared by three tabs: picks and albums go through
                // ContentLauncher, and tracks go through the browse tab.
                final String genreId = genre.getMetadata(Media.MetadataKey.MD_ID);
                IndexedItemList genrePage = new ItemListScreen() {
                    @Override
                    public String getTitle() {
                        return genre.getTitle();
                    }
                };
                genrePage.getItems().add(createFilterTab(genreId, AppResources.StringIds.genre_picks, AppResources.ColorIds2.album_icon, ContentRequestParams.Filter.FILTER_PICKS));
                genrePage.getItems().add(createFilterTab(genreId, AppResources.StringIds.genre_albums, AppResources.ColorIds2.album_icon, null));
                genrePage.getItems().add(createBrowseTab(genreId, AppResources.StringIds.genre_tracks, AppResources.ColorIds2.track_icon));
                ViewHandlerProvider.pushView(genrePage);
            } else if (!(item instanceof PlaylistItem)) {
                super.onItemClick(parent, view, position, id);
            } else {
                Playlist playlist = ((PlaylistItem) item).getPlaylist();
                // In queue mode with a fully loaded list, the editor opens only for a row whose
                // leading icon shows and whose playlist is not null.
                if (allItems && getDataSet().isAllLoaded()) {
                    if (item.isLeadingIconVisible() && playlist != null) {
                        ViewHandlerProvider.pushView(new PlaylistEditPage(playlist));
                    }
                } else if (!allItems && !allTracks || getDataSet().isAllLoaded()) {
                    boolean isEdit = getDataSet().isAllLoaded();
                    if (!isEdit) {
                        openPlaylistPage(playlist, allTracks, allItems);
                    }
                } else {
                    ContentServiceWrapper.PlaylistResultHandler callback = new ContentServiceWrapper.PlaylistResultHandler() {
                        @Override
                        public void onError(int result) {
                            ErrorController.showError(ErrorController.createErrorWithParam(result, -160000));
                        }

                        @Override
                        public void onPlaylistReady(Playlist playlist) {
                            // The loading indicator with id 16 is dismissed when the playlist
                            // arrives, before the page opens.
                            Tracker.dismiss(16);
                            if (playlist != null) {
                                BrowseJukeView.openPlaylist(BrowseJukeView.this, playlist, allTracks, allItems);
                            }
                        }
                    };
                    // The loading indicator is shown before the request, so a slow answer still
                    // shows progress.
                    Tracker tracker = new Tracker(16).setMessage(StringResources.getString(AppResources.StringIds.loading));
                    Tracker.show(tracker);
                    JukeSource juke = ServiceProvider2.getJuke();
                    int result = juke != null ? juke.getPlaylistById(callback, playlist.getMetadata(Media.MetadataKey.MD_ID), allItems) : Status.Result.INVALID_NULL_ARG.getCode();
                    // A failure code returned at once is shown here; success leaves the result to
                    // the callback.
                    if (!ErrorController.isSuccess(result)) {
                        ErrorController.showError(ErrorController.createErrorWithParam(result, -160000));
                    }
                }
            }
        } else if (!getDataSet().isAllLoaded()) {
            // A track opens its action sheet only while the list is not fully loaded.
            showMediaActionSheet(((TrackItem) item).getTrack());
        }
    }

    public BrowseJukeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pending action attached to AddToQueue actions. It always reports ready, and execute shows a
     * three-button prompt before the add continues or stops.
     */
    private class PromptDialog implements AddToQueue.PendingAction {
        /**
         * The continue and don't-show buttons call proceed on this field, so it must be set before
         * either is tapped.
         */
        public AddToQueue.Continuation callback;

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void setContinuation(AddToQueue.Continuation callback) {
            this.callback = callback;
        }

        @Override
        public void execute() {
            final Dialog dlg = new Dialog(AppContext.getContext());
            // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog has no title bar.
            dlg.requestWindowFeature(1);
            dlg.setContentView(AppResources.LayoutIds.prompt_dialog);
            TextView localTvBody = dlg.findViewById(AppResources.ViewIds.prompt_body);
            ContentServiceWrapper content = ServiceProvider2.getJuke();
            // Prompt type 1 swaps in the alternate body text; any other type keeps the layout's
            // text.
            if (content != null && content.getPromptType() == 1) {
                localTvBody.setText(StringResources.getString(AppResources.StringIds.prompt_body_alt));
            }
            ((TextView) dlg.findViewById(AppResources.ViewIds.prompt_open_home)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                    // Opening the home page drops the continuation without calling proceed, so the
                    // pending add never continues.
                    PromptDialog.this.callback = null;
                    ContentServiceWrapper juke = ServiceProvider2.getJuke();
                    if (juke != null) {
                        String url = juke.getHomeUrl();
                        if (StringUtils.isEmpty(url)) {
                            // An empty home URL from the service falls back to the
                            // default_home_url string before an ACTION_VIEW intent opens it.
                            url = StringResources.getString(AppResources.StringIds.default_home_url);
                        }
                        Intent remoteIntent = new Intent("android.intent.action.VIEW");
                        remoteIntent.setData(Uri.parse(url));
                        ViewHandlerProvider.dispatchIntent(remoteIntent);
                    }
                }
            });
            ((TextView) dlg.findViewById(AppResources.ViewIds.prompt_dont_show)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                    // Storing the dismissal makes later sheets skip the prompt, and the current
                    // add still proceeds.
                    AppPreferences.setPromptDismissed(true);
                    PromptDialog.this.callback.proceed();
                    PromptDialog.this.callback = null;
                }
            });
            ((TextView) dlg.findViewById(AppResources.ViewIds.prompt_continue)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                    // Continue lets this add proceed without storing anything, so the next sheet
                    // prompts again.
                    PromptDialog.this.callback.proceed();
                    PromptDialog.this.callback = null;
                }
            });
            dlg.show();
        }
    }
}
