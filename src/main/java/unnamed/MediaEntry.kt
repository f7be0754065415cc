package unnamed

import com.velrelor.aios.aci.MediaContainer

/** A search result entry: the category it was found under and, for a container result, its container. */
class MediaEntry(val category: SearchCategory, val container: MediaContainer?)
