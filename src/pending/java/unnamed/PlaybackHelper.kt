package unnamed

import com.velrelor.aios.aci.MediaList
import com.velrelor.aios.aci.Metadata
import com.velrofen.heos.control.ui.ViewHandlerProvider
import kotlinx.coroutines.flow.first

/**
 * What a v3 browse page (BaseBrowseServicePage) does with its rows for the player being
 * controlled: the row's action sheet (the actions the item's marshal lists), the sheet of a
 * container under a page header, and the queue actions for a list of tracks. The host shows the
 * sheet; nothing opens without a player.
 */
object PlaybackHelper {
    /** The player the actions go to: the active player, or null when there is none. */
    fun controller(): DevicePlayer? = PlayerManager.getActivePlayer()

    /** Opens the action sheet of item, the browse item behind the row tile. */
    suspend fun openItem(player: DevicePlayer?, item: ImageDataItem, tile: BannerState) {
        if (player == null) return
        val sheet = BaseDataMarshal.actionListFlow(item, null).first() ?: return
        ViewHandlerProvider.sendHostAction(sheet)
    }

    /**
     * Opens the action sheet of container under header: the container's actions, headed by the
     * header's title and second line (the icon stands for the service icon).
     */
    suspend fun openItem(player: DevicePlayer?, container: ImageDataItem, header: PageHeader) {
        if (player == null) return
        val sheet = BaseDataMarshal.actionListFlow(container, null).first() ?: return
        val page = StationDetailPage(header.title, header.subtitle ?: "")
        page.setServiceStyle(header.subtitle, header.iconRes, sheet.getPrimaryColor(), sheet.getSecondaryColor())
        for (action in sheet.getActions()) {
            page.addAction(action)
        }
        ViewHandlerProvider.sendHostAction(page)
    }

    /**
     * Opens the queue actions (play now, next, later ...) for the playable entries of tracks,
     * under header; sourceId is the source the entries are queued from. Nothing opens when no
     * entry is playable.
     */
    suspend fun openItems(player: DevicePlayer?, tracks: List<ImageDataItem>, header: PageHeader, sourceId: Int) {
        if (player == null) return
        val list = MediaList.create()
        for (item in tracks) {
            if (item !is EntryItem) continue
            val media = item.getCurrentMedia() ?: continue
            if (media.getBoolMetadata(Metadata.MetadataKey.MD_PLAYABLE)) {
                list.append(media)
            }
        }
        if (list.getNumEntries() <= 0L) return
        val page = StationDetailPage(header.title, header.subtitle ?: "")
        page.setServiceStyle(header.subtitle, header.iconRes, null, null)
        page.queueMedia(list, sourceId, true)
        page.addCancel()
        ViewHandlerProvider.sendHostAction(page)
    }
}
