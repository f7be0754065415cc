package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Status;

import java.util.Arrays;
import java.util.List;

/**
 * Deezer's search provider (DeezerContentService.getMenuProvider): searches by name through
 * DeezerContentService.searchByName, like the Qobuz provider (StationSearchHandler) does for Qobuz.
 */
public class DeezerMenuProvider extends MenuProvider {

    public DeezerMenuProvider(DeezerContentService service) {
        super(service);
    }

    @Override
    public List<SearchCategory> getCategories() {
        return Arrays.asList(SearchCategory.TRACK, SearchCategory.ARTIST, SearchCategory.ALBUM, SearchCategory.PLAYLIST);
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
                if (!(service instanceof DeezerContentService)) {
                    return Status.Result.INVALID_NULL_ARG.getCode();
                }
                // A fixed offset or size, when given, replaces the requested page window.
                return ((DeezerContentService) service).searchByName(fixedStart != null ? fixedStart : start,
                        fixedCount != null ? fixedCount : count, this, query, mediaType);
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
