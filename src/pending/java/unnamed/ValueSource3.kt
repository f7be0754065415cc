/*
 * Joins MutableValue and ScreenProvider into one type and adds no members of its own.
 */
package unnamed

interface ValueSource3<T> : MutableValue<T>, ScreenProvider
