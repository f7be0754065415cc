/*
 * Default binding hooks: canBind accepts every item, and onBind and onUnbind do nothing until
 * overridden.
 */
package unnamed;

public abstract class BindingHandler<T extends androidx.databinding.l> {
    public boolean canBind(T item) {
        return true;
    }

    public void onBind(T binding) {
    }

    public void onUnbind(T binding) {
    }
}
