package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.phone.AppResources;

/**
 * Item for a playable media entry (track, stream, station, podcast ...), shown with its title
 * and artist. Subclasses give their own layout.
 */
public class EntryItem extends ImageDataItem {

    public static class ViewHolder extends ImageDataItem.ImageViewHolder {
    }

    public static class Holder extends ViewHolder {
    }

    private final Media entry;

    public EntryItem(int layoutId, Media entry) {
        super(layoutId);
        this.entry = entry;
    }

    public EntryItem(Media entry) {
        this(AppResources.LayoutIds.trackItem, entry);
    }

    /**
     * A row that can be selected for editing (the favourites list builds its stations so; the
     * recents and the favourites cache do not).
     */
    public EntryItem(Media entry, boolean selectable) {
        this(entry);
        setSelectable(selectable);
    }

    @Override
    public Media getCurrentMedia() {
        return entry;
    }

    public Media getMedia() {
        return entry;
    }

    public Media getEntry() {
        return entry;
    }

    public Media getEntryMedia() {
        return entry;
    }

    public Media getTrack() {
        return entry;
    }

    @Override
    public String getPrimaryText() {
        return entry == null ? "" : entry.getTitle();
    }

    /** The name the item is shown under (its title), as action sheets head it. */
    public String getDisplayName() {
        return getPrimaryText();
    }

    public String getSecondaryText() {
        return entry == null ? "" : entry.getArtistName();
    }
}
