package unnamed

/**
 * Holds an [ActionLink] derived from an initial one, where an entry's [ConfigData] payload can be replaced.
 *
 * @property initial The initial state of the configuration.
 * @constructor Creates a ConfigStateHolder with the given initial state.
 */
internal class ConfigStateHolder(private val initial: ActionLink) {
  var current: ActionLink = initial
    private set

  /**
   * Rebuilds the current state from [initial]. An entry that directly follows [changes], holds a
   * [ConfigData] and has the same key and flag as [changes] gets [config] as its payload.
   *
   * @param changes The [ActionLink.Entry] whose following matching entry is replaced.
   * @param config The new [ConfigData]; a default [ConfigData] is used if null.
   */
  fun update(changes: ActionLink.Entry<ChangeValue>, config: ConfigData?) {
    // Tracks whether the previous entry was changes itself; it is reset on every update.
    var previousMatched = false
    // Always rebuilt from initial, so earlier updates are discarded rather than accumulated.
    current = initial.q { reducer ->
      applyChange(previousMatched, changes, config, reducer).also {
        // Set after applyChange, so the flag affects the next entry, not the current one.
        previousMatched = changes == reducer
      }
    }
  }

  companion object {
    private fun applyChange(
      previousMatched: Boolean,
      changes: ActionLink.Entry<ChangeValue>,
      config: ConfigData?,
      reducer: ActionLink.Entry<out Any>
    ): ActionLink.Entry<out Any> {
      val data = reducer.payload()
      val qj = data is ConfigData
              && reducer.key() == changes.key()
              && reducer.flag() == changes.flag()
      // Both conditions are needed: the entry must follow changes and match its key and flag with
      // ConfigData payload.
      return if (previousMatched && qj) {
        ActionLink.Entry(config ?: ConfigData(), reducer.key(), reducer.flag())
      } else {
        reducer
      }
    }
  }
}
