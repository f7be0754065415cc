/*
 * Builds the menu actions and the title for an item shown at a page position. Previous and next
 * actions appear when the provider has a double-tap action and the builder is enabled. Move up and
 * move down actions appear only when the page can step within firstPage..lastPage. They report the
 * current and target index through onPageChanged, then make announcements. The index helpers clamp
 * the page into range before stepping, so a computed target never leaves that range.
 */
package unnamed

import android.content.Context
import com.velrofen.heos.phone.AppResources
import java.util.Locale

class PaginationMenuBuilder(
    private val context: Context,
    private val menuProvider: ServiceItemInfo,
    private val settings: CollectionTileState,
    private val enabled: Boolean,
    private val currentPage: Int,
    private val pageCount: Int,
    private val onPageChanged: Function2<Int, Int, Unit>,
    private val onReset: Function0<Unit>,
    private val onPrevious: Function0<Unit>,
    private val onNext: Function0<Unit>
) {
    private var firstPage = 0
    /**
     * Never below firstPage, so a pageCount of 0 or 1 gives lastPage 0.
     */
    private val lastPage = (pageCount - 1).coerceAtLeast(firstPage)

    private fun canGoNext(page: Int, count: Int): Boolean {
        // With fewer than two pages, no move is offered.
        if (count <= 1) {
            return false
        }
        val nextPage = nextPageIndex(page)
        // The inequality catches the clamped case. With 5 pages, page 4 gives nextPageIndex 4, so
        // no next move is offered.
        return nextPage <= lastPage && page != nextPage
    }

    private fun canGoPrevious(page: Int, count: Int): Boolean {
        if (count <= 1) {
            return false
        }
        val previousPage = previousPageIndex(page)
        return previousPage >= firstPage && page != previousPage
    }

    private fun nextPageIndex(page: Int): Int {
        // Clamps first, then steps. With lastPage 4, page 7 becomes 4, then 5, then is capped back
        // to 4.
        return (page.coerceIn(firstPage, lastPage) + 1).coerceAtMost(lastPage)
    }

    private fun getPageInfo(): String {
        val s = StringResources2.getString(AppResources.StringIds.page_position_format)
        // The position is shown 1-based and never below 1, so currentPage -1 shows as 1. pageCount
        // is shown as given.
        return String.format(Locale.US, s, (currentPage + 1).coerceAtLeast(1), pageCount)
    }

    private fun getStatusText(): String {
        // A blank heading falls back to the untitled string.
        if (settings.isTextBlank) {
            return StringResources2.getString(AppResources.StringIds.untitled)
        }
        return settings.heading
    }

    private fun previousPageIndex(page: Int): Int {
        return (page.coerceIn(firstPage, lastPage) - 1).coerceAtLeast(firstPage)
    }

    fun buildMenuItems(): List<PaginationMenuItem> {
        val list = ArrayList<PaginationMenuItem>()
        if (menuProvider.hasDoubleTapAction && enabled) {
            // Both actions run their callback first, then announce the same doubleTapAnnouncement
            // text.
            list.add(PaginationMenuItem(StringResources2.getString(AppResources.StringIds.action_previous)!!) {
                onPrevious()
                sendAnnouncement(menuProvider.doubleTapAnnouncement, context)
                true
            })
            list.add(PaginationMenuItem(StringResources2.getString(AppResources.StringIds.action_next)!!) {
                onNext()
                sendAnnouncement(menuProvider.doubleTapAnnouncement, context)
                true
            })
        }
        if (menuProvider.hasMoveableItems) {
            if (enabled && canGoPrevious(currentPage, pageCount)) {
                list.add(PaginationMenuItem(menuProvider.moveUpActionLabel) {
                    // Announces the provider's move-up text first, then the generic item-moved
                    // text.
                    onPageChanged(currentPage, previousPageIndex(currentPage))
                    sendAnnouncement(menuProvider.moveUpAnnouncement, context)
                    val string = context.getString(AppResources.StringIds.item_moved_announcement)
                    sendAnnouncement(string, context)
                    true
                })
            }
            if (enabled && canGoNext(currentPage, pageCount)) {
                list.add(PaginationMenuItem(menuProvider.moveDownActionLabel) {
                    onPageChanged(currentPage, nextPageIndex(currentPage))
                    sendAnnouncement(menuProvider.moveDownAnnouncement, context)
                    val string = context.getString(AppResources.StringIds.item_moved_announcement)
                    sendAnnouncement(string, context)
                    true
                })
            }
        }
        return list
    }

    fun getTitle(): String {
        // The format receives the heading text first and the position text second.
        return String.format(
            Locale.US,
            StringResources2.getString(AppResources.StringIds.title_with_position_format),
            getStatusText(),
            getPageInfo()
        )
    }
}
