/*
 * Receives window layout updates and translates each one, with the context, into a
 * WindowLayoutState. It remembers the latest state and passes it to every registered listener. All
 * of this runs under one lock that is shared with listener registration.
 */
package unnamed

import android.content.Context
import androidx.window.extensions.layout.WindowLayoutInfo
import androidx.window.reflection.Consumer2
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class WindowLayoutTracker(private val context: Context) :
    LayoutConsumer<WindowLayoutInfo>, Consumer2<WindowLayoutInfo> {
  private val lock: ReentrantLock = ReentrantLock()
  private val listeners = mutableSetOf<LayoutConsumer<WindowLayoutState>>()
  private var latestLayoutInfo: WindowLayoutState? = null

  fun hasNoListeners(): Boolean {
    return listeners.isEmpty()
  }

  override fun accept(info: WindowLayoutInfo) {
    lock.withLock {
      val layoutInfo = LayoutInfoAdapter.translate(context, info).also { latestLayoutInfo = it }
      listeners.forEach { it.accept(layoutInfo) }
    }
  }

  fun addListener(c: LayoutConsumer<WindowLayoutState>) {
    lock.withLock {
      // The cached state is replayed before the listener is added, under the same lock. A new
      // listener therefore gets the current layout once, and no update in between is missed or
      // delivered twice.
      latestLayoutInfo?.let { c.accept(it) }
      listeners.add(c)
    }
  }

  fun removeListener(c: LayoutConsumer<WindowLayoutState>) {
    lock.withLock { listeners.remove(c) };
  }
}
