/*
 * Holds a single shared, empty array of Unit continuations.
 */
package unnamed

import kotlin.coroutines.Continuation

val emptyActions = arrayOf<Continuation<Unit>>()
