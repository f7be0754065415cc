package unnamed

import androidx.core.content.res.ResourcesCompat

data class Source(
    val icon: Int = ResourcesCompat.ID_NULL,
    val title: String? = null,
    val tile: AbstractMusicService.ServiceType? = null,
    val orderId: Int = 0,
    val visible: Boolean = true,
    val locked: Boolean = false,
    val action: suspend () -> Unit
)
