/*
 * Shows a playlist page, either for adding tracks or for creating a playlist, as a dialog. The
 * companion show call prepares the page and opens the dialog on the host fragment manager.
 * onCreateView takes the page's own view, attaches it and gives the page a pending action that
 * dismisses the dialog. onDismiss then detaches and cancels that view, and disposes and cancels
 * the page.
 */
package com.velrofen.heos.control.ui.v3.nowplaying

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.control.ui.v3.playlists.PlaylistAddTrackPage
import com.velrofen.heos.phone.R
import unnamed.CreatePlaylistPage
import unnamed.Page
import unnamed.PageView

class AddToPlaylistFragment(private val source: Page? = null) : DialogFragment() {
    /**
     * Set only for the two playlist page types; onDismiss detaches and cancels whatever view is
     * held here.
     */
    private var contentScreen: PageView? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.DialogTheme)
        // A dialog restored by the system has no source page passed in, so it is closed at once.
        if (savedInstanceState != null && source == null) dismiss()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = this.source

        when(screen) {
            is PlaylistAddTrackPage -> {
                val view = screen.getView() as ComposeScreen
                view.onPostContent()
                view.onAttach(source)
                // Lets the page close the dialog itself, which leads to onDismiss and its cleanup.
                screen.setPendingAction { dismissDialog() }

                contentScreen = view
            }
            is CreatePlaylistPage -> {
                val view = screen.getView()
                view.setData(screen.getData())
                view.onAttach(source)
                screen.setPendingAction { dismissDialog() }

                contentScreen = view
            }

            else -> {

            }

        }

        // A source that is neither playlist page (none, when restored) leaves contentScreen null,
        // and an empty view is returned.
        return contentScreen as? View ?: View(inflater.context)
    }



    /**
     * The shown view is detached and cancelled before its page is disposed and cancelled.
     */
    override fun onDismiss(dialog: DialogInterface) {
        contentScreen?.onDetach()
        contentScreen?.onCancel()
        source?.dispose()
        source?.cancel()
        super.onDismiss(dialog)
    }

    private fun dismissDialog() {
        dismiss()
    }
    
    companion object {

        fun show(page: Page) {
            val manager = ViewHandlerProvider.getHostFragmentManager()
            // Without a host fragment manager the page is neither prepared nor shown.
            if (manager != null) {
                page.prepare()

                val sheet = AddToPlaylistFragment(page)

                sheet.show(manager, "AddToPlaylistFragment")
            }
        }
    }
}
