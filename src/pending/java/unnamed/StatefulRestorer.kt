/*
 * Saves a state of type S from an n82 scope and restores it into one.
 */
package unnamed

interface StatefulRestorer<S : Any> : n82.b {

    fun saveState(scope: n82): S

    fun restoreState(scope: n82, state: S)
}
