package unnamed;

import android.view.View;

/**
 * The activity's side of the views laid over the pages (see OverlayScreen).
 */
public interface NavigationController {
    void addOverlayView(View view);

    void removeOverlayView(View view);
}
