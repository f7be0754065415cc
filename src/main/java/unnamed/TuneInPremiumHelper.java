package unnamed;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;

/**
 * TuneIn Premium, TuneIn's subscription service: the same browsing and station rules as TuneIn,
 * reported as its own source. ServiceProvider2 wraps a "tuneinpremium" service in it.
 */
public class TuneInPremiumHelper extends TuneInService {

    public TuneInPremiumHelper(ContentService contentService) {
        super(contentService);
    }

    /** As for TuneIn: a live station cannot be skipped, other entries can. */
    public static boolean canSkipNext(Media media, Media entry) {
        return isStationMatchAlt(media, entry);
    }

    public static boolean canSkipPrevious(Media media, Media entry) {
        return isStationMatchCheck(media, entry);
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
