/*
 * Keeps an in-memory map from a key derived from a media item to a list of artwork paths, and
 * mirrors it as one JSON string in AppPreferences. The object's init loads the stored JSON once
 * through restoreCache, blocking the thread that first touches the object. Every read and write
 * takes the same Mutex, and each change rewrites the whole stored string through persist while
 * still holding the lock. A null media yields no key, so lookups return null and writes are
 * skipped.
 */
package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object CacheUsecase {
    data class CacheEntry(val artworkPaths: List<String>) {
        @Throws(JSONException::class)
        fun toJson(): JSONObject = JSONObject().apply {
            put("artworkPaths", JSONArray().also { arr ->
                artworkPaths.forEach { arr.put(it) }
            })
        }
        companion object {
            // A missing or non-array "artworkPaths" throws; an unreadable element yields null
            @Throws(JSONException::class)
            fun fromJson(json: JSONObject): CacheEntry? {
                // A missing "artworkPaths" returns null here rather than throwing; only a present
                // but non-array value throws from getJSONArray.
                if (!json.has("artworkPaths")) return null

                val arr = json.getJSONArray("artworkPaths")
                val pathsList = ArrayList<String>()
                return try {
                    for (i in 0 until arr.length()) {
                        pathsList.add(arr.getString(i))
                    }
                    CacheEntry(pathsList)
                } catch (e: JSONException) {
                    null
                }
            }
        }
    }

    private val cache = mutableMapOf<String, CacheEntry>()
    private val mutex = Mutex()

    /**
     * Appends the value only when StringUtils.isEmpty rejects it as non-empty, and reports whether
     * it did; cacheKey ignores the result.
     */
    private fun addMetadata(media: Media, list: MutableList<String>, key: Metadata.MetadataKey): Boolean {
        val metaVal: String? = media.getMetadata(key)

        return if (StringUtils.isEmpty(metaVal)) {
            false
        } else {
            list.add(metaVal!!)
            true
        }
    }

    private fun cacheKey(media: Media?): String? {
        if (media == null) return null
        else {
            val keyValues = ArrayList<String>()

            addMetadata(media, keyValues, Metadata.MetadataKey.MD_ID)
            addMetadata(media, keyValues, Metadata.MetadataKey.MD_NAME)

            // Example: ID "42" and name "Song" are joined to "42_Song" before normalize; a missing
            // ID leaves just the name.
            return StringUtils.normalize(keyValues.joinToString("_"))
        }
    }

    @JvmStatic
    fun reset() {
        // Mutex is not reentrant, so calling reset from code already holding this lock would block
        // forever.
        runBlocking {
            mutex.withLock {
                cache.clear()
                // Writes an empty JSON object, so the stored copy is cleared as well.
                persist()
            }
        }
    }

    // PROTECTED BY MUTEX
    private suspend fun restoreCache() {
        mutex.withLock {
            val saved: String = AppPreferences.getHomePlaylistCache()
            try {
                if (!saved.isBlank()) {
                    val root = JSONObject(saved)
                    val keys = root.keys()

                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = root.getJSONObject(key)

                        // Entries that fromJson rejects are dropped; a JSONException for one key
                        // ends the loop, keeping the entries already loaded.
                        CacheEntry.fromJson(value)?.let { cache[key] = it }
                    }
                }
            } catch (e: JSONException) {
                Logger.error("PlaylistUseCase", "Cache Read Error: ", e)
            }
        }
    }

    /**
     * Takes no lock itself; callers hold the mutex so the map cannot change while it is
     * serialized.
     */
    private fun persist() {
        val root = JSONObject()
        cache.forEach { (key, value) ->
            root.put(key, value.toJson())
        }
        AppPreferences.setHomePlaylistCache(root.toString())
    }

    suspend fun getCached(media: Media?): CacheEntry? {
        mutex.withLock {
            return cacheKey(media)?.let { cache[it] }
        }
    }

    suspend fun removeCached(media: Media?) {
        mutex.withLock {
            cacheKey(media)?.let { cache.remove(it) }

            persist()
        }
    }

    suspend fun setCachedItem(item: ImageDataItem, entry: CacheEntry) {
        mutex.withLock {
            // Leaves only the locked block, storing and persisting nothing.
            val key = cacheKey(item.getCurrentMedia()) ?: return@withLock

            cache[key] = entry

            persist()
        }
    }

    suspend fun setCachedMedia(media: Media?, entry: CacheEntry) {
        mutex.withLock {
            val key = cacheKey(media) ?: return@withLock

            cache[key] = entry
            persist()
        }
    }

    init {
        runBlocking {
            this@CacheUsecase.restoreCache()
        }
    }
}
