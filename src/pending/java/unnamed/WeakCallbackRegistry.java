/*
 * Deprecated abstract holder of two marker interfaces and a private set of callbacks, whose
 * WeakHashMap drops each entry once it is otherwise unreachable.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

@Deprecated
public abstract class WeakCallbackRegistry {

    @Deprecated
    public interface LegacyCallback extends CallbackBase {}

    @Deprecated
    public interface LegacyListener extends ListenerBase {}

    private static final Set activeCallbacks = Collections.newSetFromMap(new WeakHashMap<>());

}
