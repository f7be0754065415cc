/*
 * Declares an empty singleton object with no members or state.
 */
package unnamed

object SingletonHolder
