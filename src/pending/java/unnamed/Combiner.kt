/*
 * Declares merging a list of flow sources into one; the private constructor blocks outside
 * subclasses.
 */
package unnamed

abstract class Combiner private constructor() {
    abstract fun combine(flows: List<FlowSource<*>>): FlowSource<*>
}
