package unnamed;

import java.util.List;

/**
 * The data set of Rdio's TuneStationView: the stations of the tuner, one item each, whose positions
 * the view's seek bar walks.
 */
public abstract class StationDataSet extends IndexedItemList {

    public List<BindableItem> getStationItems() {
        return getItems();
    }
}
