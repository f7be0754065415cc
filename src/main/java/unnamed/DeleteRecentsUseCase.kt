package unnamed

import com.velrelor.aios.aci.Media

/**
 * Removes entries from the user's recently played list: one entry, or every entry of a media
 * type (all types when the type is null). Each returns Result.Success, or Result.Error with the
 * failure code.
 */
interface DeleteRecentsUseCase {
    suspend fun deleteRecent(media: Media): Result<Unit>

    suspend fun deleteAllRecents(type: Media.MediaType?): Result<Unit>
}
