package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Status;

import java.util.Arrays;
import java.util.List;

/**
 * Napster's (and Rhapsody's) search provider (NapsterBrowseSource.getMenuProvider): searches by
 * name through ContentRequests.search, the request helper these services page with, like
 * ContentSearchProvider does for Tidal through MediaRequests.
 */
public class NapsterMenuProvider extends MenuProvider {

    public NapsterMenuProvider(ContentServiceWrapper service) {
        super(service);
    }

    @Override
    public List<SearchCategory> getCategories() {
        return Arrays.asList(SearchCategory.ARTIST, SearchCategory.ALBUM, SearchCategory.PLAYLIST, SearchCategory.TRACK);
    }

    @Override
    public BrowseRequest createSearch(final Media.MediaType mediaType, final String query, final Integer maxResults,
            final Integer startOffset) {
        final Integer fixedStart = startOffset;
        final Integer fixedCount = maxResults;
        return new PlaybackControllerBase() {
            @Override
            protected int requestItems(int startItem, int itemCount) {
                // ContentRequests is shared by the services that page through it, so the service
                // is set before each search.
                ContentRequests.setServiceRef(getService());
                // A fixed offset or size, when given, replaces the requested page window.
                return ContentRequests.search(fixedStart != null ? fixedStart : startItem,
                        fixedCount != null ? fixedCount : itemCount, this, query, mediaType);
            }

            @Override
            public void error(int code, Metadata metadata) {
                // No results is an empty, finished list rather than an error.
                if (code == Status.Result.NO_RESULTS.getCode()) {
                    clearItems();
                    complete();
                } else {
                    super.error(code, metadata);
                }
            }
        };
    }
}
