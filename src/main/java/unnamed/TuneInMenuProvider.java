package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Status;

import java.util.Collections;
import java.util.List;

/**
 * A TuneIn search provider (TuneInService.getMenuProvider gives the first commit's, TuneInBrowseSource,
 * which also searches podcasts and audiobooks): station search only, by name through
 * TuneInService.searchMedia, as the radio providers do (the pending SiriusXM station search offers
 * only STATION over the same searchMedia(start, count, observer, query, type) call). A fixed
 * offset or size replaces the requested page window; no results is an empty, finished list.
 */
public class TuneInMenuProvider extends MenuProvider {

    public TuneInMenuProvider(TuneInService service) {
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
        return new RangedBrowseRequest() {
            @Override
            protected int fetchRange(int start, int count) {
                ContentServiceWrapper service = getService();
                if (!(service instanceof TuneInService)) {
                    return Status.Result.INVALID_NULL_ARG.getCode();
                }
                return ((TuneInService) service).searchMedia(fixedStart != null ? fixedStart : start,
                        fixedCount != null ? fixedCount : count, this, query, mediaType);
            }

            @Override
            public void error(int code, Metadata metadata) {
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
