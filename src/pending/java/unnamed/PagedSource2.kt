/*
 * Contract for fetching one numbered page as a flow of outcomes.
 */
package unnamed

interface PagedSource2 {
    suspend fun fetchFlow(page: Int): Flow<Outcome<Unit>>
}
