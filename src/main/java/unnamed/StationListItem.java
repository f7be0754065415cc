/*
 * List item built by ItemFactory from a Station with the station_item layout.
 */
package unnamed;

import com.velrelor.aios.aci.Station;
import com.velrofen.heos.phone.AppResources.LayoutIds;

public class StationListItem extends ItemFactory {

	public StationListItem(Station station) {
		super(station, LayoutIds.station_item);
	}

}
