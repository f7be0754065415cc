package unnamed

data class MusicServicesState(
    val inactiveMsps: List<GridItem> = listOf(),
    val activeMsps: List<MusicServiceItem> = listOf(),
    val scrollState: LazyListState = LazyListState()
) {
    /**
     * Set once at construction. It is true only when at least two services have status ENABLED.
     */
    val hasMultipleActive: Boolean = (activeMsps.count { it.status == MusicServiceStatus.ENABLED }) > 1
}
