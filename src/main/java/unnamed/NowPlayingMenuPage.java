package unnamed;

import com.velrelor.aios.aci.MediaEntry;

/**
 * The data set of Pandora's NowPlayingMenuView, the menu of the playing entry: the entry its
 * rows act on (details, library, stations).
 */
public abstract class NowPlayingMenuPage extends IndexedItemList {

    public abstract MediaEntry getEntry();
}
