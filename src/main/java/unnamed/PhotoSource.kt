package unnamed

import android.net.Uri

/**
 * A music service's promotion (ContentServiceWrapper.getPhotoSource; PromotionPage shows it): the banner stored
 * for the service, marking it as handled, and the address its link opens.
 */
interface PhotoSource {
    /** The banner for the service; null when it has none. */
    fun observe(serviceId: Int?): PromotionalBannerState?

    /** Marks the service's promotion as handled (accepted or opened). */
    fun select(serviceId: Int?)

    /** The address the promotion's link opens; an Error carries the failure's code and parameter. */
    suspend fun fetchPhotoUri(): Result<Uri>
}
