package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Creates a component and names the initializers it depends on.
 */
public interface Initializer<T> {

    /**
     * Creates the component using the given {@link Context}.
     */
    T create(Context context);


    /**
     * Returns the initializers this component depends on.
     */
    List<Class<? extends Initializer<?>>> dependencies();
}
