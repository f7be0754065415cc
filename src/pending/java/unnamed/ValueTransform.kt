/*
 * Element that maps a nullable value to a non-null one, given a ViewHost.
 */
package unnamed

interface ValueTransform: Modifier2.Element {
    fun ViewHost.transform(value: Any?): Any
}
