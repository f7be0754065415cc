/*
 * Hosts the more-info list as a Screen that acts as the presenter's MoreInfoView, and holds two
 * singleton bottom sheets. On attach it takes the current page as its MoreInfoPresenter, loads and
 * shows its rows, and binds the now-playing view model and the list adapter. Row clicks go back
 * through the presenter to each row's own action. TrackSheet offers play options for a Media, plus
 * an info sheet whose description is filled in by an asynchronous track-info request. VarietySheet
 * shows three choices, marks the one the active player reports, and skips the player when one is
 * picked.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info

import com.velrelor.aios.aci.Metadata
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaEntry
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.Screen
import com.velrofen.heos.phone.AppResources
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.ArrayList
import unnamed.ActionSheetBinding
import unnamed.AddToQueue
import unnamed.AnalyticsScreen
import unnamed.AppContext
import unnamed.ContentServiceWrapper
import unnamed.DataBindingBase
import unnamed.DevicePlayer
import unnamed.EventBus
import unnamed.ItemAdapter
import unnamed.ItemAdapter2
import unnamed.BindableItem
import unnamed.ItemNode
import unnamed.Logger4
import unnamed.MenuItem2
import unnamed.NowPlayingViewModel2
import unnamed.Page
import unnamed.PandoraMediaSource
import unnamed.PlayerManager
import unnamed.ServiceProvider2
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import unnamed.SourceType
import unnamed.StringResources2
import unnamed.Tracker
import unnamed.UserSessionManager

class MoreInfoScreen(context: Context, attrs: AttributeSet? = null) :
    Screen(context, attrs), MoreInfoPresenter.MoreInfoView {
    /**
     * Clicks from the list go through ItemClickAdapter to onItemClick, so a row's action runs
     * through the presenter.
     */
    private val listAdapter: ItemAdapter2 = ItemAdapter2(ItemClickAdapter(this))


    /**
     * This is a single object, so the dialogs and the page used for artwork are shared by every
     * caller. The dismiss helpers act on the sheet that was shown last.
     */
    object TrackSheet {
        private val player: PandoraMediaSource?
        private var actionSheet: BottomSheetDialog? = null
        private var infoSheet: BottomSheetDialog? = null
        // Set through setPage. showInfo reads the artwork URI from it and passes null when none is
        // set.
        private var page: MoreInfoPresenter.MoreInfoView? = null

        init {
            player = ServiceProvider2.getPandora()
        }

        // Fills in the description once the track entry arrives. On failure it shows the error and
        // closes the info sheet.
        private class TrackInfoCallback(private val binding: DataBindingBase, private val media: Media) :
            ContentServiceWrapper.MediaEntryResultHandler() {
            override fun onError(errorCode: Int) {
                EventBus.showError(EventBus.createErrorWithParam(errorCode, -10000))
                dismissInfo()
            }

            override fun onEntryReady(entry: MediaEntry) {
                val format = StringResources2.getString(AppResources.StringIds.trackInfoFormat)
                // The format receives the track name, the artist and the entry description, in
                // that order.
                binding.setDescription(String.format(format, media.getMetadata(Metadata.MetadataKey.MD_NAME), media.getMetadata(Metadata.MetadataKey.MD_ARTIST_NAME), entry.getMetadata(Metadata.MetadataKey.MD_DESC)))
                // Ends the tracker that showInfo raised with the same id before making the
                // request.
                Tracker.dismiss(16)
            }
        }

        // Bookmarks the media rather than queueing it, then closes the actions sheet.
        fun onPlayMedia(media: Media) {
            UserSessionManager.addBookmark(media)
            dismissActions()
        }

        private fun dismissActions() {
            if (actionSheet != null) {
                actionSheet!!.dismiss()
            }
        }

        private fun dismissInfo() {
            if (infoSheet != null) {
                infoSheet!!.dismiss()
            }
        }

        private fun onPlayClick(view: View) {
            dismissActions()
        }

        private fun onCancelClick(view: View) {
            dismissActions()
        }

        private fun onInfoCloseClick(view: View) {
            dismissInfo()
        }

        private fun onInfoDoneClick(view: View) {
            dismissInfo()
        }

        // item must be a Media, or the cast throws. The play-now row queues the media with
        // PLAY_NOW through PlayNowTask, and the second row bookmarks it through onPlayMedia. Both
        // footer buttons only close the sheet.
        fun showActions(item: Any?, playTextId: Int, playNowItem: ItemNode, playItem: ItemNode) {
            val media = item as Media
            playNowItem.setItemAction(PlayNowTask(media))
            playItem.setItemAction { onPlayMedia(media) }
            val items: MutableList<BindableItem> = ArrayList<BindableItem>()
            items.add(playNowItem)
            items.add(playItem)
            val adapter = ItemAdapter(AppContext.getContext(), items)
            adapter.setItemLayout(AppResources.LayoutIds.trackActionItem)
            val binding = ActionSheetBinding.inflate(ViewHandlerProvider.getInflater())
            binding.setTitle(StringResources2.getString(AppResources.StringIds.trackOptionsTitle))
            binding.setAdapter(adapter)
            binding.setButtonText(StringResources2.getString(playTextId))
            binding.divider.visibility = View.INVISIBLE
            binding.closeButton.setOnClickListener { view -> onPlayClick(view) }
            binding.cancelButton.setOnClickListener { view -> onCancelClick(view) }
            // Needs a current activity: the !! throws if getActivity returns null.
            actionSheet = SheetDialog(AppContext.getActivity()!!, AppResources.Styles.bottomSheetDialog)
            (actionSheet as SheetDialog).setContentView(binding.root)
            actionSheet!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            actionSheet!!.show()
        }

        fun showInfo(media: Media) {
            val binding = DataBindingBase.inflate(ViewHandlerProvider.getInflater())
            binding.closeButton.setText(StringResources2.getString(AppResources.StringIds.close))
            binding.setArtist(media.getArtistName())
            binding.setTrackTitle(media.getTitle())
            binding.setImageUri(page?.getImageUri())
            binding.closeButton.setText(StringResources2.getString(AppResources.StringIds.close))
            // An id shorter than two characters is logged as not a track. The sheet still opens,
            // but no description request is made.
            if (media.getMetadata(Metadata.MetadataKey.MD_ID).length < 2) {
                Logger4.e("pandora", "MediaItem is not track")
            } else {
                Tracker.raise(Tracker(16))
                // With no Pandora source the call is skipped and trackId stays null, so the sheet
                // opens without a description.
                val trackId = if (player != null) player.getTrackInfo(media, TrackInfoCallback(binding, media)) else null
                // The request failed synchronously; the error is shown and no info sheet opens.
                if (trackId != null && !EventBus.isSuccess(trackId)) {
                    EventBus.showError(EventBus.createErrorWithParam(trackId, -10000))
                    return
                }
            }
            binding.closeButton.setOnClickListener { view -> onInfoCloseClick(view) }
            binding.doneButton.setOnClickListener { view -> onInfoDoneClick(view) }
            infoSheet = SheetDialog(AppContext.getActivity()!!, AppResources.Styles.bottomSheetDialog)
            (infoSheet as SheetDialog).setContentView(binding.root)
            infoSheet!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            (infoSheet as SheetDialog).show()
        }

        fun setPage(page: MoreInfoPresenter.MoreInfoView?) {
            this.page = page
        }

        // Closes the actions sheet first, then runs the AddToQueue task directly on the same
        // thread.
        private class PlayNowTask(private val media: Media) : Runnable {
            override fun run() {
                dismissActions()
                AddToQueue(media, DevicePlayer.AddAction.PLAY_NOW, -10000, false).run()
            }
        }
    }

    val presenter: MoreInfoPresenter?
        get() {
            // Null when no current item is set. Any other page type makes the cast throw.
            return currentItem as MoreInfoPresenter?
        }

    override fun getImageUri(): Uri? {
        // Any missing link in the chain, from presenter down to artwork, gives null.
        return presenter?.binding?.viewModel?.metadataState?.value?.artwork?.uri
    }

    override fun showItems(items: List<ItemNode>) {
        // The list is copied, so later changes to the presenter's items reach the adapter only on
        // the next push.
        listAdapter.setItems(items.toMutableList())
    }

    override fun onDetach() {
        val binding = presenter?.binding
        // Unbinds the presenter's binding before the base class detaches. With no presenter,
        // nothing is unbound.
        binding?.unbind()
        super.onDetach()
    }

    override fun refreshItems() {
        if (presenter != null) {
            presenter!!.pushItems()
        }
    }

    fun onItemClick(item: ItemNode) {
        presenter?.playItem(item)
    }

    override fun onCancel() {
        // Clears the rows so a cancelled screen shows no stale list.
        listAdapter.clearItems()
        super.onCancel()
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
        val presenter = presenter
        // loadType runs before setView. Tuner rows are ready when it returns, while service rows
        // arrive later through the collector and pushItems.
        presenter?.loadType()
        presenter?.setView(this)
        // If the type has a service, that service is handed this screen as its more-info view.
        val service = SourceType.getServiceInfo(presenter?.type)
        if (service != null) {
            service.showMoreInfo(this)
        }
        val items = presenter?.items
        // Shows whatever loadType has put in items, which covers tuner rows because they are never
        // pushed.
        if (items != null) {
            showItems(items)
        }
        val viewModel = NowPlayingViewModel2.getInstance()
        val binding = presenter?.binding
        binding?.setViewModel(viewModel)
        // The adapter is always set at attach; later items reach the list through showItems.
        binding?.setAdapter(listAdapter)
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenMoreInfo)
    }

    /**
     * Wraps the screen as the (ItemNode) -> Unit click callback that ItemAdapter2 takes.
     */
    private class ItemClickAdapter(private val screen: MoreInfoScreen) :
        Function1<ItemNode, Unit> {

        private fun onItemClicked(item: ItemNode) {
            screen.onItemClick(item)
        }

        override fun invoke(item: ItemNode) {
            onItemClicked(item)
        }
    }

    /**
     * Keeps the three variety rows, the adapter and the open sheet between show and the click
     * tasks, so highlightVariety can redraw the choice after a pick.
     */
    object VarietySheet {
        private var adapter: ItemAdapter? = null
        private val clickListener: View.OnClickListener
        private var firstItem: MenuItem2? = null
        private var secondItem: MenuItem2? = null
        private var sheet: BottomSheetDialog? = null
        private var thirdItem: MenuItem2? = null

        init {
            clickListener = View.OnClickListener { view -> dismissSheet(view) }
        }

        /**
         * variety is the 1-based row number. Picking row 2 calls skipTo(3) on the active player,
         * if there is one, then highlights row 2.
         */
        private class VarietyTask(private val variety: Int) : Runnable {
            override fun run() {
                val player = PlayerManager.getActivePlayer()
                player?.skipTo(variety + 1)
                highlightVariety(variety)
            }
        }

        fun dismissSheet(view: View) {
            if (sheet != null) {
                sheet!!.dismiss()
            }
        }

        /**
         * Defaults to 1. With no active player, or a reported value outside 1..3 such as 0 or 4,
         * the first row is chosen.
         */
        private fun currentVariety(): Int {
            val player = PlayerManager.getActivePlayer()
            var variety = 1
            if (player != null) {
                val current = player.getVariety()
                Logger4.e("iheartradio", String.format("Current Station Variety = %d", current))
                if (current >= 1 && current <= 3) {
                    variety = current
                } else {
                    variety = 1
                }
            }
            return variety
        }

        /**
         * Only the row matching variety gets the highlight color and the check. The other rows get
         * 0 and are unchecked, and a value outside 1..3 clears all three. The adapter is then told
         * to redraw.
         */
        private fun highlightVariety(variety: Int) {
            val item3 = thirdItem
            if (item3 != null) {
                item3.setHighlight(if (3 == variety) AppResources.ColorIds2.highlight else 0)
                thirdItem!!.setChecked(3 == variety)
            }
            val item1 = firstItem
            if (item1 != null) {
                item1.setHighlight(if (1 == variety) AppResources.ColorIds2.highlight else 0)
                firstItem!!.setChecked(1 == variety)
            }
            val item2 = secondItem
            if (item2 != null) {
                item2.setHighlight(if (2 == variety) AppResources.ColorIds2.highlight else 0)
                secondItem!!.setChecked(2 == variety)
            }
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
        }

        fun show(item1: MenuItem2, item2: MenuItem2, item3: MenuItem2) {
            item1.setItemAction(VarietyTask(1))
            item2.setItemAction(VarietyTask(2))
            item3.setItemAction(VarietyTask(3))
            val items: MutableList<BindableItem> = ArrayList<BindableItem>()
            items.add(item1)
            items.add(item2)
            items.add(item3)
            // The rows are stored here because highlightVariety, called below, reads these fields.
            firstItem = item1
            secondItem = item2
            thirdItem = item3
            val adapter = ItemAdapter(AppContext.getContext(), items)
            this.adapter = adapter
            adapter.setItemLayout(AppResources.LayoutIds.varietyItem)
            val binding = ActionSheetBinding.inflate(ViewHandlerProvider.getInflater())
            binding.setAdapter(adapter)
            binding.setTitle(StringResources2.getString(AppResources.StringIds.varietyTitle))
            binding.setButtonText(StringResources2.getString(AppResources.StringIds.varietyButton))
            // Both buttons share one listener that only dismisses the sheet. A pick acts only
            // through the row tasks.
            binding.closeButton.setOnClickListener (clickListener)
            binding.cancelButton.setOnClickListener (clickListener)
            val dialog = SheetDialog(AppContext.getActivity()!!, AppResources.Styles.bottomSheetDialog)
            sheet = dialog
            dialog.setContentView(binding.root)
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // The current choice is marked before show, so the sheet opens with it already
            // checked.
            highlightVariety(currentVariety())
            sheet?.show()
        }
    }
}
