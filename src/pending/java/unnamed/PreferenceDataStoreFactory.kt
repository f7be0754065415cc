/*
 * Wraps a preferences DataStore, freezing each value a transform returns; reads pass through.
 */
package unnamed

internal class PreferenceDataStore(
    private val delegate: DataStore<Preferences>
) : DataStore<Preferences> {

    override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences {
        // Throws ClassCastException unless transform returns MutablePreferences.
        return delegate.updateData { prefs ->
            transform(prefs).also {
                (it as MutablePreferences).freeze()
            }
        }
    }

    override val data: Flow<Preferences>
        get() = delegate.data
}
