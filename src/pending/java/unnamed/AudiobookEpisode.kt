package unnamed

import com.velrelor.aios.aci.Episode
import com.velrelor.aios.aci.Media

/**
 * A null or empty audiobook id both mean not an audiobook.
 */
class AudiobookEpisode(episode: Episode) : EntryItem(episode) {
    /**
     * Есть ли у эпизода идентификатор аудиокниги.
     */
    fun isAudiobook() = !media.getMetadata(Media.MetadataKey.MD_AUDIOBOOK_ID).isNullOrEmpty()
}
