/*
 * A transformation whose interpolator is built from the count alone, for any converter. Equality
 * and hash use only count.
 */
package unnamed

class CountedTransform<T>(val count: Int = 0) : Transformation<T> {

    override fun <V : AnimationVector> transform(converter: TwoWayConverter<T, V>): Interpolator<V> {
        return CountedInterpolator(count)
    }

    override fun equals(other: Any?): Boolean {
        return other is CountedTransform<*> && other.count == count
    }

    override fun hashCode(): Int {
        return count
    }
}
