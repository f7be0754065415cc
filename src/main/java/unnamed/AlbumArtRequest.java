package unnamed;

import com.velrelor.aios.aci.Media;

/**
 * An album-art request for the notification widget (AlbumArtProvider.requestAlbumArt): onDone
 * gets the art's location once it is loaded, or null when the media has none.
 */
public abstract class AlbumArtRequest extends BrowseMode {

    public AlbumArtRequest(Media media) {
        super(media, ArtPlacement.WIDGET);
    }

    /** The location of the loaded art, or null when none was delivered. */
    public abstract void onDone(String uri);

    @Override
    protected void onImageReady(String location) {
        onDone(location);
    }

    @Override
    protected void onImageEmpty() {
        onDone(null);
    }

    /** Any media's art will do for the widget, as for list items. */
    @Override
    public boolean isValidFor(Media media) {
        return true;
    }
}
