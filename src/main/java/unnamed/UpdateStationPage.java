package unnamed;

import com.velrelor.aios.aci.Station;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.media.pandora.PandoraSearchPage;
import com.velrofen.heos.control.ui.media.pandora.UpdateStationView;
import com.velrofen.heos.phone.AppResources;

/**
 * Edits a Pandora station: a seed search whose picked result is added to the station as a new
 * seed (UpdateStationView does the adding).
 */
public class UpdateStationPage extends PandoraSearchPage {

    private Station station;

    public UpdateStationPage(Station station) {
        this.station = station;
    }

    public Station getStation() {
        return station;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.tune_station_view;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.editStationTitle);
    }

    @Override
    public BaseDataView getView() {
        // Inflated with no parent, then initialised with the same layout id.
        UpdateStationView view = (UpdateStationView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public void cancel() {
        // Once cancelled, getStation returns null.
        station = null;
        super.cancel();
    }
}
