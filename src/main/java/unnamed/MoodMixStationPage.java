package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.media.MediaListPresenter;

/**
 * The page of one MoodMix mix (MoodMixService.resolveFragmentPage): the genres the mix is made
 * of, asked of the MoodMix service with getGenresForStation, under the mix's title. parent is the
 * entry the mix was reached from (null from now playing).
 */
public class MoodMixStationPage extends MediaListPresenter {

    private final MediaEntry station;
    private final MediaEntry parent;

    public MoodMixStationPage(final MediaEntry station, MediaEntry parent) {
        super(new AbstractGenreSession() {
            @Override
            protected int requestItems(int start, int count) {
                // The service answers with all genres of the mix at once.
                MoodMixService service = ServiceProvider2.getMoodMix();
                if (service == null) {
                    return Status.Result.INVALID_NULL_ARG.getCode();
                }
                return service.getGenresForStation(station, this);
            }
        });
        this.station = station;
        this.parent = parent;
        getDataSource().startRequest();
    }

    @Override
    public Media getParentMedia() {
        return station;
    }

    @Override
    public Media getMedia() {
        return station;
    }

    public MediaEntry getParentEntry() {
        return parent;
    }
}
