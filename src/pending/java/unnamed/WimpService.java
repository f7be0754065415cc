package unnamed;

import com.velrelor.aios.aci.ContentService;

/**
 * The WiMP music service: the same browse and playback calls as TIDAL (MediaRequests serves both and
 * only switches the source label), reported as its own source.
 */
public class WimpService extends TidalSource {

    public WimpService(ContentService service) {
        super(service);
    }

    @Override
    public ContentServiceWrapper.ServiceSource getSource() {
        return ContentServiceWrapper.ServiceSource.WIMP;
    }
}
