package unnamed;

/**
 * A page that follows the search field: it gets each change of the search text, says whether it
 * stays when the search closes, and can stop a load in progress.
 */
public interface SearchTextListener {

    void onSearchTextChanged(String text);

    boolean isPersistent();

    void cancelLoad();
}
