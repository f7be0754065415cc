/*
 * Declares the calls a playback controller exposes for starting, pausing and clearing, for
 * querying running, completion and resource state, and for testing equivalence with another
 * controller.
 */
package unnamed;

public interface PlaybackControl {
    boolean isRunning();

    void pause();

    void clear();

    boolean isEquivalentTo(PlaybackControl other);

    boolean isComplete();

    void begin();

    boolean isAnyResourceSet();

    boolean isCleared();
}
