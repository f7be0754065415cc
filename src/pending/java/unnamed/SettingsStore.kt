/*
 * Contract for a named store over process-data maps. Defaults.applyWithEmptyMap merges an empty
 * map into a store and returns the result.
 */
package unnamed

interface SettingsStore {
  val name: String
  fun reset()
  fun validate(map: Map<String, ProcessData>): Boolean
  fun matches(map: Map<String, ProcessData>): Boolean
  fun snapshot(): Map<String, ProcessData>
  fun merge(map: Map<String, ProcessData>): Map<String, ProcessData>

  object Defaults {
    fun applyWithEmptyMap(store: SettingsStore): Map<String, ProcessData> = store.merge(MapUtils.emptyMap())
  }
}
