package unnamed

/**
 * A home section built from a parent item of a service's home content: its sub items are known
 * when the section is made, so it is a collection over them titled with the parent's label
 * (ServiceHomeUsecase's ParentCollectionData, which has nothing to load).
 */
abstract class ParentSection(
    subItems: List<ImageDataItem>?,
    label: String
) : CollectionData(
    items = subItems ?: emptyList(),
    label = label,
    heading = label
)
