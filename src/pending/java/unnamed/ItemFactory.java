package unnamed;

import android.view.View;

import com.velrelor.aios.aci.Station;
import com.velrofen.heos.phone.AppResources;

/**
 * Base of the station rows: an entry item holding a station (or none, for an empty slot). It
 * shows the action button and the title row unless a subclass hides them, and builds the default
 * station row for browse lists.
 */
public class ItemFactory extends EntryItem {

    public ItemFactory(Station station, int layoutId) {
        super(layoutId, station);
    }

    /**
     * The row a browse list shows for a station.
     */
    public static EntryItem createStationItem(Station station) {
        return new StationItem(station);
    }

    public Station getStation() {
        return (Station) getCurrentMedia();
    }

    protected boolean isActionVisible() {
        return true;
    }

    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    public View bindView(View view) {
        View title = view.findViewById(AppResources.ViewIds.title);
        if (title != null) {
            title.setVisibility(isTitleVisible() ? View.VISIBLE : View.GONE);
        }
        return super.bindView(view);
    }
}
