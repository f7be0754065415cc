/*
 * Animates a vector by running a separate float animation spec for each component, fetched by
 * index from the ShapeProvider. The duration is the longest component duration. Value, velocity
 * and end velocity are computed component by component into vectors that are allocated on the
 * first call and then reused and returned. A caller that keeps a returned vector sees it
 * overwritten by the next call of the same method. The secondary constructor applies one spec to
 * every index.
 */
package unnamed

class VectorAnimator<V : Vector>(private val curves: ShapeProvider) : VectorAnimationSpec<V> {

    // Result vectors, created on first use and reused afterwards.
    private lateinit var valueVector: V
    private lateinit var velocityVector: V
    private lateinit var endVelocityVector: V

    override fun getDuration(initialValue: V, targetValue: V, initialVelocity: V): Long {
        // The fold starts at 0 and keeps the maximum: component durations 100, 250 and 0
        // nanoseconds give 250, and an empty vector gives 0.
        return (0 until initialValue.size)
            .fold(0L) { duration, index ->
                maxOf(
                    duration,
                    curves.get(index).getDurationNanos(
                        initialValue.get(index),
                        targetValue.get(index),
                        initialVelocity.get(index)
                    )
                )
            }
    }

    override fun computeEndVelocity(initialValue: V, targetValue: V, initialVelocity: V): V {
        if (!::endVelocityVector.isInitialized) {
            // Allocated from the first initialVelocity, so later calls loop over that first size
            // whatever size their arguments have.
            endVelocityVector = initialVelocity.newInstance()
        }

        repeat(endVelocityVector.size) { index ->
            endVelocityVector.set(
                index,
                curves.get(index).getEndVelocity(
                    initialValue.get(index),
                    targetValue.get(index),
                    initialVelocity.get(index)
                )
            )
        }

        return endVelocityVector
    }

    override fun computeVelocity(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        if (!::velocityVector.isInitialized) {
            velocityVector = initialVelocity.newInstance()
        }

        repeat(velocityVector.size) { index ->
            velocityVector.set(
                index,
                curves.get(index).getVelocityFromNanos(
                    playTimeNanos,
                    initialValue.get(index),
                    targetValue.get(index),
                    initialVelocity.get(index)
                )
            )
        }

        return velocityVector
    }

    override fun computeValue(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        if (!::valueVector.isInitialized) {
            // The value vector is shaped after initialValue, while both velocity vectors are
            // shaped after initialVelocity.
            valueVector = initialValue.newInstance()
        }

        repeat(valueVector.size) { index ->
            valueVector.set(
                index,
                curves.get(index).getValueFromNanos(
                    playTimeNanos,
                    initialValue.get(index),
                    targetValue.get(index),
                    initialVelocity.get(index)
                )
            )
        }

        return valueVector
    }

    /**
     * VectorAnimator constructor which takes a single [FloatAnimationSpec] instance and returns it
     * from [ShapeProvider.get] for every index.
     */
    constructor(anim: FloatAnimationSpec) : this(object : ShapeProvider {
        // The same spec instance is returned for every index, so all components animate with
        // identical settings.
        override fun get(index: Int): FloatAnimationSpec = anim
    })
}
