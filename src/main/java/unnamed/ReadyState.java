/*
 * Lets callers ask an object whether it is ready and whether it is enabled.
 */
package unnamed;

public interface ReadyState {
    boolean isReady();

    boolean isEnabled();
}
