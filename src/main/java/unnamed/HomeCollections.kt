package unnamed

/**
 * The sections of a music service's home screen, in the order the service gave them, as
 * ServiceHomeUsecase builds them: parent, highlight and plain collections, or one collection per
 * source when the service has no default spec. An empty list means the service answered but has
 * nothing to show.
 */
data class HomeCollections(val sections: List<HomeSectionData>)
