package unnamed;

/**
 * A playlist of the phone's own media store; equality covers id, name and song count.
 */
public class Playlist2 {
    public final long id;
    public final String name;
    public final int songCount;

    public Playlist2(long id, String name, int songCount) {
        this.id = id;
        this.name = name;
        this.songCount = songCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Playlist2 playlist = (Playlist2) obj;
        return this.id == playlist.id && this.songCount == playlist.songCount
                && (this.name == null ? playlist.name == null : this.name.equals(playlist.name));
    }

    @Override
    public int hashCode() {
        return (int) ((((this.id * 31) + (this.name != null ? this.name.hashCode() : 0)) * 31) + this.songCount);
    }

    @Override
    public String toString() {
        return "Playlist{id=" + this.id + ", name='" + this.name + "', songCount=" + this.songCount + "}";
    }
}
