@file:JvmName("StackTraces2")

package unnamed

/** Used for a stack trace with no frames */
val EMPTY_STACK_TRACE = emptyArray<StackTraceElement>()
