package unnamed;

import com.velrelor.aios.aci.Station;
import com.velrofen.heos.phone.AppResources;

/**
 * One numbered slot of the favourites grid (FavouritesPage): a bookmarked station, or an empty
 * placeholder when the slot has none. Slots are numbered from 1; the item keeps its list index
 * (slot - 1), and getSpanSizeForLayout reports the slot number, which the grid sorts by.
 */
public class BookmarkItem extends ItemFactory {

    private int index;
    private boolean dragging;

    /**
     * An empty slot at the given list index.
     */
    public BookmarkItem(int index) {
        this(null, index);
    }

    public BookmarkItem(Station station, int index) {
        super(station, AppResources.LayoutIds.station_item);
        this.index = index;
    }

    @Override
    public int getSpanSizeForLayout() {
        return index + 1;
    }

    /**
     * Moves the item to the given list index (its slot becomes index + 1).
     */
    public void setSlot(int index) {
        this.index = index;
    }

    /**
     * Sets the one-based slot number the row stands for (FavouritesView renumbers the rows after a
     * drag); the same slot as setSlot(number - 1).
     */
    public void setNumber(int number) {
        this.index = number - 1;
    }

    /**
     * Set while the row is being dragged to another slot (FavouritesView).
     */
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * An empty slot has no station, so no action button.
     */
    @Override
    protected boolean isActionVisible() {
        return getStation() != null;
    }
}
