/*
 * A dispatcher that dispatches a context and reports each message's outcome as one of four
 * results.
 */
package unnamed;

public interface EventDispatcher extends BaseDispatcher
{
    public enum DispatchResult
    {
        PROCESSED, REFUSED, DROPPED, MISCARRIED
    }

    void dispatch(DispatchContext event);

    void report(DispatchMessage message, DispatchResult result, DispatchContext session);
}
