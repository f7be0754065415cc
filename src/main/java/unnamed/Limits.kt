/*
 * Declares maxSize, a package-level Int limit fixed at 5,000.
 */
package unnamed

val maxSize: Int = 5_000
