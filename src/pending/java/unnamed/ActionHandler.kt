/*
 * Contract for notifying actions, creating keyed requests and cancelling them.
 */
package unnamed

internal interface ActionHandler {
    fun notify(action: Any?)
    fun createRequest(presentationKey: ActionKey,callback : Any?): ActionRequest
    fun cancel(key: ActionKey)
}
