/*
 * List item for a Station that hands the station and the station item layout id to ItemFactory and
 * adds no behavior of its own.
 */
package unnamed;

import com.velrelor.aios.aci.Station;
import com.velrofen.heos.phone.AppResources;

public class StationView extends ItemFactory
{
    //=========================================================================
    //! Construction
    //-------------------------------------------------------------------------
//region Construction
    public StationView(Station station)
    {
        super(station, AppResources.LayoutIds.stationItem);
    }
//endregion Construction
}
