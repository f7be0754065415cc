/*
 * Page that holds the Station being renamed and inflates the rename_station layout as a
 * RenameStationView, set up with that same layout id. cancel drops the station, so getStation
 * returns null afterwards.
 */
package unnamed;

import com.velrelor.aios.aci.Station;
import com.velrofen.heos.control.ui.media.pandora.RenameStationView;
import com.velrofen.heos.phone.AppResources;

public class RenameStationScreen extends BaseFragmentPage {
	private Station station;

	public RenameStationScreen(Station station) {
		this.station = station;
	}

	@Override
	public void cancel() {

		station = null;
	}

	@Override
	public String getTitle() {

		return StringResources.getString(AppResources.StringIds.rename_station);
	}

	public int getLayoutId() {

		return AppResources.LayoutIds.rename_station;
	}

	@Override
	public RenameStationView getView() {

		final RenameStationView renameStationView = (RenameStationView) createLayoutInflater().inflate(getLayoutId(), null);
		renameStationView.initViews(getLayoutId());
		return renameStationView;
	}

	public Station getStation() {
		return station;
	}
}
