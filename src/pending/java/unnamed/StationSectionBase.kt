/*
 * Declares an open internal subclass of SectionBase that adds no members.
 */
package unnamed

internal open class StationSectionBase : SectionBase()
