package com.velrofen.heos.control.ui.media.rdio;

import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.IndexedItemList;
import unnamed.ListFetcher;
import unnamed.ListPage;
import unnamed.Logger4;
import unnamed.MenuItem2;
import unnamed.RdioMusicService;
import unnamed.ServiceProvider2;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.Tracker;

/**
 * Home list for the Rdio service, with a browse entry that opens the listening history and an
 * entry for the single You FM station.
 */
public class RdioHome extends IndexedItemList {

    /**
     * Shown disabled until a station arrives, and only then given its title and action.
     */
    MenuItem2 youFmItem = new MenuItem2("You FM", 0);
    private MenuItem2 browseItem = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.XB), 0).setItemAction(
            new Runnable() {
                @Override
                public void run() {
                    // Fetcher for the browse page. It reports INVALID_NULL_ARG as the fetch result
                    // when no Rdio service is available.
                    ListFetcher request = new ListFetcher() {
                        @Override
                        protected int fetch(final int index, final int count) {
                            int error;
                            final RdioMusicService rdioMusicService = ServiceProvider2.getRdio();
                            if (rdioMusicService != null) {
                                error = rdioMusicService.getHistory(index, count, this);
                            } else {
                                error = Status.Result.INVALID_NULL_ARG.getCode();
                            }
                            return error;
                        }
                    };
                    ListPage page = new ListPage(request) {
                        @Override
                        public String getTitle() {
                            return StringResources.getString(StringIds.XB);
                        }
                    };
                    // The request starts before the page is pushed, so loading begins as soon as
                    // the page appears.
                    request.start();
                    ViewHandlerProvider.pushView(page);
                }
            });
    private RdioHomeListener listener;

    /**
     * The browse item is added before You FM, so it always sits at the top of the list.
     */
    public RdioHome() {
        super();
        // The station request can come back after this call. A reply that arrives before the items
        // are added only updates the You FM item and refreshes the listener.
        loadYouFmStation();
        addItem(browseItem);
        addItem(youFmItem);
        youFmItem.setEnabled(false);
    }

    /**
     * A null station leaves the You FM item disabled, but the listener is still told to refresh.
     */
    private void showStation(Station station) {
        if (station != null) {
            youFmItem.setTitle(station.getTitle());
            youFmItem.setEnabled(true);
            youFmItem.setItemAction(
                    new Runnable() {
                        @Override
                        public void run() {
                            StationDetailPage detailPage = new StationDetailPage(station.getTitle());
                            // The station is set both as media, with a fixed value of -120000, and
                            // as the station of the detail page.
                            detailPage.setMedia(station, -120000);
                            detailPage.setStation(station);
                            ViewHandlerProvider.sendHostAction(detailPage);
                        }
                    }
            );
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Asks for just the first station (index 0, count 1). With no Rdio service, nothing is
     * requested and nothing is logged.
     */
    private void loadYouFmStation() {
        int error;
        final RdioMusicService rdioMusicService = ServiceProvider2.getRdio();
        if (rdioMusicService != null) {
            error = rdioMusicService.getStations(0, 1, new ContentServiceWrapper.StationResultHandler() {
                @Override
                public void onError(int errorID) {
                    Logger4.error("Rdio", "Failed to retrieve YouFM Station. ErrorID:" + errorID);
                }

                @Override
                public void onStationReady(Station station) {
                    Tracker.track(16);
                    if (station != null) {
                        showStation(station);
                    }
                }
            });

            // A failure when submitting the request is logged here. A failure reported later
            // through onError is logged separately.
            if (!ErrorController.isSuccessCode(error)) {
                Logger4.error("Rdio", "Failed to retrieve YouFM Station. ErrorID:" + error);
            }
        }
    }

    public int getLayoutId() {
        return LayoutIds.h3;
    }

    @Override
    public RdioHomeView getView() {
        final RdioHomeView v = (RdioHomeView) getInflater().inflate(getLayoutId(), null);
        v.initViews(getLayoutId());
        return v;
    }

    public void setListener(RdioHomeListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is cleared before the parent cancel runs, so a station reply that arrives late
     * triggers no refresh.
     */
    @Override
    public void cancel() {
        listener = null;
        super.cancel();
    }

    @Override
    public String getTitle() {
        return StringResources.getString(StringIds.xn);
    }

    public interface RdioHomeListener {

        void onRefresh();
    }
}
