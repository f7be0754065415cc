package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The phone's own artists, built from its albums: one Artist2 per artist id holding that artist's
 * albums. The search matches the artist name, ignoring case.
 */
public class ArtistRepository {

    public static List<Artist2> getAllArtists(Context context) {
        Map<Long, List<AlbumInfo>> byArtist = new LinkedHashMap<>();
        for (AlbumInfo album : AlbumQueries.getAll(context)) {
            long artistId = album.songs.get(0).artistId;
            List<AlbumInfo> albums = byArtist.get(artistId);
            if (albums == null) {
                albums = new ArrayList<>();
                byArtist.put(artistId, albums);
            }
            albums.add(album);
        }
        List<Artist2> artists = new ArrayList<>();
        for (List<AlbumInfo> albums : byArtist.values()) {
            artists.add(new Artist2(albums));
        }
        return artists;
    }

    public static List<Artist2> searchArtists(Context context, String text) {
        String needle = text.toLowerCase(Locale.getDefault());
        List<Artist2> found = new ArrayList<>();
        for (Artist2 artist : getAllArtists(context)) {
            if (artist.getArtistName().toLowerCase(Locale.getDefault()).contains(needle)) {
                found.add(artist);
            }
        }
        return found;
    }

    public static List<Artist2> loadArtists(Context context, String text) {
        return searchArtists(context, text);
    }

    /**
     * Null when the phone has no song by that artist.
     */
    public static Artist2 getArtistById(Context context, long artistId) {
        for (Artist2 artist : getAllArtists(context)) {
            if (artist.albums.get(0).songs.get(0).artistId == artistId) {
                return artist;
            }
        }
        return null;
    }
}
