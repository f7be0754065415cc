package unnamed;

import com.velrelor.aios.aci.Artist;
import com.velrofen.heos.phone.AppResources;

/**
 * Item for an artist, shown with its title.
 */
public class ArtistItem extends ImageDataItem {

    private final Artist artist;

    public ArtistItem(Artist artist) {
        super(AppResources.LayoutIds.artistItem);
        this.artist = artist;
    }

    @Override
    public Artist getCurrentMedia() {
        return artist;
    }

    public Artist getArtist() {
        return artist;
    }

    public Artist getMedia() {
        return artist;
    }

    public Artist getContent() {
        return artist;
    }

    public Artist getModel() {
        return artist;
    }

    @Override
    public String getPrimaryText() {
        return artist == null ? "" : artist.getTitle();
    }
}
