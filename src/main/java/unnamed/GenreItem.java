package unnamed;

import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrofen.heos.phone.AppResources;

/**
 * Item for a genre, shown with its title.
 */
public class GenreItem extends ImageDataItem {

    private final Genre genre;
    // A genre row a service lists as a container (its id starts with "genre"); null for a Genre.
    private final MediaContainer container;

    public GenreItem(Genre genre) {
        super(AppResources.LayoutIds.genreItem);
        this.genre = genre;
        this.container = null;
    }

    public GenreItem(MediaContainer container) {
        super(AppResources.LayoutIds.genreItem);
        this.genre = null;
        this.container = container;
    }

    @Override
    public MediaContainer getCurrentMedia() {
        return genre != null ? genre : container;
    }

    public Genre getGenre() {
        return genre;
    }

    public Genre getMedia() {
        return genre;
    }

    public Genre getContent() {
        return genre;
    }

    public Genre getModel() {
        return genre;
    }

    @Override
    public String getPrimaryText() {
        Media media = getCurrentMedia();
        return media == null ? "" : media.getTitle();
    }
}
