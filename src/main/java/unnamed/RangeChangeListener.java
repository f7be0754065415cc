/*
 * Callback contract reporting ranges of items inserted or removed, each given as a start position
 * and count.
 */
package unnamed;

public interface RangeChangeListener {
    void onRangeInserted(int positionStart, int itemCount);

    void onRangeRemoved(int positionStart, int itemCount);
}
