/*
 * A cancellation exception whose message reports that rememberCoroutineScope left the composition.
 */
package unnamed

private class CompositionLeftException :
    StacklessCancellationException("rememberCoroutineScope left the composition")
