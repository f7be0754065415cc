package unnamed;

import com.velrofen.heos.control.ui.now.InputSourceMenu;

/**
 * The input list of the current player (NowView, for a plain home cinema bar playing its TV
 * input): the inputs of its own media server, as InputSourceMenu lists them for the other bars,
 * built for the player that is current when the page is opened.
 */
public class TvInputListPage extends InputSourceMenu {

    public TvInputListPage() {
        this(PlayerManager.getCurrentPlayer());
    }

    private TvInputListPage(DevicePlayer player) {
        super(player != null ? player.getStreamEntry() : null, player != null ? player.getId() : 0);
    }
}
