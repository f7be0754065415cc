package unnamed;

import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.Status;

/**
 * The signed-in user's Pandora stations, listed in one order (by date or by name). The Pandora
 * tabs' requests extend it to leave out the "shuffle" station.
 */
public class StationBrowseRequest extends SortableBrowseRequest {

    public StationBrowseRequest(ContentRequestParams.SortField sortField) {
        super(sortField);
    }

    /** The Pandora pages' rows are shuffle-station rows (PandoraSubPage and RootSubView act on ShufflePage items). */
    @Override
    public EntryItem createStationItem(com.velrelor.aios.aci.Station station) {
        return new ShufflePage(station);
    }

    @Override
    protected void cancelQuery(int queryId) {
        ContentServiceWrapper pandora = ServiceProvider2.getPandora();
        // Without the service there is no request to cancel.
        if (pandora != null) {
            pandora.cancel(queryId);
        }
    }

    @Override
    protected int sendRequest(int startIndex, int numItems) {
        PandoraMediaSource pandora = ServiceProvider2.getPandora();
        if (pandora == null) {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
        return pandora.listStations(startIndex, numItems, this, getSortField());
    }
}
