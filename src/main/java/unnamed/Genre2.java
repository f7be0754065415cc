/*
 * Value object holding an id, a name and a song count, with equality and hashing over all three
 * fields.
 */
package unnamed;

public class Genre2 {
    public final long id;
    public final String name;
    public final int songCount;

    public Genre2(long id, String name, int songCount) {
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
        Genre2 genre = (Genre2) obj;
        // The name is dereferenced directly here and in hashCode, so both need a non-null name.
        if (this.id != genre.id || !this.name.equals(genre.name)) {
            return false;
        }
        return this.songCount == genre.songCount;
    }

    @Override
    public int hashCode() {
        // The fields are mixed with factor 31 in long arithmetic and then cut down to int; e.g. id
        // 1, a name hashing to 0 and songCount 2 give (31 + 0) * 31 + 2 = 963.
        return (int) ((((this.id * 31) + this.name.hashCode()) * 31) + this.songCount);
    }

    @Override
    public String toString() {
        return "Genre{id=" + this.id + ", name='" + this.name + "', songCount=" + this.songCount + "'}";
    }
}
