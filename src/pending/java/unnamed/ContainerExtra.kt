package unnamed

import com.velrelor.aios.aci.MediaContainer

/**
 * A plain BaseItem over a MediaContainer, so clicks open it as a container listing.
 */
class ContainerExtra(media: MediaContainer) : BaseItem(media)
