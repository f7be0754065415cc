/*
 * Declares an empty sealed base class, whose subclasses must share this package and module.
 */
package unnamed

sealed class PhoneSearchBase
