/*
 * Interpolator whose every query goes to one SampledEvaluator built from an animation spec.
 * isFinished, duration, velocity and values over play time all come from that evaluator.
 */
package unnamed

class TimedInterpolator<V : Vector> private constructor(
    private val startScale: Float,
    private val endScale: Float,
    spec: AnimationSpec,
) : Interpolator<V> {
  private val evaluator = SampledEvaluator<V>(spec)

  /**
   * The only public constructor, since the primary one is private. It gets the spec from
   * createAnimations, using the initial value and both scales.
   */
  constructor(startScale: Float, endScale: Float, initial: V) : this(startScale, endScale, createAnimations(initial, startScale, endScale))
  override val isFinished: Boolean
    get() = evaluator.isFinished

  override fun getDuration(initialValue: V, targetValue: V, initialVelocity: V): Long = evaluator.getDuration(initialValue, targetValue, initialVelocity)

  override fun getVelocity(initialValue: V, targetValue: V, initialVelocity: V): V = evaluator.getVelocity(initialValue, targetValue, initialVelocity)

  override fun getValueFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V = evaluator.getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

  override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V = evaluator.getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

}
