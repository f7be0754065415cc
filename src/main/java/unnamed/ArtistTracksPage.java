package unnamed;

import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.AppResources;

/**
 * The artist's tracks (the iHeartRadio artist page's tracks entry, ArtistPage3): the service's top
 * tracks of the artist, titled with the artist's name.
 */
public class ArtistTracksPage extends MediaListPresenter {
    private final Artist artist;

    public ArtistTracksPage(final Artist artist) {
        super(new ContentLoader() {
            @Override
            protected int request(int start, int count) {
                return MediaRequests.getArtistTopTracks(start, count, this, artist.getMetadata(Media.MetadataKey.MD_ID));
            }

            @Override
            protected String getEmptyMessage() {
                return StringResources.getString(AppResources.StringIds.empty_tracks);
            }
        });
        this.artist = artist;
        getDataSource().startRequest();
    }

    @Override
    public Media getParentMedia() {
        return artist;
    }
}
