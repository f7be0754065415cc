/*
 * Abstract view of a named cache with a context and primary and secondary stores; create builds
 * the CacheImpl from those four values.
 */
package unnamed;

import android.content.Context;

public abstract class Cache {

    public static Cache create(Context context, Store primary, Store secondary, String name) {
        return new CacheImpl(context, primary, secondary, name);
    }

    public abstract Context getContext();

    public abstract String getName();

    public abstract Store getPrimary();

    public abstract Store getSecondary();
}
