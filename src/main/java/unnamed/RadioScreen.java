/*
 * Builds a menu screen with three entries: top stations, artist stations and library playlists.
 * When an entry is run, it creates an anonymous PlaybackControllerBase request that fetches pages
 * through RadioBrowse. It wraps that request in a MediaListPresenter that has a fixed title and no
 * media, and pushes the presenter through ViewHandlerProvider. The entries are field initialisers,
 * so they already exist when the constructor adds them. getView inflates the radio layout and
 * initialises it with the same layout id.
 */
package unnamed;

import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.control.ui.media.rhapsody.RadioView;
import com.velrofen.heos.phone.AppResources;

public class RadioScreen extends IndexedItemList {
    /**
     * The top stations entry starts its request first and only then pushes the list view.
     */
    private MenuItem2 firstSection = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.radio_top_stations), 0).setEndIconVisible(true).setItemAction(new Runnable() {
        @Override
        public void run() {
            // The anonymous subclass supplies only requestItems; the rest of the request lifecycle
            // is inherited.
            BrowseRequest request = new PlaybackControllerBase() {
                @Override
                protected int requestItems(int offset, int count) {
                    // The offset and count come from the paging request, and RadioBrowse's return
                    // value is handed back unchanged.
                    return RadioBrowse.requestTopStations(offset, count, this);
                }
            };
            MediaListPresenter mediaListItem = new MediaListPresenter(request) {
                @Override
                public Media getMedia() {
                    return null;
                }

                @Override
                public String getTitle() {
                    return StringResources.getString(AppResources.StringIds.radio_top_stations);
                }
            };
            request.startRequest();
            ViewHandlerProvider.pushView(mediaListItem);
        }
    });
    /**
     * Besides paging artist stations, the artist stations entry reacts to each artist the request
     * delivers by fetching that artist's station.
     */
    private MenuItem2 secondSection = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.radio_artist_stations), 0).setEndIconVisible(true).setItemAction(new Runnable() {
        @Override
        public void run() {
            BrowseRequest request = new PlaybackControllerBase() {
                @Override
                protected int requestItems(int offset, int count) {
                    return RadioBrowse.requestArtistStations(offset, count, this);
                }

                @Override
                public void addArtist(Artist artist) {
                    // Artists that arrive after the request is no longer active are dropped, so no
                    // follow-up query is issued for them.
                    if (!isActive()) {
                        return;
                    }
                    // Each artist gets a one-item fetch at offset 0 with count 1, reusing this
                    // request as the receiver.
                    RadioBrowse.requestArtistStation(0, 1, this, artist);
                }
            };
            request.startRequest();
            MediaListPresenter mediaListItem = new MediaListPresenter(request) {
                @Override
                public Media getMedia() {
                    return null;
                }

                @Override
                public String getTitle() {
                    return StringResources.getString(AppResources.StringIds.radio_artist_stations);
                }

                @Override
                public void onItemStyled(BindableItem bindableItem) {
                    // Only station rows switch to the station_row layout, and the base styling
                    // still runs afterwards for every item.
                    if (bindableItem instanceof StationItem) {
                        bindableItem.setLayoutId(AppResources.LayoutIds.station_row);
                    }
                    super.onItemStyled(bindableItem);
                }
            };
            // Limits this request to at most 20 items.
            request.setMaxItems(20);
            ViewHandlerProvider.pushView(mediaListItem);
        }
    });
    /**
     * The library playlists entry marks the playlists selection on its list before starting the
     * request.
     */
    private MenuItem2 thirdSection = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.library_playlists), 0).setEndIconVisible(true).setItemAction(new Runnable() {
        @Override
        public void run() {
            BrowseRequest request = new PlaybackControllerBase() {
                @Override
                protected int requestItems(int offset, int count) {
                    // Null is passed as the final RadioBrowse argument for this listing.
                    return RadioBrowse.requestLibraryPlaylists(offset, count, this, null);
                }
            };
            IndexedItemList itemList = new MediaListPresenter(request) {
                @Override
                public Media getMedia() {
                    return null;
                }

                @Override
                public String getTitle() {
                    return StringResources.getString(AppResources.StringIds.library_playlists);
                }

                @Override
                public void onItemStyled(BindableItem bindableItem) {
                    // Every playlist row shows its end icon before the base styling runs.
                    bindableItem.setEndIconVisible(true);
                    super.onItemStyled(bindableItem);
                }
            };
            itemList.markSelected(AppResources.ViewIds.playlists_selection);
            request.startRequest();
            ViewHandlerProvider.pushView(itemList);
        }
    });

    /**
     * The entries are added in the order top stations, artist stations, playlists.
     */
    public RadioScreen() {
        addItem(this.firstSection);
        addItem(this.secondSection);
        addItem(this.thirdSection);
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.radio_view;
    }

    @Override
    public RadioView getView() {
        // Inflates without a parent, then hands the same layout id to initViews before returning
        // the view.
        RadioView radioView = (RadioView) createLayoutInflater().inflate(getLayoutId(), null);
        radioView.initViews(getLayoutId());
        return radioView;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.radio);
    }
}
