/*
 * Google Cast content source that plugs a ContentService into the app's source screens.
 * resolvePage is the entry point. Until GoogleCastAcceptPresenter reports ACCEPTED, it calls
 * stop() and asks for acceptance instead of opening a page. Once acceptance is given, it builds
 * the browse screen and starts its data source. That screen's BrowseRequest pages through results
 * by calling fetchPage, which asks the service for a media list filtered by platform alias, and it
 * cancels queries through the wrapper's cancel.
 */
package unnamed;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.AppResources.ColorIds;
import com.velrofen.heos.phone.AppResources.LayoutIds;

public class GoogleCastSource extends ContentServiceWrapper {
    public GoogleCastSource(ContentService service) {
        super(service);
    }

    @Override
    public int getErrorParam() {
        return -140000;
    }

    @Override
    public String getIdName() {
        return "GOOGLECAST";
    }

    @Override
    public Page createNowPlayingScreen() {
        return null;
    }

    @Override
    public BaseFragmentPage createBrowseScreen() {

        BrowseRequest request = new BrowseRequest() {

            @Override
            public int getDefaultFlags() { return -140000; }

            @Override
            protected void cancelQuery(int query) {
                GoogleCastSource.this.cancel(query);
            }

            @Override
            protected int sendRequest(int start, int count) {
                // The request passes itself as the observer, so results for the page come back to
                // this BrowseRequest. The int returned by get() becomes this method's result.
                return GoogleCastSource.this.fetchPage(start, count, this);
            }

            @Override
            protected BindableItem createContainerItem(MediaContainer container) {
                // Containers become plain BaseItems drawn with the media_container_item layout.
                BindableItem item = new BaseItem(container);
                item.setItemCode(LayoutIds.media_container_item);
                return item;
            }
        };

        return new GoogleCastBrowseScreen(request);
    }

    @Override
    public BaseFragmentPage createContentScreen(boolean shuffleOn) {
        return null;
    }

    @Override
    public Page resolvePage(boolean shuffleOn) {
        if (!GoogleCastAcceptPresenter.isState(GoogleCastAcceptPresenter.State.ACCEPTED)) {
            // This runs for each device known to DeviceConfigProvider. Every device with a
            // non-null cast config triggers stop() and an acceptance request for its id, so two
            // such devices mean two calls of each.
            DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
                @Override
                public void accept(DeviceConfigWrapper wrapper) {
                    if (wrapper.getCastConfig() != null) {
                        stop();
                        ((GoogleCastAcceptPresenter) ServiceLocator.get(GoogleCastAcceptPresenter.class)).requestAcceptance(wrapper.getDeviceId());
                    }
                }
            });
            // Returning null opens no page while acceptance is pending.
            return null;
        }

        // The cast relies on the browse screen being a MediaListPresenter. startRequest sets its
        // data source loading before the page is returned.
        MediaListPresenter page = (MediaListPresenter) createBrowseScreen();
        page.getDataSource().startRequest();

        return page;
    }

    public int fetchPage(int start, int count, ContentObserver observer) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        // Example: fetchPage(0, 50, obs) asks for a media list starting at position 0 with a count
        // of 50.
        params.setType(Media.MediaType.MEDIA_LIST);
        params.setFilter(ContentRequestParams.Filter.FILTER_PLATFORM_ALIAS);
        params.setStart(start);
        params.setCount(count);
        return get(params, observer);
    }

    @Override
    public SourceType createViewModel() {
        return SourceType.GOOGLECAST;
    }

    @Override
    public int getPrimaryColorRes() {
        return ColorIds.googlecast_accent;
    }

    @Override
    public int getSecondaryColorRes() {
        return ColorIds.googlecast_default;
    }

    @Override
    public ServiceSource getSource() {
        return ServiceSource.GOOGLECAST;
    }
}
