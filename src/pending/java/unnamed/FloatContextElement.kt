/*
 * A context element that exposes a float and is keyed by its own companion Key.
 */
package unnamed

interface FloatContextElement : Message2.Element {

    override val key: Message2.Key<*>
        get() = Key

    fun floatValue(): Float

    companion object Key : Message2.Key<FloatContextElement>
}
