package unnamed;

/**
 * A page of the phone's own music (albums, artists, songs) that filters its list by the search text.
 */
public interface Searchable {

    void onSearch(String query);

    /**
     * The search closes: the page stops its pending load (AlbumSearchPage, ArtistPage cancel).
     */
    void onDismiss();
}
