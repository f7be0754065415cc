/*
 * Builds the root list of the Hi-Res browse section from the service's links, and keeps a copy of
 * that list shared by all instances so a later instance can show it without asking the service
 * again. On construction it either replays that cache or starts a one-page request. That request's
 * callbacks add a row for each returned container, hold the free-trial playlist aside, and on
 * completion put the media-type and period menus at the top. The overridden addItem and insertItem
 * copy every row into the cache, and clearAndNotify or resetCache empties it.
 */
package com.velrofen.heos.control.ui.media.sony.hires

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaContainer
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Metadata.MetadataKey
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources.LayoutIds
import com.velrofen.heos.phone.AppResources.StringIds
import com.velrofen.heos.phone.AppResources.ViewIds
import unnamed.BindableItem
import unnamed.ErrorController
import unnamed.IndexedItemList
import unnamed.Logger4
import unnamed.MediaMenuScreen
import unnamed.MenuItem2
import unnamed.PageView
import unnamed.ServiceProvider2
import unnamed.PagedLoader as SonyHiResBrowseRequest
import unnamed.BaseSonyHiResBrowse as SonyHiResItem
import unnamed.StringResources
import unnamed.UiThread

class CobrowseButton : IndexedItemList() {
    /**
     * Called after addRootItems has placed the root rows, or after clearAndNotify has emptied the
     * list on error.
     */
    interface ClickLinkAction {
        fun onClick()
    }

    /**
     * Result of the latest loadPage. It is set to INVALID_NULL_ARG's code before each attempt and
     * keeps that value when no service exists; otherwise it holds what getLinks returned.
     */
    var lastStatus = 0

    private var clickListener: ClickLinkAction? = null

    override fun getTitle(): String
        = ""

    override fun getView(): PageView
        {
            val vi = createLayoutInflater()
            val view = vi.inflate(layoutId, null)
            // The inflated layout must be a RootScreen; any other view makes this cast throw
            // ClassCastException.
            val rootBody = view as RootScreen
            rootBody.initViews(layoutId)
            return rootBody
        }

    val layoutId: Int
        get() = LayoutIds.sonyHiResRoot

    init {
        // The cache lives in the companion object, so it outlives this instance. When an earlier
        // instance filled it, its rows are replayed, no request is sent and the click listener is
        // not called.
        if (cachedItems.isEmpty()) {
            buildRoot()
        } else {
            for (item in cachedItems) {
                // This calls super to skip the overriding addItem, which would append each row to
                // cachedItems again. Adding to that ArrayList while iterating it would also make
                // the loop throw ConcurrentModificationException.
                super.addItem(item)
            }
        }
    }

    fun setClickListener(listener: ClickLinkAction?) {
        clickListener = listener
    }

    /**
     * Writes the media and each metadata key that has a non-empty value; a null media logs only
     * the type line.
     */
    fun logMedia(media: Media?) {
        Logger4.e("SonyHiRes", "    type = $media.")

        for (key in MetadataKey.values()) {
            val metadata = media?.getMetadata(key)

            if (metadata != null && metadata.isNotEmpty()) {
                Logger4.e("SonyHiRes", "    $key = $metadata")
            }
        }
    }

    /**
     * Every insert goes to index 0, so the last one inserted ends up first. The result is the
     * free-trial row (if any), then media type, then period, then any playlist rows. This runs on
     * the UI thread after the root request completes.
     */
    fun addRootItems() {
        var item: BindableItem = MenuItem2(StringResources.getString(StringIds.periodMenuTitle), 0)
            .setEndIconVisible(true)
            .setItemAction { showPeriodMenu(this) }
        insertItem(0, item)

        item = MenuItem2(StringResources.getString(StringIds.mediaTypeMenuTitle), 0)
            .setEndIconVisible(true)
            .setItemAction { showMediaMenu(this) }
        insertItem(0, item)

        // cachedItem is set only by the free-trial branch of addContainer or by cacheItem.
        // Inserting it through the override also stores it in cachedItems.
        if (cachedItem != null) {
            insertItem(0, cachedItem!!)
        }

        if (clickListener != null) {
            clickListener!!.onClick()
        }
    }

    /**
     * Error path: it empties both the visible list and the shared cache so the next instance
     * requests the root again, then notifies the listener.
     */
    fun clearAndNotify() {
        clear()
        resetCache()

        if (clickListener != null) {
            clickListener!!.onClick()
        }
    }

    /**
     * The cache is kept at the same index as the list, which holds only while every change goes
     * through these overrides.
     */
    override fun insertItem(index: Int, item: BindableItem) {
        super.insertItem(index, item)

        cachedItems.add(index, item)
    }

    override fun addItem(item: BindableItem) {
        super.addItem(item)

        cachedItems.add(item)
    }

    /**
     * Row that opens the ranking query for one period string, titled from the given string
     * resource.
     */
    private fun createQueryItem(title: Int, query: String): BindableItem {
        val item: BindableItem

        item = MenuItem2(StringResources.getString(title), 0)
            .setEndIconVisible(true)
            .setItemAction { openQuery(query, title) }
        return item
    }

    /**
     * Pairs a loader for the media type with its page. endIcon is false only for tracks, whose
     * rows are selectable rather than browsed.
     */
    private fun createMediaTypeItem(type: Media.MediaType, title: Int, endIcon: Boolean): SonyHiResItem {
        val container = MediaTypeContainer(type)
        return MediaTypeItem(container, title, type, endIcon)
    }

    /**
     * Anonymous one-page loader for the root links. requestPage(true) starts it at once, and its
     * callbacks write back into this instance.
     */
    private fun buildRoot() {
        object : SonyHiResBrowseRequest() {
            /**
             * stat and dstat are unused; the service fills this loader through addContainer and
             * returns a status code.
             */
            override fun loadPage(stat: Int, dstat: Int): Int {
                lastStatus = Status.Result.INVALID_NULL_ARG.code
                val service = ServiceProvider2.getSonyHiRes()

                if (service != null) {
                    lastStatus = service.getLinks(this)
                }

                Logger4.e("SonyHiRes", "getRoot()=$lastStatus")
                return lastStatus
            }

            override fun addContainer(container: MediaContainer?) {
                super.addContainer(container)
                Logger4.e("SonyHiRes", "Root: addContainer")

                logMedia(container)

                if (container != null) {
                    val cid = container.getMetadata(MetadataKey.MD_ID)
                    val shortDesc = container.getMetadata(MetadataKey.MD_SHORT_DESC)
                    val cname = container.getMetadata(MetadataKey.MD_NAME)

                    // The free-trial container is not added as a row. For trial accounts only, it
                    // is held in cachedItem so that addRootItems can place it first.
                    if (shortDesc == "free_trial_playlist") {
                        val service = ServiceProvider2.getSonyHiRes()

                        if (service != null) {
                            val trialAccount = service.isTrialAccountForCurrentUser

                            if (trialAccount) {
                                cachedItem = MenuItem2(cname, 0)
                                    .setEndIconVisible(true)
                                    .putExtraValue(ViewIds.containerId, cid)
                                    .setItemAction { openFreeTrialPlaylist(container, cname) }
                            }
                        }
                    } else {
                        // Other containers become playlist rows, posted so the list is changed on
                        // the UI thread.
                        UiThread.post {
                            val item: BindableItem

                            item = MenuItem2(cname, 0)
                                .setEndIconVisible(true)
                                .putExtraValue(ViewIds.containerId, cid)
                                .setItemAction { openServicePlaylist(container, cname) }
                            this@CobrowseButton.addItem(item)
                        }
                    }
                }
            }

            /**
             * The root links arrive as a single page, so no further page is requested.
             */
            override fun hasMoreResults(): Boolean {
                return false
            }

            override fun complete() {
                super.complete()
                // The menu rows are added only after every container has been delivered.
                UiThread.post { this@CobrowseButton.addRootItems() }
            }

            override fun error(code: Int, metadata: Metadata?) {
                super.error(code, metadata)

                ErrorController.showError(
                    ErrorController.createErrorWithParam(
                        code, -200000))
                UiThread.post { this@CobrowseButton.clearAndNotify() }
            }

            private fun openFreeTrialPlaylist(container: MediaContainer, title: String) {
                val service = ServiceProvider2.getSonyHiRes()
                // A missing service and a request object of another type both lead to the logging
                // branch.
                val request = service?.createRequestObject(container) as? SonyHiResBrowseRequest

                if (request != null) {
                    val playlist = FreeTrialPlaylist(request, title)
                    // The request is started before the view is pushed, so loading begins as the
                    // page opens.
                    request.startRequest()
                    ViewHandlerProvider.pushView(playlist)
                } else {
                    Logger4.e("Sony Hi-Res", "Sony Hi-Res Service not Available")
                }
            }

            private fun openServicePlaylist(container: MediaContainer, title: String) {
                val service = ServiceProvider2.getSonyHiRes()
                val request = service?.createRequestObject(container) as? SonyHiResBrowseRequest

                if (request != null) {
                    val playlist = ServicePlaylist(request, title)
                    request.startRequest()
                    ViewHandlerProvider.pushView(playlist)
                } else {
                    Logger4.e("Sony Hi-Res", "Sony Hi-Res Service not Available")
                }
            }
        }
        .requestPage(true)
    }

    companion object {
        /**
         * Shared by every instance. It mirrors the rows of whichever instance last added them and
         * is emptied only by resetCache.
         */
        private val cachedItems = ArrayList<BindableItem>()
        /**
         * Free-trial row waiting to be placed first by addRootItems.
         */
        private var cachedItem: BindableItem? = null

        /**
         * Returns the live list, not a copy, so changes made by callers affect what the next
         * instance replays.
         */
        fun getItems(): MutableList<BindableItem> {
            return cachedItems
        }

        fun resetCache() {
            Logger4.e("SonyHiRes", "Root: reset cached items")
            cachedItem = null
            cachedItems.clear()
        }

        fun cacheItem(item: BindableItem?) {
            cachedItem = item
        }

        /**
         * Wraps a QueryContainer for the period in a DeclineAction page and also tags that page
         * with the query string under queryArgument.
         */
        private fun openQuery(query: String, title: Int) {
            val container = QueryContainer(query)
            val item = DeclineAction(container, title)
            container.startRequest()
            item.setTag(ViewIds.queryArgument, query)
            ViewHandlerProvider.pushView(item)
        }

        /**
         * Builds a new PeriodMenu with daily, weekly and monthly rows each time it opens.
         */
        private fun showPeriodMenu(root: CobrowseButton) {
            val menu = PeriodMenu()
            menu.items
                .add(root.createQueryItem(StringIds.daily, "daily"))
            menu.items
                .add(root.createQueryItem(StringIds.weekly, "weekly"))
            menu.items
                .add(root.createQueryItem(StringIds.monthly, "monthly"))
            ViewHandlerProvider.pushView(menu)
        }

        /**
         * Adds rows in the order tracks, albums, playlists; only the tracks row hides the end
         * icon.
         */
        private fun showMediaMenu(root: CobrowseButton) {
            val menu = MediaMenuScreen(StringResources.getString(StringIds.mediaTypeMenuTitle))

            menu.addItem(root.createMediaTypeItem(Media.MediaType.MEDIA_TRACK, StringIds.tracksItemTitle, false))
            menu.addItem(root.createMediaTypeItem(Media.MediaType.MEDIA_ALBUM, StringIds.albumsItemTitle, true))
            menu.addItem(root.createMediaTypeItem(Media.MediaType.MEDIA_PLAYLIST, StringIds.playlistsItemTitle, true))
            ViewHandlerProvider.pushView(menu)
        }
    }
}
