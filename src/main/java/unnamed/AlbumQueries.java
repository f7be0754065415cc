package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The phone's own albums, built from its songs: one AlbumInfo per album id, in the order the
 * albums first appear among the songs. The search matches the album title, ignoring case.
 */
public class AlbumQueries {

    public static List<AlbumInfo> getAll(Context context) {
        return group(SongRepository.loadAll(context));
    }

    public static List<AlbumInfo> search(Context context, String text) {
        String needle = text.toLowerCase(Locale.getDefault());
        List<AlbumInfo> found = new ArrayList<>();
        for (AlbumInfo album : getAll(context)) {
            if (album.getTitle() != null && album.getTitle().toLowerCase(Locale.getDefault()).contains(needle)) {
                found.add(album);
            }
        }
        return found;
    }

    static List<AlbumInfo> group(List<SongBase> songs) {
        Map<Long, List<SongBase>> byAlbum = new LinkedHashMap<>();
        for (SongBase song : songs) {
            List<SongBase> albumSongs = byAlbum.get(song.albumId);
            if (albumSongs == null) {
                albumSongs = new ArrayList<>();
                byAlbum.put(song.albumId, albumSongs);
            }
            albumSongs.add(song);
        }
        List<AlbumInfo> albums = new ArrayList<>();
        for (List<SongBase> albumSongs : byAlbum.values()) {
            SongBase first = albumSongs.get(0);
            albums.add(new AlbumInfo(first.albumId, first.album, first.artist, albumSongs));
        }
        return albums;
    }
}
