package unnamed;

import com.velrofen.heos.control.ui.ViewHandlerProvider;

/**
 * Runs on a delayed visit to Home while the user is due to be asked for a rating: asks the host to
 * run the in-app review (ViewHandlerProvider.refreshHost).
 */
public class HomeRefresher {

    public void refresh() {
        ViewHandlerProvider.refreshHost();
    }
}
