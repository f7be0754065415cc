package unnamed

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources

/**
 * Maps an Android resource id to an `android.resource` URI.
 */
class ResourceUriResolver : UriResolver<Int> {
    override fun resolve(value: Int, options: ContextHolder): ResourceUri? {
        return toResourceUri(value, options)
    }

    /**
     * @return The corresponding [ResourceUri] or null if the resource id is invalid.
     */
    fun toResourceUri(id: Int, options: ContextHolder): ResourceUri? {
        return if (hasResourceEntry(id, options.context)) {
            Uris.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.context.packageName}/${id}")
        } else {
            null
        }
    }

    private fun hasResourceEntry(id: Int, context: Context): Boolean {
        return try {
            // An unknown id throws NotFoundException, which becomes false here, and so a null URI.
            context.resources.getResourceEntryName(id) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }
}
