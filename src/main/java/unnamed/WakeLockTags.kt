package unnamed

import android.os.PowerManager
import java.util.WeakHashMap

/**
 * Maps each wake lock to its tag without keeping released locks in memory.
 */
private object WakeLockTags
{
    // a weak hash map is used, so that the objects referenced as keys are not prevented from gc.
    val wakeLockTags = WeakHashMap<PowerManager.WakeLock, String>()
}
