package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Status;

import java.util.Arrays;
import java.util.List;

/**
 * SoundCloud's search provider (SoundCloudService.getMenuProvider): searches by name through
 * SoundCloudService.searchByName (one call for every media type), like the Deezer provider. Its
 * categories are tracks, people (SoundCloud's artists are its users) and playlists. A fixed offset
 * or size replaces the requested page window; no results is an empty, finished list.
 */
public class SoundCloudMenu extends MenuProvider {

    public SoundCloudMenu(SoundCloudService service) {
        super(service);
    }

    @Override
    public List<SearchCategory> getCategories() {
        return Arrays.asList(SearchCategory.TRACK, SearchCategory.PEOPLE, SearchCategory.PLAYLIST);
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
                if (!(service instanceof SoundCloudService)) {
                    return Status.Result.INVALID_NULL_ARG.getCode();
                }
                return ((SoundCloudService) service).searchByName(fixedStart != null ? fixedStart : start,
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
