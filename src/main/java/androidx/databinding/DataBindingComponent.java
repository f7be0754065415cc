package androidx.databinding;

/**
 * The binding component that the data-binding runtime passes to every binding and mapper. The app
 * has no instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
