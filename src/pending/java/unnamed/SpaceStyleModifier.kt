/*
 * Picks base arguments from space: ZERO gives 2 and null, SPACE gives 1 and 2, others give 1 and
 * null; equality uses space alone.
 */
package unnamed

internal class SpaceStyleModifier(private val space: SpaceType) : SpanStyleBase<FieldContainer>(
    FieldSpecs.DEFAULT.field(),
    if (space == SpaceType.ZERO) 2 else 1,
    if (space == SpaceType.SPACE) 2 else null,
) {
    override fun equals(other: Any?) = when (other) {
        is SpaceStyleModifier -> space == other.space
        else -> false
    }

    override fun hashCode() = space.hashCode()
}
