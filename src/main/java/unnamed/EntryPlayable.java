package unnamed;

import com.velrelor.aios.aci.MediaEntry;

/**
 * Amazon Music's page for one entry (AmazonMusicService.resolveFragmentPage): the entry's "more" rows as
 * MediaEntryPage lists them, opened with the entry beside it and whether the entry is in the library, as
 * Rdio's MoreRdioMenu(entry, context, inCollection) is. The page is editable unless a caller says otherwise.
 */
public class EntryPlayable extends MediaEntryPage {

    private final boolean inCollection;

    public EntryPlayable(MediaEntry entry, MediaEntry parent, boolean inCollection) {
        super(entry, parent);
        this.inCollection = inCollection;
    }

    public boolean isEditable() {
        return true;
    }
}
