package unnamed

/**
 * An item of a service's home content that groups other items under it (its sub items, the
 * BindableItem children): ServiceHomeUsecase shows such an item as a section of its own (a
 * ParentSection over the sub items) instead of as one collection. Item classes that stand for a
 * group implement it.
 */
interface ParentItem
