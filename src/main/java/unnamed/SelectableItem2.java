/*
 * Checkable item with an integer id that reports check-state changes to a listener typed by the
 * item's own self-referencing type.
 */
package unnamed;

import android.widget.Checkable;

public interface SelectableItem2<T extends SelectableItem2<T>> extends Checkable {
    int getId();
    public interface OnCheckedChangeListener<C> {
       public void onCheckedChanged(C item, boolean checked);
    }

    void setOnCheckedChangeListener(OnCheckedChangeListener<T> listener);
}
