package unnamed

import androidx.compose.runtime.Immutable

/** Dp is a value class used to represent sizes of elements in a device-independent manner. */
@Immutable
@JvmInline
value class Dp(val value: Float) : Comparable<Dp> {

	companion object {

		/** A Dp constant holding zero.*/
		val Zero = Dp(0f)

		/** A Dp constant holding positive infinity.*/
		val Infinity = Dp(Float.POSITIVE_INFINITY)

		/** A Dp constant holding NaN, used as the unspecified value.*/
		val Unspecified = Dp(Float.NaN)
	}

	/** Compares by value; returns 0 when either value is NaN.*/
	override operator fun compareTo(other: Dp): Int {
		// Unspecified compares equal to every Dp, so it is never smaller or larger than another
		// value.
		return if (value.isNaN() || other.value.isNaN()) {
			0
		} else {
			value.compareTo(other.value)
		}
	}

	/**
	 * For example Dp(4f) prints "4.0.dp".
	 */
	override fun toString(): String = if (value.isNaN()) "Dp.Unspecified" else "$value.dp"
}
