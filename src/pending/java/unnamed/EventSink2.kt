/*
 * Funnels dispatcher callbacks into a single emit. Handler messages, raw handlers and payloads all
 * reach emit as a handler.
 */
package unnamed

interface EventSink2 : EventSink, EventDispatcher.Listener {

    override fun onMessage(message: Message<MessagePayload>) {
        // Messages that are not HandlerMessage are ignored.
        if (message is HandlerMessage) {
            emit(message.handler())
        }
    }

    override fun onHandler(handler: Handler<in DataEvent>) = emit(handler)

    /**
     * Wraps the payload in an event behind a ConstantHandler.
     */
    override fun onPayload(payload: Payload) = emit(ConstantHandler(PayloadEvent(payload)))

    fun emit(handler: Handler<in BaseEvent>)

}
