/*
 * Declares one callback that takes a TaskResult of any type together with an Int error description
 * id.
 */
package unnamed

internal interface ResultCallback3 {
    fun onResult(result: TaskResult<*>, errorDescriptionId: Int)
}
