/*
 * Lifecycle hooks with empty default bodies, so implementers override only the ones they need.
 */
package unnamed

interface StartableComponent {

    suspend fun startSuspending() {

    }

    fun complete() {

    }

    fun stop() {

    }

    fun start() {

    }
}
