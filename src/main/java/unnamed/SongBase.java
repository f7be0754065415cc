package unnamed;

/**
 * A song of the phone's own media store: its ids, title, numbers, file path and the album and artist it
 * belongs to. Artwork is keyed by the album, so artId is the album id.
 */
public class SongBase implements Sortable {
    public final long id;
    public final String name;
    public final int trackNumber;
    public final int year;
    public final long duration;
    public final String path;
    public final int dateAdded;
    public final long albumId;
    public final String album;
    public final long artistId;
    public final String artist;
    public final long artId;

    public SongBase(long id, String name, int trackNumber, int year, long duration, String path, int dateAdded,
                    long albumId, String album, long artistId, String artist) {
        this.id = id;
        this.name = name;
        this.trackNumber = trackNumber;
        this.year = year;
        this.duration = duration;
        this.path = path;
        this.dateAdded = dateAdded;
        this.albumId = albumId;
        this.album = album;
        this.artistId = artistId;
        this.artist = artist;
        this.artId = albumId;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getSortKey() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getSubtitle() {
        return artist;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SongBase song = (SongBase) obj;
        return id == song.id && trackNumber == song.trackNumber && year == song.year && duration == song.duration
                && dateAdded == song.dateAdded && albumId == song.albumId && artistId == song.artistId
                && (name != null ? name.equals(song.name) : song.name == null)
                && (path != null ? path.equals(song.path) : song.path == null)
                && (album != null ? album.equals(song.album) : song.album == null)
                && (artist != null ? artist.equals(song.artist) : song.artist == null);
    }

    @Override
    public int hashCode() {
        int result = (int) id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + trackNumber;
        result = 31 * result + year;
        result = 31 * result + (int) duration;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + dateAdded;
        result = 31 * result + (int) albumId;
        result = 31 * result + (album != null ? album.hashCode() : 0);
        result = 31 * result + (int) artistId;
        result = 31 * result + (artist != null ? artist.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SongBase{id=" + id + ", name='" + name + "', trackNumber=" + trackNumber + ", year=" + year
                + ", duration=" + duration + ", path='" + path + "', dateAdded=" + dateAdded + ", albumId=" + albumId
                + ", album='" + album + "', artistId=" + artistId + ", artist='" + artist + "'}";
    }

    /** The songs this one is played or offered with (BrowseAlbumPage); null for the song alone. */
    private SongContext context;

    public SongContext getContext() {
        return context;
    }

    public void setContext(SongContext context) {
        this.context = context;
    }
}
