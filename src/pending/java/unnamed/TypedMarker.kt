/*
 * Generic marker interface that only extends StateCallbacks2, adding no members.
 */
package unnamed

public interface TypedMarker<Q> : StateCallbacks2 {}
