package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;

/**
 * The info page of the entry that plays (a service's resolveFragmentPage, from the now-playing
 * info button; SiriusXM, QQ Music): a flat list of the "more info" rows the entry's service builds
 * for what plays now (ContentServiceWrapper.getItems), under the entry's title. The rows are
 * rebuilt each time the page is shown, so they follow the current entry. parent is the entry the
 * page was opened with beside it (the playing stream or the current entry), or null.
 */
public class MediaEntryPage extends ItemListScreen {

    private final MediaEntry entry;
    private MediaEntry parent;

    public MediaEntryPage(MediaEntry entry) {
        this(entry, null);
    }

    public MediaEntryPage(MediaEntry entry, MediaEntry parent) {
        this.entry = entry;
        this.parent = parent;
        loadItems();
    }

    private void loadItems() {
        clear();
        ContentServiceWrapper service = SourceType.getServiceInfo(SourceType.getSource(entry));
        if (service != null) {
            for (BindableItem item : service.getItems(getPosition())) {
                addItem(item);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadItems();
    }

    @Override
    public boolean isFlat() {
        return true;
    }

    @Override
    public String getTitle() {
        return entry != null ? entry.getTitle() : "";
    }

    @Override
    public Media getMedia() {
        return entry;
    }

    public MediaEntry getParentEntry() {
        return parent;
    }

    /**
     * The entry the player streams now, kept beside the page's entry.
     */
    public void setPlayingEntry(MediaEntry playingEntry) {
        this.parent = playingEntry;
    }

    /**
     * Rebuilds the rows from the service now.
     */
    public void load() {
        loadItems();
    }
}
