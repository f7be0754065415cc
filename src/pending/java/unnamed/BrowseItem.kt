package unnamed

/**
 * A row of a browse list: the callers' name for [ImageDataItem] (LibraryUsecase declares
 * addToLibrary(BrowseItem) and TuneInPremiumLibraryUsecase overrides it with ImageDataItem).
 */
typealias BrowseItem = ImageDataItem
