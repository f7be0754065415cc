/*
 * Song record extended with the playlist it belongs to and its entry id within that playlist.
 * Equality, hashing and text form build on SongBase's versions. EMPTY is a shared placeholder
 * whose numeric fields are -1 and whose strings are empty.
 */
package unnamed;

public class PlaylistSong extends SongBase {
    public static final PlaylistSong EMPTY = new PlaylistSong(-1, "", -1, -1, -1, "", -1, -1, "", -1, "", -1, -1);
    public final long playlistId;
    public final long idInPlaylist;

    public PlaylistSong(long id, String name, int trackNumber, int year, long duration, String path, int dateAdded, long albumId, String album, long artistId, String artist, long playlistId, long idInPlaylist) {
        super(id, name, trackNumber, year, duration, path, dateAdded, albumId, album, artistId, artist);
        this.playlistId = playlistId;
        this.idInPlaylist = idInPlaylist;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check means a plain SongBase never equals a PlaylistSong; super.equals
        // compares the inherited fields before the two playlist ids are checked.
        if (obj == null || getClass() != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        PlaylistSong playlistSong = (PlaylistSong) obj;
        if (this.playlistId == playlistSong.playlistId) {
            return this.idInPlaylist == playlistSong.idInPlaylist;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each long id is cast to int, keeping only its low 32 bits, before being folded in with
        // factor 31.
        return (((super.hashCode() * 31) + ((int) this.playlistId)) * 31) + ((int) this.idInPlaylist);
    }

    @Override
    public String toString() {
        // Appends to the base text instead of replacing it, so the output carries both
        // descriptions back to back.
        return super.toString() + "PlaylistSong{playlistId=" + this.playlistId + ", idInPlayList=" + this.idInPlaylist + "}";
    }
}
