package unnamed;

import com.velrelor.aios.aci.MediaContainer;

/**
 * A browse category of a service (TuneIn's Favorites, Local, Music, ...): a container item whose
 * icon and title the service replaces by its own category icon and localized title
 * (TuneInService.configureBrowseItem). Without them it shows as a plain container item.
 */
public class MediaScreen extends BaseItem {

    private String titleText;

    public MediaScreen(MediaContainer container) {
        super(container);
    }

    /**
     * The category icon, drawn on the item's icon view (BaseItem's containerIcon, whose
     * background is the item's background resource).
     */
    public void setIconId(int iconId) {
        setBackgroundRes(iconId);
    }

    /**
     * Shown instead of the container's own title.
     */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    public String getPrimaryText() {
        return titleText != null ? titleText : super.getPrimaryText();
    }
}
