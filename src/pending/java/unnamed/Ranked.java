/*
 * Comparable entry exposing rank, visibility, selectability, sort key and source.
 */
package unnamed;

public interface Ranked extends Comparable {
    int getRank();
    boolean isVisible();
    boolean isSelectable();
    SortKey getSortKey();
    EntrySource getSource();
}
