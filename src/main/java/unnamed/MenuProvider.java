package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;

import java.util.List;

/**
 * A music service's search provider (ContentServiceWrapper.getMenuProvider): it names the result
 * categories the service can search and builds, for one category and query, the paged
 * BrowseRequest that runs the search on that service.
 *
 * <p>Not androidx.core.view.MenuProvider: every caller treats MenuProvider as this per-service base
 * (StationSearchHandler, ContentSearchProvider, MusicBrowseDataSource ...).
 */
public abstract class MenuProvider {

    private final ContentServiceWrapper service;

    public MenuProvider(ContentServiceWrapper service) {
        this.service = service;
    }

    /** The service the searches run on. */
    public ContentServiceWrapper getService() {
        return service;
    }

    /** Same as getService(); the Kotlin providers call it as service(). */
    public ContentServiceWrapper service() {
        return service;
    }

    /** The result categories this service can search, in display order. */
    public abstract List<SearchCategory> getCategories();

    /**
     * The request that searches the service for query in results of mediaType. A non-null
     * maxResults / startOffset fixes the page window for every page the request fetches; null
     * leaves paging to the request.
     */
    public abstract BrowseRequest createSearch(Media.MediaType mediaType, String query, Integer maxResults,
            Integer startOffset);

    /**
     * The tile a search result item shows (its id, title and second line); a provider overrides it
     * for the item kinds it knows. The items are the result rows of createSearch's request.
     */
    public CollectionTileState createTileState(Object item) {
        return CollectionTileMapper.INSTANCE.fromItem((ImageDataItem) item);
    }

    /** The media type this service searches category as; null when it does not search category. */
    public Media.MediaType mediaTypeOf(SearchCategory category) {
        return getCategories().contains(category) ? SearchStateHolder.mediaTypeOf(category) : null;
    }

    /** The artwork source of a container result of this service. */
    public ContainerSource createContainerSource(MediaContainer container, int size, int id) {
        return new ContainerSource(container, null, null, size, id);
    }

    /** The artwork source of a result of mediaType found for query on this service. */
    public ContainerSource createTypeSource(Media.MediaType mediaType, String query, int size, int id) {
        return new ContainerSource(null, mediaType, query, size, id);
    }
}
