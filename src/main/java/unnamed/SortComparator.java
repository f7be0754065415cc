package unnamed;

import java.util.Comparator;

/**
 * Orders sortable entries (e.g. the phone's songs) alphabetically by their sort key, ignoring case.
 */
public class SortComparator implements Comparator<Sortable> {

    @Override
    public int compare(Sortable first, Sortable second) {
        return first.getSortKey().compareToIgnoreCase(second.getSortKey());
    }
}
