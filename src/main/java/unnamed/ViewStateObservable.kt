/*
 * Keeps three flags for data binding and passes view events to an optional Listener through
 * null-safe calls, so nothing happens while no listener is set. Event names don't match one to
 * one: pressView calls onViewShown, releaseView calls onViewHidden, and clear calls onDismiss.
 */
package unnamed

import android.view.View
import androidx.databinding.BaseObservable

/**
 * Observable holder of three flags that forwards view events to a [Listener].
 */
public class ViewStateObservable : BaseObservable() {
    // The numbers passed to notifyPropertyChanged are data-binding property ids.
    public var isVisible: Boolean = false
        set(value) {
            field = value

            // The field is stored before notifying, so bound observers that read the getter see
            // the new value. Every assignment notifies, even when the value is unchanged.
            notifyPropertyChanged(106)
        }

    public var isEnabled: Boolean = false
        set(value) {
            field = value

            notifyPropertyChanged(108)
        }

    public var isPressed: Boolean = false
        set(value) {
            field = value

            notifyPropertyChanged(44)
        }

    public var listener: Listener? = null

    public fun clear() {
        // Only notifies the listener; it neither resets the flags nor clears listener.
        listener?.onDismiss()
    }

    public fun attachView(view: View) {
        listener?.onViewAttached(view)
    }

    public fun detachView(view: View) {
        listener?.onViewDetached(view)
    }

    public fun pressView(view: View) {
        listener?.onViewShown(view)
    }

    public fun releaseView(view: View) {
        listener?.onViewHidden(view)
    }

    public fun longPressView(view: View) {
        listener?.onViewLongPress(view)
    }

    public interface Listener {
        public fun onViewAttached(view: View)

        public fun onViewShown(view: View)

        public fun onViewLongPress(view: View)

        public fun onViewHidden(view: View)

        public fun onViewDetached(view: View)

        public fun onDismiss()
    }
}
