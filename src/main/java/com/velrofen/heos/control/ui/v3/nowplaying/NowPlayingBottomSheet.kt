package com.velrofen.heos.control.ui.v3.nowplaying

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.media.thisphone.ThisPhoneView
import com.velrofen.heos.control.ui.media.tidal.PlaylistView
import com.velrofen.heos.control.ui.media.tunein.BrowseTuneInView
import com.velrofen.heos.control.ui.rooms.RoomsScreen as RoomsView
import com.velrofen.heos.control.ui.v3.Screen
import com.velrofen.heos.control.ui.v3.favoritestation.FavouriteStationsScreen
import com.velrofen.heos.control.ui.v3.home.HomeScreen
import com.velrofen.heos.control.ui.v3.search.SearchScreen
import com.velrofen.heos.phone.AppResources
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.AnalyticsScreen
import unnamed.Logger4
import unnamed.NetworkMonitor
import unnamed.Page
import unnamed.PageView

/**
 * Bottom sheet dialog fragment that hosts the now playing page.
 */
class NowPlayingBottomSheet(
    private val page: Page? = null
) : BottomSheetDialogFragment(), NetworkMonitor.NetworkListener {

    /**
     * The current [PageView] backing this sheet's content, or null before [onCreateView].
     */
    var pageView: PageView? = null
        private set

    companion object {
        /**
         * Only one now playing page exists at a time; showPage refuses to build a second while
         * this is set.
         */
        private var activePage: NowPlayingPage? = null
        /**
         * Set by the page on NETWORK_DOWN or NETWORK_IP and read on UI_RESUME to close the sheet.
         */
        private var autoResumeEnabled = false

        @JvmStatic
        fun getCurrentPage(): NowPlayingPage? {
            return activePage
        }

        fun setActivePage(page: NowPlayingPage?) {
            activePage = page
        }

        @JvmStatic
        fun hasActivePage(): Boolean {
            return activePage != null
        }

        @JvmStatic
        fun updateAutoResume(enabled: Boolean) {
            autoResumeEnabled = enabled
        }

        fun dismissActive() {
            activePage?.dismiss()
        }

        @JvmStatic
        fun showPage() {
            // No sheet is opened while the network is down, and a stale auto-resume request is
            // cleared before each new page.
            if (activePage == null && NetworkMonitor.isConnected()) {
                updateAutoResume(false)
                val currentPage = NowPlayingPage()
                currentPage.resetPosition()
                // The page is registered before the sheet is shown so isActive and getCurrentPage
                // already see it during creation.
                setActivePage(currentPage)
                val bottomSheet = NowPlayingBottomSheet(currentPage)
                currentPage.sheet = bottomSheet
                currentPage.sheet?.show(ViewHandlerProvider.getHostFragmentManager(), "NowPlaying_3.0")
            }
        }

        /**
         * Stretches the sheet to full height, opens it expanded and attaches the state callback.
         *
         * Called from the show listener of the dialog created in [onCreateDialog].
         */
        private fun configureSheet(sheet: NowPlayingBottomSheet, dialogInterface: DialogInterface) {
            val sheetDialog = dialogInterface as? BottomSheetDialog
            val bottomSheet = sheetDialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
            val layoutParams = bottomSheet.layoutParams as ViewGroup.LayoutParams
            // -1 is MATCH_PARENT, stretching the sheet to the full height of the window.
            layoutParams.height = -1
            bottomSheet.layoutParams = layoutParams
            // These calls run only after the dialog is shown, because the sheet view does not
            // exist before that.
            BottomSheetBehavior.from(bottomSheet).apply {
                setState(3)
                setSkipCollapsed(true)
                setPeekHeight(0)
                setMaxWidth(-1)
                addBottomSheetCallback(SheetStateCallback(sheet))
            }
        }
    }

    /** Reacts to network events; on UI_RESUME dismisses the active page if auto-resume was requested. */
    override fun onNetworkEvent(event: NetworkMonitor.NetworkEvent?) {
        if (event == NetworkMonitor.NetworkEvent.UI_RESUME && autoResumeEnabled) {
            dismissActive()
        }
    }

    /**
     * Creates the dialog with the app's [AppResources.style.bottomSheet] theme and registers a
     * [DialogInterface.OnShowListener] that configures the sheet layout and installs the
     * [BottomSheetBehavior.BottomSheetCallback] that handles the COLLAPSED state.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Registered here and removed in onDestroy, so the listener lives exactly as long as the dialog.
        NetworkMonitor.addListener(this)
        return BottomSheetDialog(requireContext(), AppResources.style.bottomSheet)
            .apply {
                setOnShowListener { dialogInterface -> configureSheet(this@NowPlayingBottomSheet, dialogInterface) }
            }
    }

    /**
     * Delegates binding to the page view via [com.velrofen.heos.control.ui.v3.Screen.onBind].
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as? Screen)?.onAttach(page)
    }

    /**
     * Returns true while a [NowPlayingPage] is registered.
     */
    override fun isActive(): Boolean = hasActivePage()

    /**
     * Dismisses the sheet when it is recreated from saved state without a page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet restored by the system has no page passed in, so it is closed at once.
        if (savedInstanceState != null && page == null) {
            dismissSheet("Page was null")
        }
    }

    /**
     * Inflates the page's view and stores it in [pageView].
     *
     * @param inflater  LayoutInflater provided by the system.
     * @param container The parent ViewGroup, may be null.
     * @param savedInstanceState Previously saved state, may be null.
     * @return The inflated root [View].
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without a page an empty view is returned; the restore path in e1 dismisses sheets built
        // without one.
        val currentPage = page as? NowPlayingPage ?: return View(inflater.context)
        return currentPage.createView(inflater, container).also {
            pageView = it
        } as Screen
    }

    /**
     * Cancels the page view before the fragment's view goes away.
     */
    override fun onDestroyView() {
        // Runs before super so the page view is cancelled while the fragment view still exists.
        pageView?.onCancel()
        super.onDestroyView()
    }

    /**
     * Tears down the page view, the page and the listener registration, then passes the
     * top-level screen now showing to [ViewHandlerProvider.setHostNavigation].
     */
    override fun onDestroy() {
        super.onDestroy()
        NetworkMonitor.removeListener(this)
        pageView?.onDetach()
        page?.dispose()
        page?.cancel()
        // Clearing the page lets showPage open a new sheet next time.
        setActivePage(null)
        val currentHandlerView = ViewHandlerProvider.getCurrentView()
        // Only known top-level screens are reported; any other view is logged and navigation is
        // left unchanged.
        val screen = when (currentHandlerView) {
            is HomeScreen -> AnalyticsScreen.screenUIHome
            is RoomsView -> AnalyticsScreen.screenUIRooms
            is SearchScreen -> AnalyticsScreen.screenUISearch
            is FavouriteStationsScreen -> AnalyticsScreen.screenHeosFavoriteStations
            is ThisPhoneView -> AnalyticsScreen.screenThisDevice
            is PlaylistView -> AnalyticsScreen.screenHeosPlaylists
            is BrowseTuneInView -> AnalyticsScreen.screenTuneIn
            else -> {
                Logger4.error("AnalyticsTracker", "Unknown screen: " + (currentHandlerView?.javaClass?.simpleName))
                null
            }
        }
        if (screen != null) {
            ViewHandlerProvider.setHostNavigation(screen)
        }
    }

    /**
     * Dismisses this sheet and logs the reason for diagnostics.
     */
    private fun dismissSheet(reason: String) {
        Logger4.error("NowPlayingFragment", "Dismissing BottomSheet - Reason: \"$reason\"")
        dismiss()
    }

    /**
     * Callback that dismisses the sheet when it collapses.
     */
    class SheetStateCallback(private val sheet: NowPlayingBottomSheet) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(view: View, slideOffset: Float) {}

        override fun onStateChanged(view: View, newState: Int) {
            // Collapsing counts as closing, so a half-dragged sheet never stays on screen.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                sheet.dismissSheet("BottomSheet State Changed to COLLAPSED")
            }
        }
    }
}
