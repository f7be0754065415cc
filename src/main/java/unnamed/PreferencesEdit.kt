/*
 * Suspend helper that runs a transform on a mutable copy of the stored preferences inside
 * updateData and returns the saved result.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun DataStore<Preferences>.edit(transform: suspend MutablePreferences.() -> Unit): Preferences =
    this.updateData { prefs ->
        val mutablePreferences = prefs.toMutablePreferences()
        mutablePreferences.transform()
        mutablePreferences
    }
