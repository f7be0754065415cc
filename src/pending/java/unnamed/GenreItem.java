package unnamed;

import com.velrelor.aios.aci.Genre;
import com.velrofen.heos.phone.AppResources;

/**
 * Item for a genre, shown with its title.
 */
public class GenreItem extends ImageDataItem {

    private final Genre genre;

    public GenreItem(Genre genre) {
        super(AppResources.LayoutIds.genreItem);
        this.genre = genre;
    }

    @Override
    public Genre getCurrentMedia() {
        return genre;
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
        return genre == null ? "" : genre.getTitle();
    }
}
