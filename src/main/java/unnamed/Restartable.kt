/*
 * Declares a contract with a blocking refresh and a suspending fetch.
 */
package unnamed

interface Restartable {
    fun refresh()
    suspend fun fetchAsync()
}
