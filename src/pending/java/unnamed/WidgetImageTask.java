package unnamed;

import com.velrelor.aios.aci.Media;

/**
 * Image task for the widget placement. Every media is accepted, and an empty result reaches
 * deliverResult as null.
 */
public abstract class WidgetImageTask extends BrowseMode {
    /**
     * localUrl is null when no image was found.
     */
    public abstract void deliverResult(String localUrl);

    public WidgetImageTask(Media media) {
        super(media, BrowseMode.ArtPlacement.WIDGET);
    }

    @Override
    public boolean accepts(Media media) {
        return true;
    }

    @Override
    public String getKeyPrefix() {
        return "GetImageTask[WIDGET]";
    }

    @Override
    protected void onEmpty() {
        deliverResult(null);
    }

    @Override
    protected void onImage(String localUrl) {
        deliverResult(localUrl);
    }
}
