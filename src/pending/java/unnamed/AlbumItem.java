package unnamed;

import com.velrelor.aios.aci.Album;
import com.velrofen.heos.phone.AppResources;

/**
 * Item for an album, shown with its title and artist.
 */
public class AlbumItem extends ImageDataItem {

    private final Album album;

    public AlbumItem(Album album) {
        super(AppResources.LayoutIds.albumItem);
        this.album = album;
    }

    @Override
    public Album getCurrentMedia() {
        return album;
    }

    public Album getAlbum() {
        return album;
    }

    public Album getMedia() {
        return album;
    }

    public Album getContent() {
        return album;
    }

    public Album getEntry() {
        return album;
    }

    /** The item's flag (0: none); read-only albums give one (AlbumItem2). */
    protected int getAction() {
        return 0;
    }

    @Override
    public String getPrimaryText() {
        return album == null ? "" : album.getTitle();
    }

    public String getSecondaryText() {
        return album == null ? "" : album.getArtistName();
    }
}
