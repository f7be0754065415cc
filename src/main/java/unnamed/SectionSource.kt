package unnamed

/**
 * The stored settings of the home sections that a section updates from (HomeSectionData.updateFrom):
 * whether the section of a type is expanded and its order weight.
 */
interface SectionSource {
    fun expandedFor(type: SectionType): Boolean

    fun weightFor(type: SectionType): Double
}
