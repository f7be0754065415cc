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

    public String getSecondaryText() {
        return entry == null ? "" : entry.getArtistName();
    }
}
