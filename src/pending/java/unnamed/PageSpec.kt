/*
 * Page contract that adds nothing beyond StateCallbacks2.
 */
package unnamed

public interface PageSpec : StateCallbacks2
