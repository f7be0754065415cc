package unnamed;

import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.ContentObserver;

/**
 * The requests of the radio menu (RadioScreen), sent through ContentRequests to the service it
 * browses: top stations, the artists whose stations are listed (one station each, asked for as
 * every artist arrives) and the library's playlists.
 */
public class RadioBrowse {

    public static int requestTopStations(int start, int count, ContentObserver observer) {
        return ContentRequests.getTopStations(start, count, observer);
    }

    /**
     * The library's artists; the list then asks for each artist's station (requestArtistStation).
     */
    public static int requestArtistStations(int start, int count, ContentObserver observer) {
        return ContentRequests.getLibraryArtists(start, count, observer);
    }

    public static int requestArtistStation(int start, int count, ContentObserver observer, Artist artist) {
        return ContentRequests.getArtistStations(start, count, observer, artist);
    }

    /**
     * The library's playlists. contextId names a container to list from; the radio menu passes
     * null, and the library listing takes none.
     */
    public static int requestLibraryPlaylists(int start, int count, ContentObserver observer, String contextId) {
        return ContentRequests.getLibraryPlaylists(start, count, observer);
    }
}
