/*
 * Contract for types that expose their HolderState as a StateStream through stateFlow.
 */
package unnamed

interface StateHolderSource {
    val stateFlow: StateStream<HolderState>
}
