package unnamed

import unnamed.Result as RequestResult

/**
 * A page that failed to load: where it started, how many items it asked for and the status code
 * it failed with. Equal errors are repeats of one failure (BrowsePagingRequest counts them).
 */
data class PageError(val offset: Int, val count: Int, val code: Int) {
    companion object {
        /** The error of a failed page request, or null when [result] is no failure. */
        fun from(offset: Int, count: Int, result: RequestResult<*>): PageError? =
            when (result) {
                is RequestResult.Error -> PageError(offset, count, result.code)
                is RequestResult.ApiError -> PageError(offset, count, result.code)
                is RequestResult.Failure -> PageError(offset, count, -1)
                else -> null
            }
    }
}
