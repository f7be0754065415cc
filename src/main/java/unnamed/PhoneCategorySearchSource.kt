package unnamed

import android.content.Context
import kotlinx.coroutines.flow.Flow

/**
 * Searches the phone's own music for query: one flow of section states per category. A search
 * with the network connected times out.
 */
interface PhoneCategorySearchSource {
    operator fun invoke(
        context: Context,
        categories: List<SearchCategory>,
        query: String,
        isNetworkConnected: Boolean,
    ): List<Flow<SearchResultSection>>
}
