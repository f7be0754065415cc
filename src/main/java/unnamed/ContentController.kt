package unnamed

/**
 * A page on the navigation stack: the callers' name for [Page] (the views' bind/onBind/onEnter
 * overrides that take it are Page's onAttach(Page); BaseDataMarshal asks it getIndex()).
 */
typealias ContentController = Page
