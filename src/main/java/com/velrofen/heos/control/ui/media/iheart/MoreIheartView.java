package com.velrofen.heos.control.ui.media.iheart;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Show;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.R;

import java.util.Locale;

import unnamed.ArtistPage;
import unnamed.BaseFragmentPage;
import unnamed.BindableItem;
import unnamed.DevicePlayer;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.IHeartRadioSource;
import unnamed.Logger4;
import unnamed.MenuItem2;
import unnamed.ShowResultLoader;
import unnamed.ContentServiceWrapper;
import unnamed.ServiceProvider2;
import unnamed.ShowInfoScreen;
import unnamed.SnackbarProvider;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.TextInfo;
import unnamed.TrackItem;
import unnamed.Tracker;
import unnamed.UserSessionManager;
import unnamed.AddToQueue;
import unnamed.Page;

/**
 * An options list for the current iHeart media whose menu rows depend on the parent media's type
 * string.
 */
public class MoreIheartView extends BaseDataListView {
    public MoreIheartView(Context context) {
        super(context);
    }

    public MoreIheartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Menu items are built once per view and reused; rebuildActions only re-adds them and changes
     * their state.
     */
    private MenuItem2 addToLibraryItem = (MenuItem2) new MenuItem2(StringResources.getString(R.string.add_to_library), 0)
            .setItemAction(this::addToLibrary2);


    private MenuItem2 favoriteItem = (MenuItem2) new MenuItem2(StringResources.getString(R.string.add_to_favorites), 0)
            .setItemAction(new Runnable() {
                @Override
                public void run() {

                    Media media = getDataSet().getParentMedia();
                    UserSessionManager.addBookmark(media);
                }
            });

    private MenuItem2 createStationItem = (MenuItem2) new MenuItem2(StringResources.getString(R.string.create_station), 0)
            .setItemAction(new Runnable() {
                @Override
                public void run() {
                    BaseFragmentPage page = new TuneStationPage();
                    page.setSourceId(getSourceId());
                    ViewHandlerProvider.pushView(page);
                }
            });

    private MenuItem2 viewShowItem = (MenuItem2) new MenuItem2(StringResources.getString(R.string.view_show), 0)
            .setItemAction(new Runnable() {
                @Override
                public void run() {
                    openAlbumShow(getDataSet().getMedia(), false);
                }
            });

    private MenuItem2 followShowItem = (MenuItem2) new MenuItem2(StringResources.getString(R.string.show_info), 0)
            .setItemAction(new Runnable() {
                @Override
                public void run() {
                    openAlbumShow(getDataSet().getMedia(), true);
                }
            });

    private MenuItem2 viewArtistItem = (MenuItem2) new MenuItem2(StringResources.getString(R.string.view_artist), 0)
            .setEndIconVisible(true)
            .setItemAction(new Runnable() {
                @Override
                public void run() {
                    // The cast assumes this menu item is only added when the current media is a
                    // track.
                    final Track track = (Track) getDataSet().getMedia();
                    if (track != null) {
                        // Spinner id 16 is stopped in onArtistReady but not in onError.
                        Tracker.raise(new Tracker(16)
                                .setMessage(StringResources.getString(R.string.retrieving_artist)));

                        int code = track.retrieveArtist(new ContentServiceWrapper.ArtistResultHandler() {
                            @Override
                            public void onError(int responseCode) {
                                ErrorController.showError(ErrorController.createErrorWithParam(responseCode, -70000));

                            }

                            @Override
                            public void onArtistReady(Artist artist) {
                                Tracker.dismiss(16);

                                // A null artist with no error means the lookup found nothing, so a
                                // not-found message is shown.
                                if (artist != null) {
                                    artist.prefetch();
                                    Logger4.error("Data", "Retrieved Artist Id :" + artist.getMetadata(Media.MetadataKey.MD_ID));

                                    BaseFragmentPage page = new ArtistPage(artist);
                                    page.setSourceId(getSourceId());
                                    ViewHandlerProvider.pushView(page);
                                } else {

                                    ErrorController.showError(new ErrorMessage(StringResources.getString(R.string.error_artist_not_found)));
                                }
                            }

                        });
                        // A failed start code means no callback follows, so the error is reported
                        // right away.
                        if (!ErrorController.isSuccessCode(code)) {
                            ErrorController.showError(ErrorController.createErrorWithParam(code, -70000));
                        }
                    }
                }
            });


    private MenuItem2 stationMenuItem =
            (MenuItem2) new MenuItem2(StringResources.getString(R.string.station_options), 0)
                    .setItemAction(new Runnable() {
                        @Override
                        public void run() {
                            Media media = getDataSet().getMedia();
                            String title = String.format(StringResources.getString(R.string.station_title_format), media.getTitle());
                            StationDetailPage page = new StationDetailPage(title);

                            String label = StringResources.getString(R.string.play_now);
                            // Each action resolves the media to a Station and then either plays it
                            // now or bookmarks it.
                            page.addAction(new IHeartRadioSource.StationPlayTask(label, media) {
                                @Override
                                public void onStation(Station media) {
                                    AddToQueue.addToQueue(media, DevicePlayer.AddAction.PLAY_NOW, -70000);
                                }
                            });
                            label = StringResources.getString(R.string.add_station_to_favorites);
                            page.addAction(new IHeartRadioSource.StationPlayTask(label, media) {
                                @Override
                                public void onStation(Station media) {
                                    UserSessionManager.addBookmark(media);
                                }
                            });
                            ViewHandlerProvider.sendHostAction(page);
                        }
                    });

    /**
     * Adds menu rows by parent type: custom artist or track, custom talk, any other type, or no
     * parent (show actions only).
     */
    private void rebuildActions() {
        Media parent = getDataSet().getParentMedia();
        if (parent != null) {
            String type = parent.getMetadata(Media.MetadataKey.MD_TYPE);
            if (StringUtils.areEqual(type, "custom_artist") || StringUtils.areEqual(type, "custom_track")) {
                addItem(stationMenuItem);
                addItem(addToLibraryItem);
                favoriteItem.setBackgroundRes(R.drawable.favorite_item_background);
                addItem(favoriteItem);
                addItem(createStationItem);
                // A station gives no artist to look up, so View Artist is left out.
                if (!getDataSet().getMedia().isStation()) {
                    addItem(viewArtistItem);
                    viewArtistItem.setEnabled(true);
                }
            } else if (StringUtils.areEqual(type, "custom_talk")) {
                addItem(addToLibraryItem);
                favoriteItem.setBackgroundRes(R.drawable.favorite_item_background);
                addItem(favoriteItem);
                addItem(viewShowItem);
                addItem(followShowItem);
            } else {
                // Enabled first and disabled again below when feedback is off, so state from an
                // earlier rebuild does not carry over.
                viewArtistItem.setEnabled(true);
                addItem(addToLibraryItem);
                favoriteItem.setBackgroundRes(R.drawable.favorite_item_background);
                addItem(favoriteItem);
                addItem(viewArtistItem);

                if (!getDataSet().getMedia().getBoolMetadata(Media.MetadataKey.MD_ALLOW_FEEDBACK)) {
                    viewArtistItem.setEnabled(false);
                }
            }
        } else {

            addItem(viewShowItem);
            addItem(followShowItem);
        }
        // Refreshes so the rows just added are shown.
        onRefresh();
    }

    @Override
    protected boolean isVerticalLayout() {
        return true;
    }

    @Override
    public void onDetach() {
        // Clearing items on detach keeps the reused menu items from being added twice on the next
        // setPage.
        clearItems();
        super.onDetach();
    }

    private void addToLibrary2() {
        final Media media = getDataSet().getParentMedia();
        IHeartRadioSource service = ServiceProvider2.getIHeart();
        if (service != null) {
            service.addToLibrary4(media);
        } else {
            Logger4.error("iheartradio", String.format(Locale.US, "addToLibrary(%s) failed, service=null", media));
        }
    }

    /**
     * follow true opens the show info screen; false opens the show's episode list.
     */
    private void openAlbumShow(Media media, final boolean follow) {
        IHeartRadioSource service = ServiceProvider2.getIHeart();
        // A missing media or service shows an error without starting the spinner.
        if (media == null || service == null) {
            ErrorController.showError(new ErrorMessage(StringResources.getString(R.string.error_show_unavailable)));
            return;
        }

        Tracker.raise(new Tracker(16)
                .setMessage(StringResources.getString(R.string.retrieving_show)));

        // The show is looked up by the media's album id.
        int status = service.getShowById(media.getMetadata(Media.MetadataKey.MD_ALBUM_ID), new ContentServiceWrapper.ShowResultHandler() {
            @Override
            public void onError(int responseCode) {
                ErrorController.showError(ErrorController.createErrorWithParam(responseCode, -70000));
            }

            @Override
            public void onShowReady(Show show) {
                Tracker.dismiss(16);

                if (show != null) {
                    show.prefetch();
                    Logger4.error("Data", "Retrieved Show Id :" + show.getMetadata(Media.MetadataKey.MD_ID));

                    if (follow) {
                        BaseFragmentPage page = new ShowInfoScreen(show);
                        page.setSourceId(getSourceId());
                        ViewHandlerProvider.pushView(page);
                    } else {
                        MediaListPresenter page = createShowTarget(show);
                        page.setSourceId(getSourceId());
                        page.getDataSource().startRequest();
                        ViewHandlerProvider.pushView(page);
                    }
                } else {
                    SnackbarProvider.showInfo(StringResources.getString(R.string.show_not_found));
                }
            }
        });
        // A non-success status means the lookup never started, so no callback will report it.
        if (!ErrorController.isSuccessCode(status)) {
            ErrorController.showError(ErrorController.createErrorWithParam(status, -70000));
        }
    }

    /**
     * Builds a paged episode list for a show, using the episode layout for track rows.
     */
    private MediaListPresenter createShowTarget(Show show) {
        final String showId = show.getMetadata(Media.MetadataKey.MD_ID);
        final String showTitle = show.getTitle();

        ShowResultLoader dataSource = new ShowResultLoader() {
            @Override
            protected int loadPage(int offset, int count) {
                IHeartRadioSource service = ServiceProvider2.getIHeart();
                if (service != null) {
                    return service.getTracksInShow(offset, count, this, showId);
                }
                return Status.Result.INVALID_NULL_ARG.getCode();
            }
        };
        return new MediaListPresenter(dataSource) {
            @Override
            public Media getMedia() {
                return show;
            }

            @Override
            protected boolean isHeaderNeeded() {
                return false;
            }

            @Override
            public boolean isTrackList() {
                return true;
            }

            @Override
            public String getTitle() {
                return showTitle;
            }

            @Override
            public void onItemStyled(BindableItem item) {
                if (item instanceof TrackItem) {
                    item.setItemCode(R.layout.episode_item);
                }
                super.onItemStyled(item);
            }
        };
    }

    @Override
    public MediaListPresenter getDataSet() {
        return (MediaListPresenter) super.getDataSet();
    }

    /**
     * These fields keep values between calls, so branches that leave artistText or trackText unset
     * reuse values from an earlier call.
     */
    String primaryText = "";
    String secondaryText = "";
    String artistText = "";
    String trackText = "";

    /**
     * The row text is taken from the data set's parent and current media; the item argument is not
     * used.
     */
    @Override
    protected TextInfo createTextInfo(Media item) {
        final Media parent = getDataSet().getParentMedia();
        final Media media = getDataSet().getMedia();
        if (parent != null) {
            Media.MetadataKey key = Media.MetadataKey.MD_TYPE;
            if (StringUtils.areEqual(parent.getMetadata(key), "custom_artist") ||
                    StringUtils.areEqual(parent.getMetadata(key), "custom_track")) {
                primaryText = media.getArtistName();
                secondaryText = media.getTitle();

            } else if (StringUtils.areEqual(parent.getMetadata(key), "custom_talk")) {
                primaryText = parent.getTitle();
                secondaryText = media.getMetadata(Media.MetadataKey.MD_SHORT_DESC);

            } else if (media.getBoolMetadata(Media.MetadataKey.MD_ALLOW_FEEDBACK)) {
                primaryText = parent.getAlbumName();
                secondaryText = parent.getMetadata(Media.MetadataKey.MD_DESC);
                artistText = media.getArtistName();
                trackText = media.getTitle();
            } else {
                primaryText = parent.getAlbumName();
                secondaryText = parent.getMetadata(Media.MetadataKey.MD_DESC);
            }
        } else {
            primaryText = media.getAlbumName();
            secondaryText = media.getMetadata(Media.MetadataKey.MD_SHORT_DESC);
        }
        // All four text fields appear only for live parents that allow feedback; every other case
        // shows title and subtitle.
        if (parent != null &&
                StringUtils.areEqual(parent.getMetadata(Media.MetadataKey.MD_TYPE), "live") &&
                media.getBoolMetadata(Media.MetadataKey.MD_ALLOW_FEEDBACK)) {

            return TextInfo.ofFull(primaryText, secondaryText, artistText, trackText);
        } else {
            return TextInfo.ofTitleSubtitle(primaryText, secondaryText);
        }
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // Actions are rebuilt after the page is set, because they read the new data set.
        rebuildActions();
    }

    @Override
    public void initViews(int hash) {
        super.initViews(hash);
        addMenuButton();
    }
}
