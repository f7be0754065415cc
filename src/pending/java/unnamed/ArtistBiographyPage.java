package unnamed;

import com.velrelor.aios.aci.Artist;
import com.velrofen.heos.control.ui.media.ArtistBioView;
import com.velrofen.heos.phone.AppResources;

/**
 * Page with one artist's biography; ArtistBioView shows the artist's description (MD_DESC).
 */
public class ArtistBiographyPage extends BaseFragmentPage {

    private final Artist artist;

    public ArtistBiographyPage(Artist artist) {
        this.artist = artist;
    }

    public Artist getArtist() {
        return artist;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.biography);
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.artistBioView;
    }

    @Override
    public ArtistBioView getView() {
        ArtistBioView view = (ArtistBioView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
