/*
 * Closed set of search inputs: new query text, or a change to the missing-only filter.
 */
package unnamed

sealed class SearchEvent {
    data class QueryChanged(val query: String) : SearchEvent()
    data class MissingOnlyToggled(val enabled: Boolean) : SearchEvent()
}
