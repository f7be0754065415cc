package unnamed;

public abstract class MessageInterceptor {

    /**
     * Override this method to intercept an incoming message.
     * @param message incoming message
     * @return the message to pass on; by default the incoming message itself
     */
    public IncomingMessage intercept(IncomingMessage message) {
        return message;
    }

    public void handle(IncomingMessage message) {

    }
}
