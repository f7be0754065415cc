package unnamed

/**
 * The rows the more-info page lists for the hi-fi tuner: its presets 1 to 50 by name, the
 * current preset checked; a tap sets that preset (looked up on the active player's tuner
 * again when it runs). No player or no tuner gives no rows.
 */
object TunerItems {
    private const val FIRST_PRESET = 1
    private const val LAST_PRESET = 50

    fun createItems(): MutableList<ItemNode> {
        val items: MutableList<ItemNode> = ArrayList()
        val tuner = currentTuner() ?: return items
        val currentPreset = tuner.currentPreset
        for (preset in FIRST_PRESET..LAST_PRESET) {
            val item = MenuItem2(tuner.getPresetName(preset), 0)
            item.setChecked(preset == currentPreset)
            item.setItemAction { currentTuner()?.setPreset(preset) }
            items.add(item)
        }
        return items
    }

    private fun currentTuner(): TunerConfigWrapper? =
        PlayerManager.getActivePlayer()?.let { player -> DeviceConfigProvider.getDevice(player.id)?.tunerConfig }
}
