package unnamed;

import java.util.List;

/**
 * An album of the phone's own media store: its id, title, artist and the songs on it.
 */
public class AlbumInfo {
    public final long albumId;
    public final String title;
    public final String artist;
    public final List<SongBase> songs;

    public AlbumInfo(long albumId, String title, String artist, List<SongBase> songs) {
        this.albumId = albumId;
        this.title = title;
        this.artist = artist;
        this.songs = songs;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * One album of the media store is one id, however often it is read.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof AlbumInfo && ((AlbumInfo) o).albumId == albumId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(albumId);
    }
}
