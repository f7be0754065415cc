package unnamed

import kotlin.jvm.JvmInline

/**
 * Type-safe handle for the two kinds of transitions.
 */
@JvmInline
value class TransitionKind private constructor(val value: String) : Kind {
    /**
     * Gives back the raw name, "Enter" or "Exit".
     */
    override fun toString(): String = value

    /**
     * The private constructor makes enter and exit the only instances.
     */
    companion object {
        val enter: TransitionKind = TransitionKind("Enter")
        val exit: TransitionKind = TransitionKind("Exit")
    }
}
