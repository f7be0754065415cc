package unnamed

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Estimates how long a damped spring takes to settle within [delta] of its rest position.
 *
 * @param stiffness Spring stiffness
 * @param dampingRatio Damping ratio (<1: under-damped, 1: critical, >1: over-damped)
 * @param initialVelocity Initial velocity
 * @param initialDisplacement Initial displacement from the rest position
 * @param delta Distance from the rest position that counts as settled
 * @return Settling time in milliseconds (0 if there is neither displacement nor velocity)
 */
fun settlingTimeMillis(
    stiffness: Double,
    dampingRatio: Double,
    initialVelocity: Double,
    initialDisplacement: Double,
    delta: Double,
): Long {
    // Roots of the characteristic equation
    val dampingCoefficient = 2.0 * dampingRatio * sqrt(stiffness)
    // These are the roots of r² + c·r + k = 0 with c = 2ζ√k, so the discriminant is 4k(ζ² − 1).
    // For example, k = 100 and ζ = 0.5 give c = 10, a discriminant of −300, and roots −5 ± 8.66i.
    val discriminant = dampingCoefficient * dampingCoefficient - 4.0 * stiffness

    // At most one of the real and imaginary square-root parts is nonzero.
    val sqrtDiscriminantReal = if (discriminant < 0.0) 0.0 else sqrt(discriminant)
    val sqrtDiscriminantImaginary = if (discriminant < 0.0) sqrt(abs(discriminant)) else 0.0
    val negativeDampingCoefficient = -dampingCoefficient

    return dispatchSettlingTime(
        firstRootReal = (negativeDampingCoefficient + sqrtDiscriminantReal) * 0.5,
        firstRootImaginary = sqrtDiscriminantImaginary * 0.5,
        secondRootReal = (negativeDampingCoefficient - sqrtDiscriminantReal) * 0.5,
        dampingRatio = dampingRatio,
        initialVelocity = initialVelocity,
        initialDisplacement = initialDisplacement,
        delta = delta,
    )
}

/**
 * Float variant of [settlingTimeMillis].
 *
 * @return Settling time in milliseconds
 */
fun settlingTimeMillisFloat(
    stiffness: Float,
    dampingRatio: Float,
    initialVelocity: Float,
    initialDisplacement: Float,
    delta: Float,
): Long {
    // An undamped spring never settles; return a very large duration
    if (dampingRatio == 0f) return 9_223_372_036_854L
    return settlingTimeMillis(
        stiffness = stiffness.toDouble(),
        dampingRatio = dampingRatio.toDouble(),
        initialVelocity = initialVelocity.toDouble(),
        initialDisplacement = initialDisplacement.toDouble(),
        delta = delta.toDouble(),
    )
}

/**
 * Solves the settling time for critically damped spring systems.
 *
 * Uses Newton-Raphson iteration for convergence.
 */
private fun solveCriticalDamping(
    root: Double,
    initialDisplacement: Double,
    initialVelocity: Double,
    delta: Double,
): Double {
    var threshold = delta
    val rootTimesDisplacement = root * initialDisplacement
    val velocityCoefficient = initialVelocity - rootTimesDisplacement

    // Initial guess: considering only displacement
    val displacementGuess = ln(abs(threshold / initialDisplacement)) / root

    // Initial guess: considering only the velocity term, refined by fixed-point iteration
    val logVelocityRatio = ln(abs(threshold / velocityCoefficient))
    var velocityGuess = logVelocityRatio
    // This solves |C·t|·e^(rt) = delta for u = r·t through u = ln(delta/|C|) − ln|u/r|, using six
    // fixed-point passes.
    repeat(6) {
        velocityGuess = logVelocityRatio - ln(abs(velocityGuess / root))
    }
    velocityGuess /= root

    // Select safe initial guess
    var settlingTime =
        if (!displacementGuess.isFinite()) {
            velocityGuess
        } else if (velocityGuess.isFinite()) {
            max(displacementGuess, velocityGuess)
        } else {
            displacementGuess
        }

    // Time and value of the extremum of the displacement curve
    val peakTime = -(rootTimesDisplacement + velocityCoefficient) / (root * velocityCoefficient)
    val rootTimesPeakTime = root * peakTime
    val peakValue =
        exp(rootTimesPeakTime) * initialDisplacement + velocityCoefficient * peakTime * exp(rootTimesPeakTime)

    if (!peakTime.isNaN() && peakTime > 0.0) {
        // If the extremum stays above −delta, threshold is negated so Newton solves x(t) = +delta
        // on the decaying side.
        if (peakTime > 0.0 && -peakValue < threshold) {
            if (velocityCoefficient < 0.0 && initialDisplacement > 0.0) {
                settlingTime = 0.0
            }
            threshold = -threshold
        } else {
            // The curve dips below −delta, so Newton starts at the inflection point, where x'' =
            // 0, and solves x(t) = −delta.
            settlingTime = -(2.0 / root) - initialDisplacement / velocityCoefficient
        }
    } else {
        threshold = -threshold
    }

    // Newton-Raphson iteration
    var difference = Double.MAX_VALUE
    var iteration = 0
    // Each step is in seconds. The loop stops below 1 ms or after 100 steps, and the last value is
    // used even if it has not converged.
    while (difference > 0.001 && iteration < 100) {
        iteration++
        val rootTimesTime = root * settlingTime
        val next = settlingTime -
            ((initialDisplacement + velocityCoefficient * settlingTime) * exp(rootTimesTime) + threshold) /
            (((1.0 + rootTimesTime) * velocityCoefficient + rootTimesDisplacement) * exp(rootTimesTime))
        difference = abs(settlingTime - next)
        settlingTime = next
    }
    return settlingTime
}

/**
 * Normalizes the initial conditions and picks the solver for the damping regime.
 *
 * @return Settling time in milliseconds
 */
private fun dispatchSettlingTime(
    firstRootReal: Double,
    firstRootImaginary: Double,
    secondRootReal: Double,
    dampingRatio: Double,
    initialVelocity: Double,
    initialDisplacement: Double,
    delta: Double,
): Long {
    // This returns before the solvers, which would otherwise take logarithms of zero.
    if (initialDisplacement == 0.0 && initialVelocity == 0.0) return 0L

    // Normalize signs so that the displacement is positive
    val velocity = if (initialDisplacement < 0.0) -initialVelocity else initialVelocity
    val displacement = abs(initialDisplacement)

    val estimatedTimeSec =
        when {
            // A ratio of exactly 1.0 falls to the critical branch, which uses only the first root.
            dampingRatio > 1.0 ->
                solveOverdamped(
                    firstRoot = firstRootReal,
                    secondRoot = secondRootReal,
                    initialDisplacement = displacement,
                    initialVelocity = velocity,
                    delta = delta,
                )
            dampingRatio < 1.0 ->
                solveUnderdamped(
                    realPart = firstRootReal,
                    imaginaryPart = firstRootImaginary,
                    initialDisplacement = displacement,
                    initialVelocity = velocity,
                    delta = delta,
                )
            else ->
                solveCriticalDamping(
                    root = firstRootReal,
                    initialDisplacement = displacement,
                    initialVelocity = velocity,
                    delta = delta,
                )
        }

    // The solvers return seconds. toLong truncates, maps NaN to 0 and clamps infinities to the
    // Long range.
    return (estimatedTimeSec * 1000.0).toLong()
}

/**
 * Solves the settling time for over-damped spring systems.
 *
 * Uses Newton-Raphson iteration for convergence.
 */
private fun solveOverdamped(
    firstRoot: Double,
    secondRoot: Double,
    initialDisplacement: Double,
    initialVelocity: Double,
    delta: Double,
): Double {
    var threshold = delta
    val rootDifference = firstRoot - secondRoot
    // The curve is x(t) = A·e^(r1·t) + B·e^(r2·t) with A + B = x0 and r1·A + r2·B = v0.
    val secondCoefficient = (firstRoot * initialDisplacement - initialVelocity) / rootDifference
    val firstCoefficient = initialDisplacement - secondCoefficient

    // Initial guesses from each exponential term alone
    val firstGuess = ln(abs(threshold / firstCoefficient)) / firstRoot
    val secondGuess = ln(abs(threshold / secondCoefficient)) / secondRoot

    // Select safe initial guess
    var settlingTime =
        if (!firstGuess.isFinite()) {
            secondGuess
        } else if (secondGuess.isFinite()) {
            max(firstGuess, secondGuess)
        } else {
            firstGuess
        }

    // Time of the extremum of the displacement curve
    val firstCoefficientTimesRoot = firstCoefficient * firstRoot
    // Setting x'(t) = 0 gives this time. A non-positive log argument yields NaN, which means no
    // extremum.
    val peakTime = ln(firstCoefficientTimesRoot / (-secondCoefficient * secondRoot)) / (secondRoot - firstRoot)

    if (!peakTime.isNaN() && peakTime > 0.0) {
        if (peakTime > 0.0 &&
            -evaluateOverdampedSum(firstCoefficient, firstRoot, peakTime, secondCoefficient, secondRoot) < threshold
        ) {
            if (secondCoefficient > 0.0 && firstCoefficient < 0.0) {
                settlingTime = 0.0
            }
            threshold = -threshold
        } else {
            // This is the inflection point, where x'' = 0, which lies past the extremum.
            settlingTime =
                ln(-(secondCoefficient * secondRoot * secondRoot) / (firstCoefficientTimesRoot * firstRoot)) /
                    rootDifference
        }
    } else {
        threshold = -threshold
    }

    // Stop if the derivative is already close to zero, as Newton's step would diverge
    val secondCoefficientTimesRoot = secondCoefficient * secondRoot
    val firstSlopeTerm = exp(firstRoot * settlingTime) * firstCoefficientTimesRoot
    // Newton would divide by this slope.
    if (abs(firstSlopeTerm + exp(secondRoot * settlingTime) * secondCoefficientTimesRoot) < 0.0001) {
        return settlingTime
    }

    // Newton-Raphson iteration
    var difference = Double.MAX_VALUE
    var iteration = 0
    while (difference > 0.001 && iteration < 100) {
        iteration++
        val firstExponent = firstRoot * settlingTime
        val firstTerm = exp(firstExponent) * firstCoefficient
        val secondExponent = secondRoot * settlingTime
        val next = settlingTime -
            (firstTerm + exp(secondExponent) * secondCoefficient + threshold) /
            (exp(firstExponent) * firstCoefficientTimesRoot + exp(secondExponent) * secondCoefficientTimesRoot)
        difference = abs(settlingTime - next)
        settlingTime = next
    }
    return settlingTime
}

/**
 * Evaluates the displacement of an over-damped spring at [time].
 */
private fun evaluateOverdampedSum(
    firstCoefficient: Double,
    firstRoot: Double,
    time: Double,
    secondCoefficient: Double,
    secondRoot: Double,
): Double {
    return firstCoefficient * exp(firstRoot * time) +
        secondCoefficient * exp(secondRoot * time)
}

/**
 * Solves the settling time for under-damped spring systems
 * from the envelope of the damped oscillation.
 */
private fun solveUnderdamped(
    realPart: Double,
    imaginaryPart: Double,
    initialDisplacement: Double,
    initialVelocity: Double,
    delta: Double,
): Double {
    // Coefficient of the sine term from the initial velocity
    val sineCoefficient = (initialVelocity - realPart * initialDisplacement) / imaginaryPart

    // Amplitude of the envelope
    val amplitude =
        sqrt(
            initialDisplacement * initialDisplacement + sineCoefficient * sineCoefficient,
        )

    // realPart is negative, so a delta below the amplitude gives a positive time. For example, an
    // amplitude of 1, a delta of 0.01 and a realPart of −5 give about 0.921 s. A delta above the
    // amplitude gives a negative result.
    return ln(delta / amplitude) / realPart
}
