/*
 * Builds action sheets and click handling for items from the service returned by
 * ServiceProvider2.getAmazon(), and chooses how tracks play based on whether the active player can
 * queue them. Both buildActionSheet and onItemClicked first send track-like items to the service
 * home URL when the current user has a trial account, and stop there. For a player without queue
 * support, a track gets a play-now prompt that includes the parent container of the owning
 * FilteredBrowseView, and queue actions that only show a notice. Opening a FilterableItem pushes
 * an AmazonContainerView fed by a ContainerDataSource, while createMediaPager routes paging
 * through the companion's playMedia and cancelRequest.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaContainer
import com.velrelor.aios.aci.MediaList
import com.velrelor.aios.aci.MediaPlayer
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.media.amazon.BrowseAmazonView
import com.velrofen.heos.phone.AppResources.StringIds

class AmazonDataMarshal(page: Page?) : BaseDataMarshal(page) {

    override fun buildActionSheet(item: ImageDataItem): StationDetailPage? {
        // ItemFactory items get the same trial-account check as TrackItem; for those users no
        // sheet is built, so the caller gets null and only the view intent is sent.
        val isTrackOrStation = (item is TrackItem) || (item is ItemFactory)
        if (isTrackOrStation) {
            val amazon = ServiceProvider2.getAmazon()
            if (amazon != null && amazon.isTrialAccountForCurrentUser()) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(amazon.getHomeUrl())
                ViewHandlerProvider.dispatchIntent(intent)
                return null
            }
        }

        if (item is TrackItem) {
            // A TrackItem with no track yields no sheet.
            val media = (item as TrackItem).track ?: return null
            val list = MediaList.create()
            val sheet = StationDetailPage(media.getTitle())

            // With no active player, or one that has no player object, the sheet comes back with
            // only its title and no actions.
            val activePlayer = PlayerManager.getActivePlayer()
            if (activePlayer != null) {
                val player = activePlayer.getPlayer()
                if (player != null) {
                    // With queue support, the single track goes to the sheet's queueMedia; without
                    // it, play-now replaces the queue and the usual queue actions only show
                    // notices.
                    if (player.supportPlayAmazonToQueue()) {
                        list.append(media)
                        sheet.queueMedia(list, -130000, false)
                    } else {
                        // The owning view's parent media, if any, goes before the track, so a
                        // track chosen inside a container gives [container, track]; otherwise the
                        // list is just [track].
                        val browseView = getBrowseView()
                        var playable: Media? = null
                        if (browseView != null) {
                            playable = browseView.getParentMedia()
                        }

                        if (playable != null) {
                            list.append(playable)
                        }

                        list.append(media)
                        val label = StringResources.getString(StringIds.playNow)
                        sheet.addAction(PlayAllPrompt(player, list, label))
                        // The notice names the player's zone, and the same text backs all three
                        // notice actions, which differ only in their labels.
                        val notice = java.lang.String.format(java.util.Locale.getDefault(), StringResources.getString(StringIds.queueUnsupportedOnZone), player.getName(MediaPlayer.NameOption.NAME_ZONE))
                        sheet.addAction(NotifyAlertOne(notice, StringResources.getString(StringIds.playNext)))
                        sheet.addAction(NotifyAlertTwo(notice, StringResources.getString(StringIds.addToEndOfQueue)))
                        sheet.addAction(NotifyAlertThree(notice, StringResources.getString(StringIds.replaceQueue)))
                    }

                    // Added on both branches, after the queue-related actions.
                    sheet.addAction(createMediaAction(media))
                }
            }

            return sheet
        }

        // TrackItem is tested first, so a track never reaches this branch even if it is also a
        // BaseItem.
        if (item is BaseItem) {
            val sheet = StationDetailPage(item.getTitle())
            sheet.getActions().addAll(createActionList(item))
            sheet.addAction(createPlaylistAction(item))
            return sheet
        }

        return super.buildActionSheet(item)
    }

    /**
     * Each page request calls playMedia with the clicked item, and each cancellation calls
     * cancelRequest with its request id.
     */
    override fun createMediaPager(item: ImageDataItem): BrowsePagingRequest {
        return BrowsePagingRequest(ContentRequestSpec(
            { observer, start, count, options, metadata ->
                playMedia(item, observer, start, count, options, metadata)
            },
            { requestId ->
                cancelRequest(requestId)
            }
        ))
    }

    override fun onItemClicked(item: ImageDataItem) {
        Logger4.debug("AmazonData", "openItem")

        // Same trial-account redirect as buildActionSheet; for other track-like items, control
        // falls through to the superclass.
        val isTrackOrStation = (item is TrackItem) || (item is ItemFactory)
        if (isTrackOrStation) {
            val amazon = ServiceProvider2.getAmazon()
            if (amazon != null && amazon.isTrialAccountForCurrentUser()) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(amazon.getHomeUrl())
                ViewHandlerProvider.dispatchIntent(intent)
                return
            }
        } else if (item is FilterableItem) {
            Logger4.debug("AmazonData", "opening container")
            val container = item.getCurrentMedia()
            // A null current media only logs, and nothing opens.
            if (container == null) {
                Logger4.info("amazon", "openItem: media is null")
                return
            }

            val dataSource = ContainerDataSource(container)
            val containerView = AmazonContainerView(dataSource, container)
            // The request for the container's items starts before the view is pushed.
            dataSource.startContainerRequest(container)
            ViewHandlerProvider.pushView(containerView)
            return
        }

        super.onItemClicked(item)
    }

    /**
     * Returns the owner only when it is a FilteredBrowseView, otherwise null; buildActionSheet
     * reads the parent media from here.
     */
    fun getBrowseView(): FilteredBrowseView? {
        val owner = super.getOwner()
        if (owner is FilteredBrowseView) {
            return owner
        }

        return null
    }

    private class PlayAllPrompt(private val player: MediaPlayer, private val list: MediaList, label: String) : ActionItem(label) {
        override fun run() {
            // Until the don't-show-again preference is set, a run only shows a dialog, and
            // playback starts from its buttons; both buttons play the same list.
            if (!AppPreferences.isAmazonDontShowAgain()) {
                val message = java.lang.String.format(java.util.Locale.getDefault(), StringResources.getString(StringIds.playNowReplacesQueue), player.getName(MediaPlayer.NameOption.NAME_ZONE))
                val errorMessage = ErrorMessage(StringResources.getString(StringIds.queueNoticeTitle), message)
                    .addButton(ActionButton(StringResources.getString(StringIds.dontShowAgain), PlayNowAction(list), ActionButton.ButtonType.NEGATIVE))
                    .addButton(ActionButton(StringResources.getString(StringIds.ok), ConfirmPlayAction(list), ActionButton.ButtonType.POSITIVE))
                ErrorController.showError(errorMessage)
                return
            }

            // Reached once the preference is set, so playback starts with no dialog.
            AddToQueue.addToQueue(list, DevicePlayer.AddAction.PLAY_NOW, -130000)
        }

        private class PlayNowAction(private val list: MediaList) : ActionButton.ButtonAction() {
            override fun onClick() {
                // The preference is set before playing, so later PlayAllPrompt runs skip the
                // dialog.
                AppPreferences.setAmazonDontShowAgain(true)
                AddToQueue.addToQueue(list, DevicePlayer.AddAction.PLAY_NOW, -130000)
            }
        }

        private class ConfirmPlayAction(private val list: MediaList) : ActionButton.ButtonAction() {
            override fun onClick() {
                // Plays without changing the preference, so the dialog appears again next time.
                AddToQueue.addToQueue(list, DevicePlayer.AddAction.PLAY_NOW, -130000)
            }
        }
    }

    /**
     * Shows the queue notice with one OK button that has no action; NotifyAlertTwo and
     * NotifyAlertThree do the same under their own labels.
     */
    private class NotifyAlertOne(private val message: String, label: String) : ActionItem(label) {
        override fun run() {
            ErrorController.showError(ErrorMessage(StringResources.getString(StringIds.queueNoticeTitle), message)
                .addButton(ActionButton(StringResources.getString(StringIds.ok), null, ActionButton.ButtonType.POSITIVE)))
        }
    }

    private class NotifyAlertTwo(private val message: String, label: String) : ActionItem(label) {
        override fun run() {
            ErrorController.showError(ErrorMessage(StringResources.getString(StringIds.queueNoticeTitle), message)
                .addButton(ActionButton(StringResources.getString(StringIds.ok), null, ActionButton.ButtonType.POSITIVE)))
        }
    }

    private class NotifyAlertThree(private val message: String, label: String) : ActionItem(label) {
        override fun run() {
            ErrorController.showError(ErrorMessage(StringResources.getString(StringIds.queueNoticeTitle), message)
                .addButton(ActionButton(StringResources.getString(StringIds.ok), null, ActionButton.ButtonType.POSITIVE)))
        }
    }

    /**
     * Browse view for one opened container, which it reports as parent media so buildActionSheet
     * can put it ahead of a chosen track.
     */
    private class AmazonContainerView(dataSource: ResultCallback, private val container: MediaContainer) : FilteredBrowseView(dataSource, false) {

        override fun getParentMedia(): Media? {
            return container
        }

        override fun isHeaderNeeded(): Boolean {
            return true
        }

        override fun getTitle(): String {
            val title = container.getTitle()
            // A null container title becomes an empty string.
            return title ?: ""
        }

        override fun onProgress(count: Int) {
            super.onProgress(count)
            val player = PlayerManager.getActivePlayer()?.getPlayer()
            // With no active player or player object, queue support is assumed and the list is
            // left as it is.
            val supportAmazonQueue = player?.supportPlayAmazonToQueue() ?: true

            // Without queue support the leading play-all entry is dropped
            if (!getItems().isEmpty() && getItems().size > 1 && !supportAmazonQueue) {
                // Example: without queue support, items [ToggleItem, a, b] become [a, b], and the
                // ToggleItem stays as the selected item; a one-item list is never changed.
                val firstItem = getItems()[0]
                if (firstItem is ToggleItem) {
                    setSelectedItem(firstItem)
                    getItems().removeAt(0)

                    Logger4.info("amazon", "Play All Item Removed")

                    // Only a BrowseAmazonView is refreshed to show the shortened list.
                    val view = getView()
                    if (view is BrowseAmazonView) {
                        view.onRefresh()
                    }
                }
            }
        }
    }

    private class ContainerDataSource(private val container: MediaContainer) : ResultCallback() {
        /**
         * Passes itself as the observer and returns the status code from getContainerMedia, or the
         * INVALID_NULL_ARG code when the service is absent.
         */
        override fun requestItems(start: Int, count: Int): Int {
            val amazon = ServiceProvider2.getAmazon()
            return if (amazon != null) {
                amazon.getContainerMedia(start, count, getMetadata(), container, this)
            } else Status.Result.INVALID_NULL_ARG.code
        }
    }

    companion object {

        fun playMedia(item: ImageDataItem?, observer: ContentObserver, start: Int, count: Int, options: ContentOptions, metadata: Metadata?): Int {
            val amazon = ServiceProvider2.getAmazon()
            return if (amazon != null) {
                // Only a BaseItem supplies a container, namely its current media; any other item,
                // including null, passes null.
                amazon.getContainerMedia(start, count, metadata, if (item is BaseItem) item.getCurrentMedia() else null, observer)
            } else Status.Result.INVALID_NULL_ARG.code
        }

        fun cancelRequest(requestId: Int) {
            // Does nothing when the service is absent.
            ServiceProvider2.getAmazon()?.cancel(requestId)
        }
    }

}
