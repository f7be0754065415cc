package unnamed;

/**
 * An entry of the phone's own library that lists sort by: its id and the text it sorts under
 * (SongAdapter groups rows by the key's first character).
 */
public interface Sortable {
    long getId();

    String getSortKey();
}
