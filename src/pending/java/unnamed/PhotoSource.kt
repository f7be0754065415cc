package unnamed

import android.net.Uri

interface PhotoSource {
    fun observe(id: String): PromotionalBannerState
    fun select(id: String)
    /**
     * Results come wrapped in QueryValue rather than thrown.
     */
    suspend fun fetchUriFor(id: String): QueryValue<Uri>
    suspend fun fetchPhotoUri(): QueryValue<Uri>
    suspend fun save(): QueryValue<Unit>
    fun release()
}
