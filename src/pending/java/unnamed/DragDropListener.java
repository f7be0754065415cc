/*
 * Receives drag-and-drop events: typed drops with callbacks, and item moves.
 */
package unnamed;

import java.util.List;

public interface DragDropListener {
    <T> void onItemDropped(T t, ValueCallback<T> valueCallback);

    void onItemMoved(DragItem item, int i, List<DragItem> list, DragItem target);
}
