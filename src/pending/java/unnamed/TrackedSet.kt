/*
 * Joins MutableSet and ElementCollection into one interface without adding members.
 */
package unnamed

interface TrackedSet<E> : MutableSet<E>, ElementCollection<E> {

}
