package unnamed;

import com.velrelor.aios.aci.Media;

import java.util.List;

/**
 * The stations found for one Rdio item (its "Stations" menu entry), listed in the order the
 * service returned them under the item's title.
 */
public class StationListPage extends ItemListScreen {
    private final Media media;

    public StationListPage(Media media, List<BindableItem> stations) {
        this.media = media;
        if (stations != null) {
            for (BindableItem station : stations) {
                addItem(station);
            }
        }
    }

    /**
     * The item's title; empty when the item is unknown.
     */
    @Override
    public String getTitle() {
        return media != null ? media.getTitle() : "";
    }

    /**
     * The service's order is kept, so there are no letter sections.
     */
    @Override
    public boolean isFlat() {
        return true;
    }
}
