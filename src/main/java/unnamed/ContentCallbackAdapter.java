package unnamed;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Audiobook;
import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.Episode;
import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Image;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Podcast;
import com.velrelor.aios.aci.Show;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Stream;
import com.velrelor.aios.aci.Track;

/**
 * A content observer that ignores every callback; subclasses override only the ones they need.
 * An error is passed on to onError with its code.
 */
public abstract class ContentCallbackAdapter implements ContentObserver {

    /**
     * Sets on the request whether its answer may come from the cache.
     */
    public static void apply(ContentRequestParams params, ContentOptions options) {
        params.setLoadFromCache(options == ContentOptions.USE_CACHE_IF_VALID);
    }

    public void onError(int code) {
    }

    @Override
    public void addAlbum(Album album) {
    }

    @Override
    public void addArtist(Artist artist) {
    }

    @Override
    public void addAudiobook(Audiobook audiobook) {
    }

    @Override
    public void addContainer(MediaContainer mediaContainer) {
    }

    @Override
    public void addEntry(MediaEntry mediaEntry) {
    }

    @Override
    public void addEpisode(Episode episode) {
    }

    @Override
    public void addGenre(Genre genre) {
    }

    @Override
    public void addImage(Image image) {
    }

    @Override
    public void addPlaylist(Playlist playlist) {
    }

    @Override
    public void addPodcast(Podcast podcast) {
    }

    @Override
    public void addShow(Show show) {
    }

    @Override
    public void addStation(Station station) {
    }

    @Override
    public void addStream(Stream stream) {
    }

    @Override
    public void addTrack(Track track) {
    }

    @Override
    public void complete() {
    }

    @Override
    public void numResults(int available, int total) {
    }

    @Override
    public void offset(int offset) {
    }

    @Override
    public void addNextRef(Metadata metadata) {
    }

    @Override
    public void addPrevRef(Metadata metadata) {
    }

    @Override
    public void error(int code, Metadata metadata) {
        onError(code);
    }
}
