package unnamed;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Status;

/**
 * TuneIn Premium, TuneIn's subscription service: the same browsing and station rules as TuneIn,
 * reported as its own source. ServiceProvider2 wraps a "tuneinpremium" service in it.
 */
public class TuneInPremiumHelper extends TuneInService {

    public TuneInPremiumHelper(ContentService contentService) {
        super(contentService);
    }

    /** The premium's v3 home data (its highlight lists), as ServiceHomeUsecase reads it. */
    @Override
    public ServiceDataSource getDataSource() {
        return new TuneInContentSource(this);
    }

    /**
     * Whether the premium lists are asked for the signed-in user (TuneInBrowseContainers sets it on
     * each request): so while the service is signed in.
     */
    public boolean isUserRequest() {
        return isSignedIn();
    }

    /** As for TuneIn: a live station cannot be skipped, other entries can. */
    public static boolean canSkipNext(Media media, Media entry) {
        return isStationMatchAlt(media, entry);
    }

    public static boolean canSkipPrevious(Media media, Media entry) {
        return isStationMatchCheck(media, entry);
    }

    /**
     * Adds the media (by its id, as the given type) to the user's library; returns the request id
     * or an error status. A media without an id is not sent.
     */
    public int addMediaToLibrary(Media media, Media.MediaType type, ServiceRequestObserver observer) {
        ContentRequestParams params = libraryParams(media, type);
        return params != null ? add(params, observer) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int removeMediaFromLibrary(Media media, Media.MediaType type, ServiceRequestObserver observer) {
        ContentRequestParams params = libraryParams(media, type);
        return params != null ? remove(params, observer) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Fetches the item with this id and type; its library flag (isLibraryMedia) tells whether it
     * is in the user's library.
     */
    public int queryLibraryMedia(String id, Media.MediaType type, ContentObserver observer) {
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setId(id);
        params.setType(type);
        return get(params, observer);
    }

    private static ContentRequestParams libraryParams(Media media, Media.MediaType type) {
        String id = media != null ? media.getMetadata(Media.MetadataKey.MD_ID) : null;
        if (id == null) {
            return null;
        }
        ContentRequestParams params = ContentRequestParamsFactory.newInstance();
        params.setId(id);
        params.setType(type);
        params.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
        return params;
    }

    @Override
    public SourceType createViewModel() {
        return SourceType.TUNEIN_PREMIUM;
    }

    @Override
    public ServiceSource getSource() {
        return ServiceSource.TUNEIN_PREMIUM;
    }
}
