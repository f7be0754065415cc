/*
 * Shows a Station as a list item by passing it to ItemFactory with the stationItem layout.
 */
package unnamed;

import com.velrelor.aios.aci.Station;
import com.velrofen.heos.phone.AppResources;

public class StationScreen extends ItemFactory {


    public StationScreen(Station station) {
        super(station, AppResources.LayoutIds.stationItem);
    }

}
