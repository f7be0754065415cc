/*
 * Holds one artist's albums and derives artist-level values from them. The name and id come from
 * the first album, and the track count and track list walk every album in list order. An empty
 * list yields a placeholder first album, so those getters still return values. Equality and
 * hashing depend only on the album list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Artist2 {

    public final List<AlbumInfo> albums;

    public Artist2() {
        albums = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through
     * albums.
     */
    public Artist2(List<AlbumInfo> albums) {
        this.albums = albums;
    }

    public int getAlbumCount() {
        return albums.size();
    }

    public long getFirstAlbumId() {
        return getFirstAlbum().getAlbumId();
    }

    public String getArtistName() {
        String artistName = getFirstAlbum().getArtist();
        if (StringUtils.isEmpty(artistName)) {
            return "Unknown Artist";
        }
        return artistName;
    }

    public int getTrackCount() {
        int nTracks = 0;
        for (AlbumInfo album: albums) {
            nTracks += album.songs.size();
        }
        return nTracks;
    }

    public List<SongBase> getTracks() {
        List<SongBase> tracks = new ArrayList<>();
        for (AlbumInfo album: albums) {
            tracks.addAll(album.songs);
        }
        return tracks;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Artist2 artist2 = (Artist2) o;

        return albums != null ? albums.equals(artist2.albums) : artist2.albums == null;
    }

    /**
     * With no albums, a new placeholder built from 0, two empty strings and an empty song list is
     * returned on each call; getFirstAlbumId and getArtistName read from it.
     */
    public AlbumInfo getFirstAlbum() {
        return albums.isEmpty()? new AlbumInfo(0, "", "", new ArrayList<SongBase>()) : albums.get(0);
    }

    @Override
    public int hashCode() {
        return albums != null ? albums.hashCode() : 0;
    }


    @Override
    public String toString() {
        return "Artist{" +
                "albums=" + albums +
                '}';
    }
}
