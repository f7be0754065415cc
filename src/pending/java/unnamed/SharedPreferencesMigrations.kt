/*
 * Builds a migration that copies entries from a named SharedPreferences view into
 * StoredPreferences. A should-run check decides whether the migration runs at all. The migration
 * function then copies each entry whose key the stored data lacks, choosing a typed key from the
 * value's runtime type. The shared defaultKeys set stands for "no key set given", and it is
 * checked by identity.
 */
package unnamed

import android.content.Context

object SharedPreferencesMigrations {
    /**
     * This set is compared with ===, so a caller's own empty set takes the other branch. For that
     * set the should-run check finds no key missing and always returns false.
     */
    private val defaultKeys = LinkedHashSet<String>()

    @JvmStatic
    fun createMigration(
        context: Context,
        name: String,
        keys: Set<String> = defaultKeys
    ): SharedPrefsMigration<StoredPreferences> {
        // With the default set, null is passed in place of the key set, along with two extra
        // arguments.
        return if (keys === defaultKeys) {
            SharedPrefsMigration(
                context,
                name,
                null,
                getShouldRunMigration(keys),
                getMigrationFunction(),
                4,
                null
            )
        } else {
            SharedPrefsMigration(
                context,
                name,
                keys,
                getShouldRunMigration(keys),
                getMigrationFunction()
            )
        }
    }

    @JvmStatic
    fun getDefaultKeys(): Set<String> = defaultKeys

    private fun getMigrationFunction(): suspend (SharedPrefsView, StoredPreferences) -> StoredPreferences =
        { sharedPrefs, currentData ->
            val currentKeys = currentData.asMap().keys.map { it.getName() }
            val filteredEntries = LinkedHashMap<String, Any?>()
            for ((key, value) in sharedPrefs.getAll()) {
                // Keys already present in the stored data are skipped, so existing stored values
                // are never overwritten.
                if (!currentKeys.contains(key)) {
                    filteredEntries[key] = value
                }
            }
            val editor = currentData.toEditor()
            for ((key, value) in filteredEntries) {
                // Null values and values of any type not listed here are dropped.
                when (value) {
                    is Boolean -> {
                        editor.set(PreferenceKeyFactory.booleanKey(key), value)
                    }
                    is Float -> {
                        editor.set(PreferenceKeyFactory.floatKey(key), value)
                    }
                    is Int -> {
                        editor.set(PreferenceKeyFactory.intKey(key), value)
                    }
                    is Long -> {
                        editor.set(PreferenceKeyFactory.longKey(key), value)
                    }
                    is String -> {
                        editor.set(PreferenceKeyFactory.stringKey(key), value)
                    }
                    is Set<*> -> {
                        editor.set(PreferenceKeyFactory.stringSetKey(key), value as Set<String>)
                    }
                    else -> {}
                }
            }
            editor.build()
        }

    /**
     * With the default set this always returns true. With keys {a, b} and stored keys {a} it
     * returns true, and with stored keys {a, b} it returns false.
     */
    private fun getShouldRunMigration(keys: Set<String>): suspend (StoredPreferences) -> Boolean = { prefs ->
        val currentKeys = prefs.asMap().keys.map { it.getName() }
        keys === defaultKeys || keys.any { key ->
            !currentKeys.contains(key)
        }
    }
}
