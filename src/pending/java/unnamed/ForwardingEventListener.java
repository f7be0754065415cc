/*
 * Event listener that passes each event it receives straight to a wrapped EventHandler.
 */
package unnamed;

public final class ForwardingEventListener extends BaseEventListener {
    final EventHandler handler;

    public ForwardingEventListener(EventHandler eventHandler) {
        this.handler = eventHandler;
    }

    @Override
    protected void onEvent(Event event) {
        this.handler.handle(event);
    }
}
