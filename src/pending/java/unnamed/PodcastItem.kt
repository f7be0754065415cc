package unnamed

import com.velrelor.aios.aci.Podcast

/**
 * Item for a [Podcast].
 */
class PodcastItem(podcast: Podcast) : EntryItem(podcast)
