package unnamed;

import com.velrelor.aios.aci.Media;

/**
 * The page of juke RenamePlaylistView: the playlist to rename, whose id the view sends with the
 * new name.
 */
public abstract class RenamePlaylistDataSet extends BaseFragmentPage {

    public abstract Media getTrack();
}
