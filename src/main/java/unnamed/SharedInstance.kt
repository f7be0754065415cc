/*
 * Declares an empty singleton object, one shared instance without members.
 */
package unnamed

object SharedInstance
