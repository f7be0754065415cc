/*
 * Holds a single top-level LimitCache made once by LimitFactory.create.
 */
package unnamed

val sharedLimitCache: LimitCache = LimitFactory.create(1022)
