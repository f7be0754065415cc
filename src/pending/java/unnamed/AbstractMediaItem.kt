/*
 * Holds a HighlightedMspData model for a home section that is always built collapsable;
 * dispatchEvent passes a service type to addObserver on PlayerState.getInstance().
 */
package unnamed

/**
 * @property model The data for this item.
 */
abstract class AbstractMediaItem(
    var model: HighlightedMspData,
    private var callback: ItemFilter?,
    sectionType: SectionType,
    weight: Double,
    title: String,
    visible: Boolean
) : HomeSectionData(
    sectionType = sectionType,
    weight =  weight,
    title = title,
    visible = visible,
    collapsable = true
) {
    fun dispatchEvent(serviceType: ServiceType) {
        PlayerState.getInstance().addObserver(serviceType)
    }
}
