/*
 * Scope that adds weight and alignment extensions to ComposeModifier; fill defaults to true.
 */
package unnamed

public interface WeightScope {
    public fun ComposeModifier.weight(
        weight: Float,
        fill: Boolean = true
    ): ComposeModifier

    public fun ComposeModifier.align(alignment: pc.b): ComposeModifier
}
