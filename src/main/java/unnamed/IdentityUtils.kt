/*
 * Wraps one Int as a value class tagged by a type parameter T that the stored Int does not depend
 * on.
 */
package unnamed

@JvmInline
value class IdentityUtils<T>(val value: Int)
