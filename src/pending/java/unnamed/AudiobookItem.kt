package unnamed

import com.velrelor.aios.aci.Audiobook

/**
 * Item for an [Audiobook].
 */
class AudiobookItem(audiobook: Audiobook) : EntryItem(audiobook)
