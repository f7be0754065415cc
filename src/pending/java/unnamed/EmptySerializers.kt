/*
 * A shared zero-length array of value serializers, exposed as a static field for Java.
 */
package unnamed

@JvmField
public val EMPTY: Array<ValueSerializer<*>> = arrayOf()
