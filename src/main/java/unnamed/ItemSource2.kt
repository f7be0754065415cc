/*
 * Contract for a paged source of SensitivityLevel items, returning per-page result flows.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ItemSource2 {
    fun indexOf(item: SensitivityLevel): Int
    fun loadPage(page: Int): Flow<Result<SensitivityLevel>>
}
