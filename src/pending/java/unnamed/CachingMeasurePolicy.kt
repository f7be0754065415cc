package unnamed

/**
 * A [m76] that caches its result.
 *
 * It only calls [measureBlock] when the constraints or density change.
 * Otherwise it returns the cached result.
 */
internal class CachingMeasurePolicy(
    private val measureBlock: (vy2, t02) -> l76
) : m76 {
    /**
     * Starts as zero constraints with no cached result, so the first call always measures.
     */
    private var lastConstraints: Long = v02.b(0, 0, 0, 0, 15, null)
    private var density: Float = 0f
    private var cachedResult: l76? = null

    override fun a(scope: vy2, constraints: Long): l76 {
        val cached = cachedResult
        // The cache is reused only when both the constraints and the density match; either change
        // measures again.
        if (cached != null && t02.f(lastConstraints, constraints) && density == scope.a()) {
            return cached
        }
        // The new keys are stored before measuring, so if measuring throws, the previous result
        // stays with keys that no longer match it.
        lastConstraints = constraints
        density = scope.a()
        val newResult = measureBlock.invoke(scope, t02.a(constraints))
        cachedResult = newResult
        return newResult
    }
}
