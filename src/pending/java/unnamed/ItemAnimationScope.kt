/*
 * Extends Scope without adding any members of its own.
 */
package unnamed

interface ItemAnimationScope : Scope
