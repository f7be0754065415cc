/*
 * Sealed root type whose direct subclasses all extend FlagBase constructed with true.
 */
package unnamed

sealed class ProductImagesBrandBase : FlagBase(true)
