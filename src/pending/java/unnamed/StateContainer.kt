/*
 * Exposes a value, a coroutine scope and a reducer for reading. Each starts as null, and only this
 * class can assign them.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class StateContainer<T> {
    var value: T? = null
        private set
    var scope: CoroutineScope? = null
        private set
    var reducer: ((StateScope<T>) -> T)? = null
        private set
}
