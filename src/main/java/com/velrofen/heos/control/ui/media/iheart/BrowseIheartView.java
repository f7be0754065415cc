/*
 * Handles taps in iHeart browse lists, choosing by the tapped item's type between a station action
 * sheet, a new paged browse page and episode playback. For genres, shows and location containers
 * it builds a ShowNotificationBase whose sendRequest fetches one page from the iHeart service. It
 * wraps that source in an IheartBrowsePage, starts the first request and then pushes the page.
 * Each handled branch returns, so only the first matching type applies, and items that match none
 * go to the base browse view. List rows show the media title with its short description as
 * subtitle.
 */
package com.velrofen.heos.control.ui.media.iheart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.MediaRequestObserver;
import com.velrelor.aios.aci.Show;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.BrowseContentView;
import com.velrofen.heos.phone.R;

import unnamed.BaseItem;
import unnamed.BindableItem;
import unnamed.IheartBrowsePage;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.GenreItem;
import unnamed.IHeartRadioSource;
import unnamed.Logger4;
import unnamed.ShowNotificationBase;
import unnamed.ServiceProvider2;
import unnamed.ShowItem;
import unnamed.StationDetailPage;
import unnamed.StationItem;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.TextInfo;
import unnamed.Tracker;
import unnamed.TrackItem;

public class BrowseIheartView extends BrowseContentView {
    public BrowseIheartView(Context context) {
        super(context);
    }

    public BrowseIheartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TextInfo createTextInfo(Media item) {
        return TextInfo.ofTitleSubtitle(item.getTitle(), item.getMetadata(Media.MetadataKey.MD_SHORT_DESC));
    }

    @Override
    public IheartBrowsePage getDataSet() {
        return (IheartBrowsePage) super.getDataSet();
    }

    /**
     * The type checks run in order, and a station item whose media is null drops through to the
     * later checks.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        final BindableItem viewItem = (BindableItem) parent.getAdapter().getItem(position);

        if (viewItem instanceof StationItem) {
            StationItem stationItem = (StationItem) viewItem;
            Media media = stationItem.getMedia();
            if (media != null) {
                Media.MetadataKey key = Media.MetadataKey.MD_TYPE;
                // Custom artist and custom track stations get their title inserted into the
                // station title format resource. Any other type, including a missing one, keeps
                // the plain media title. For example, a custom_artist media titled X yields the
                // formatted string with X in place.
                String mediaTitle = !StringUtils.areEqual(media.getMetadata(key), "custom_artist") &&
                        !StringUtils.areEqual(media.getMetadata(key), "custom_track")
                        ? media.getTitle() :
                        String.format(StringResources.getString(R.string.station_title_format), media.getTitle());

                // The detail page offers play now and add to favorites, and it is sent to the host
                // rather than pushed on the view stack.
                StationDetailPage page = new StationDetailPage(mediaTitle);
                page.playNow(media, -70000);
                page.addToFavorites(media);
                ViewHandlerProvider.sendHostAction(page);
                return;
            }
        }
        if (viewItem instanceof GenreItem) {
            GenreItem genreItem = (GenreItem) viewItem;
            Genre genre = genreItem.getGenre();
            final String title = genre.getTitle();
            final String genreId = genre.getMetadata(Media.MetadataKey.MD_ID);

            ShowNotificationBase source;
            // When the genre's shows tab is selected, the page lists the genre's shows under its
            // own header label. Otherwise it lists the genre's stations with the default label.
            if (getDataSet().isSelected(R.id.genre_shows)) {
                source = new ShowNotificationBase() {

                    @Override
                    protected String getLabel() {
                        return StringResources.getString(R.string.genre_shows_header);
                    }

                    @Override
                    protected int sendRequest(int offset, int count) {
                        // The service is looked up on every page request, so if it is absent the
                        // request returns the null-argument status code instead of calling it.
                        IHeartRadioSource service = ServiceProvider2.getIHeart();
                        if (service != null) {
                            return service.getShowsInGenre(offset, count, this, genreId);
                        }
                        return Status.Result.INVALID_NULL_ARG.getCode();
                    }
                };
            } else {
                source = new ShowNotificationBase() {

                    @Override
                    protected int sendRequest(int offset, int count) {
                        IHeartRadioSource service = ServiceProvider2.getIHeart();
                        if (service != null) {
                            return service.getStationsInGenre(offset, count, this, genreId);
                        }
                        return Status.Result.INVALID_NULL_ARG.getCode();
                    }
                };
            }

            // The anonymous page keeps the captured title and genre for its header. It marks every
            // added item with an end icon before the base handling runs.
            IheartBrowsePage page = new IheartBrowsePage(source) {
                @Override
                public String getTitle() {
                    return title;
                }

                @Override
                public Media getMedia() {
                    return genre;
                }

                @Override
                public void onItemAdded2(BindableItem item) {
                    item.setEndIconVisible(true);
                    super.onItemAdded2(item);
                }
            };

            // The first request is started before the page is pushed, so loading is already under
            // way when the page appears.
            source.startRequest();
            ViewHandlerProvider.pushView(page);
            return;

        }
        if (viewItem instanceof ShowItem) {
            ShowItem showItem = (ShowItem) viewItem;

            // A show opens a paged list of its tracks with no header, and each track row is drawn
            // with the episode layout.
            Show show = showItem.getCurrentMedia();
            final String title = show.getTitle();
            final String showId = show.getMetadata(Media.MetadataKey.MD_ID);

            ShowNotificationBase dataSource = new ShowNotificationBase() {
                @Override
                protected int sendRequest(int offset, int count) {
                    IHeartRadioSource service = ServiceProvider2.getIHeart();
                    if (service != null) {
                        return service.getTracksInShow(offset, count, this, showId);
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode();
                }
            };
            IheartBrowsePage contentPage = new IheartBrowsePage(dataSource) {
                @Override
                public Media getMedia() {
                    return show;
                }

                @Override
                protected boolean isHeaderNeeded() {
                    return false;
                }

                public boolean isPageable() {
                    return true;
                }

                @Override
                public String getTitle() {
                    return title;
                }

                @Override
                public void onItemAdded2(BindableItem item) {
                    item.setEndIconVisible(true);

                    if (item instanceof TrackItem) {
                        item.setItemCode(R.layout.episode_item);
                    }
                    super.onItemAdded2(item);
                }
            };
            dataSource.startRequest();

            ViewHandlerProvider.pushView(contentPage);
            return;
        }
        // A track is played only after its metadata is fetched. The tracker with id 8 is raised
        // here and dismissed in both the success callback and the failure callback.
        if (viewItem instanceof TrackItem) {
            TrackItem trackItem = (TrackItem) viewItem;

            Track track = trackItem.getCurrentMedia();
            Tracker.raise(new Tracker(8)
                    .setMessage(StringResources.getString(R.string.retrieving_episode)));

            // On success the original track object is played, and the fetched media supplies only
            // the detail page title.
            int code = track.retrieveMetadata(new MediaRequestObserver() {
                @Override
                public void failure(Media media, int errorCode) {
                    Tracker.dismiss(8);
                    Logger4.error("Data", "Retrieve Episode Metadata Failed");
                    ErrorMessage err = new ErrorMessage(StringResources.getString(R.string.error_episode_metadata));
                    ErrorController.showError(err);
                }

                @Override
                public void success(final Media media) {
                    Tracker.dismiss(8);
                    StationDetailPage page = new StationDetailPage(media.getTitle());
                    page.playNow(track, -70000);
                    ViewHandlerProvider.sendHostAction(page);
                }
            }, true);
            // A non-success code returned directly by the call is turned into an error and shown
            // here.
            if (!ErrorController.isSuccessCode(code)) {
                ErrorController.showError(ErrorController.createErrorWithParam(code, -70000));
            }
            return;
        }
        // Any remaining base item is treated as a location container. The container's numeric type
        // decides which location request each page load sends.
        if (viewItem instanceof BaseItem) {
            final BaseItem item = (BaseItem) viewItem;
            final MediaContainer container = item.getCurrentMedia();

            final String title = container.getTitle();
            final String containerId = container.getMetadata(Media.MetadataKey.MD_ID);

            final int containerType = container.getIntMetadata(Media.MetadataKey.MD_TYPE);

            ShowNotificationBase source = new ShowNotificationBase() {
                @Override
                protected int sendRequest(int offset, int count) {
                    IHeartRadioSource service = ServiceProvider2.getIHeart();
                    if (service != null) {
                        // The type is compared with MediaType ordinals. A city lists its stations,
                        // a state lists its cities and a country lists its locations. Any other
                        // type returns the incompatible-entry status.
                        if (containerType == Media.MediaType.MEDIA_CITY.ordinal()) {
                            return service.getStationsInCity(offset, count, this, containerId);
                        }
                        if (containerType == Media.MediaType.MEDIA_STATE.ordinal()) {
                            return service.getCitiesInState(offset, count, this, containerId);
                        }
                        if (containerType == Media.MediaType.MEDIA_COUNTRY.ordinal()) {
                            return service.getCountryLocations(offset, count, this, containerId);
                        }

                        return Status.Result.INCOMPATIBLE_ENTRY.getCode();
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode();
                }
            };

            IheartBrowsePage page = new IheartBrowsePage(source) {

                @Override
                public Media getMedia() {
                    return container;
                }

                @Override
                public String getTitle() {
                    return title;
                }

                @Override
                public void onItemAdded2(BindableItem item) {
                    item.setEndIconVisible(true);
                    super.onItemAdded2(item);
                }
            };
            source.startRequest();

            ViewHandlerProvider.pushView(page);
            return;
        }
        // Items of none of the handled kinds, including a station item whose media is null, fall
        // back to the base browse view.
        super.onItemClick(parent, view, position, rowId);

    }
}
