/*
 * AnimationSpec that wraps another spec; on vectorize it wraps the source's vectorized spec in
 * DelayedVectorizedAnimationSpec with the fixed delay.
 */
package unnamed

class DelayedSource<T>(private val source: AnimationSpec<T>, private val delayMillis: Long) : AnimationSpec<T>
{
    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>) : VectorizedAnimationSpec<V>
    {
        val vectorized = source.vectorize(converter)
        return DelayedVectorizedAnimationSpec(
            vectorized,
            delayMillis
        )
    }

    override fun equals(other: Any?): Boolean
    {
        if(other !is DelayedSource<*>)
            return false

        // Equal only when both delay and source match; the type argument is erased, so it is not
        // compared.
        return other.delayMillis == delayMillis && other.source == source
    }

    override fun hashCode(): Int
    {
        return source.hashCode() * 31 + delayMillis.hashCode()
    }
}
