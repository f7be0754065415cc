package unnamed;

public class PlaylistSong extends SongBase {
    /**
     * Shared placeholder: -1 for every number and empty strings.
     */
    public static final PlaylistSong EMPTY = new PlaylistSong(-1, "", -1, -1, -1, "", -1, -1, "", -1, "", -1, -1);
    public final long playlistId;
    public final long idInPlaylist;

    /**
     * Adds the playlist id and the position id within it to the base song fields.
     */
    public PlaylistSong(long j, String str, int i, int i2, long j2, String str2, int i3, long j3, String str3, long j4, String str4, long playlistId, long idInPlaylist) {
        super(j, str, i, i2, j2, str2, i3, j3, str3, j4, str4);
        this.playlistId = playlistId;
        this.idInPlaylist = idInPlaylist;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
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
        // The long ids are cut to int before mixing, so only their low 32 bits count.
        return (((super.hashCode() * 31) + ((int) this.playlistId)) * 31) + ((int) this.idInPlaylist);
    }

    @Override
    public String toString() {
        return super.toString() + "PlaylistSong{playlistId=" + this.playlistId + ", idInPlayList=" + this.idInPlaylist + "}";
    }
}
