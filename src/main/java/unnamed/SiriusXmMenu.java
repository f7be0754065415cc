package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Status;

import java.util.Collections;
import java.util.List;

/**
 * A SiriusXM search provider (SiriusXmSource.getMenuProvider gives the first commit's,
 * StationSearchProvider): SiriusXM plays channels, so it searches stations, by name, through
 * SiriusXmSource.searchMedia.
 */
public class SiriusXmMenu extends MenuProvider {

    public SiriusXmMenu(SiriusXmSource service) {
        super(service);
    }

    @Override
    public List<SearchCategory> getCategories() {
        return Collections.singletonList(SearchCategory.STATION);
    }

    @Override
    public BrowseRequest createSearch(final Media.MediaType mediaType, final String query, final Integer maxResults,
            final Integer startOffset) {
        // Copied to locals: inside the request, startOffset names BrowseRequest's own field.
        final Integer fixedStart = startOffset;
        final Integer fixedCount = maxResults;
        return new BrowseRequest() {
            @Override
            protected int sendRequest(int start, int count) {
                // The service is looked up for each page; without it the search cannot start.
                SiriusXmSource sirius = ServiceProvider2.getSirius();
                if (sirius == null) {
                    return Status.Result.INVALID_NULL_ARG.getCode();
                }
                // A fixed offset or size, when given, replaces the requested page window.
                return sirius.searchMedia(fixedStart != null ? fixedStart : start,
                        fixedCount != null ? fixedCount : count, this, query, mediaType);
            }

            @Override
            protected void cancelQuery(int tag) {
                ContentServiceWrapper service = ServiceProvider2.getSirius();
                if (service != null) {
                    service.cancel(tag);
                }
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
