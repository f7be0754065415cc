/*
 * A singleton ActionSink that declares no members of its own.
 */
package unnamed

object InstanceHolder : ActionSink {

}
