/*
 * Abstract call with typed requests and responses: start takes a listener and metadata, and
 * messages, requests, readiness and closing go through the other abstract methods.
 */
package unnamed;

public abstract class ClientCall<ReqT, RespT>
{
    public abstract void start(final Listener<RespT> p0, final Metadata2 p1);

    public abstract void onMessage(final ReqT p0);

    public abstract void onClose(final String p0, final Throwable p1);

    public abstract void onRequest(final int p0);

    public abstract void onReady();

    /**
     * Every listener callback is a no-op by default, so subclasses override only the events they
     * need.
     */
    public abstract static class Listener<T>
    {
        public void onHeaders(final Status2 status2, final Metadata2 metadata2) {
        }

        public void onMessage(final T o) {
        }

        public void onHalfClose() {
        }

        public void onTrailers(final Metadata2 metadata2) {
        }
    }
}
