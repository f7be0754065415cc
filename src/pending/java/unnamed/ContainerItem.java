package unnamed;

import com.velrelor.aios.aci.MediaContainer;

/**
 * A browse row for a container (album, playlist, folder ...); getModel gives the container it shows.
 */
public class ContainerItem extends BaseItem {

    public ContainerItem(MediaContainer container) {
        super(container);
    }

    public MediaContainer getModel() {
        return getCurrentMedia();
    }
}
