/*
 * Sends a transport's content immediately. A TransportImpl's content owner is re-targeted to the
 * given destination and passed to the Hub uploader with argument 1. Any other transport type is
 * only logged.
 */
package unnamed;

public final class ForcedSender {
    public static void send(Transport<?> transport_, Destination destination_) {
        if (transport_ instanceof TransportImpl)
        {
            ContentOwner contentOwner = ((TransportImpl) transport_).getContentOwner().withDestination(destination_);
            Hub.getInstance().getUploader().upload(contentOwner, 1);
            return;
        }

        Log2.logFormatted(
            "ForcedSender",
            "Expected instance of `TransportImpl`, got `%s`.",
            transport_);
    }
}
