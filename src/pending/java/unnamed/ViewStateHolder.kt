/*
 * Exposes a flow of MspLists request results and a reset action, with one lazily created shared
 * instance.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ViewStateHolder {
    val state: Flow<RequestResult<MspLists>>
    fun reset()

    companion object {
        @Volatile
        private var INSTANCE: ViewStateHolder? = null

        fun getInstance(): ViewStateHolder {
            // The volatile field is read again inside synchronized, so concurrent callers create
            // only one instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ServicesFlowUseCaseImp().also { INSTANCE = it }
            }
        }
    }
}
