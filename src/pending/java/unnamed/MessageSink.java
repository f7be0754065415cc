/*
 * Accepts outgoing messages as raw strings or objects and reports readiness.
 */
package unnamed;

public interface MessageSink {

    void write(String message);
    void dispatch(OutgoingMessage... messages);
    boolean isReady();
}
