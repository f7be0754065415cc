/*
 * Declares one method, dispose, with no arguments and no result, for implementers to define.
 */
package unnamed

interface Disposable {
    fun dispose()
}
