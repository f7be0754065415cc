package unnamed;

/**
 * The registries' visitor under the name most settings screens use; see Callback.
 */
public abstract class Callback3<T> extends Callback<T> {
}
