/*
 * Holds a value together with a VectorAnimation and returns that animation on request.
 */
package unnamed

private class AnimatedValue2<T, V : Vector>(
    val value: T,
    val animation: VectorAnimation<T, V>
) {
    fun currentAnimation(): VectorAnimation<T, V> = animation
}
