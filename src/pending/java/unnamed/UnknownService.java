package unnamed;

import com.velrelor.aios.aci.ContentService;

/**
 * Fallback wrapper with no screens and a null source, reporting UNKNOWN as both view model and
 * service key.
 */
public class UnknownService extends ContentServiceWrapper {
    public UnknownService(ContentService service) {
        super(service);
    }

    @Override
    public BaseFragmentPage createBrowseScreen() {
        return null;
    }

    @Override
    public BaseFragmentPage createContentScreen(boolean flag) {
        return null;
    }

    @Override
    public Page createNowPlayingScreen() {
        return null;
    }

    @Override
    public ContentServiceWrapper.SourceType createViewModel() {
        return ContentServiceWrapper.SourceType.UNKNOWN;
    }

    @Override
    public String getServiceKey() {
        return "UNKNOWN";
    }

    @Override
    public ServiceSource getSource() {
        return null;
    }
}
