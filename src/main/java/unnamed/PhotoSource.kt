/*
 * Photo source contract: observe or select by nullable id; suspending fetches and save return
 * Result wrappers; release ends use.
 */
package unnamed

import android.net.Uri
import unnamed.Result as QueryValue

interface PhotoSource {
    fun observe(id: Int?): PromotionalBannerState?
    fun select(id: Int?)
    suspend fun fetchUriFor(id: String): QueryValue<Uri>
    suspend fun fetchPhotoUri(): QueryValue<Uri>
    suspend fun save(): QueryValue<Unit>
    fun release()
}
