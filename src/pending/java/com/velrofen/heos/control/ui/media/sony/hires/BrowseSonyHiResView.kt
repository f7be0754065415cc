package com.velrofen.heos.control.ui.media.sony.hires

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import com.velrelor.aios.aci.Album
import com.velrelor.aios.aci.Genre
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaContainer
import com.velrelor.aios.aci.Playlist
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.media.BrowseContentView
import com.velrofen.heos.phone.AppResources
import unnamed.AlbumItem
import unnamed.AppLogger
import unnamed.ContainerExtra
import unnamed.DetailScreen
import unnamed.GenreItem
import unnamed.IntBox
import unnamed.ItemLoader
import unnamed.ItemNode
import unnamed.ListScreen
import unnamed.PlaylistItem
import unnamed.ServiceRegistry
import unnamed.StationDetailPage
import unnamed.StringResources
import unnamed.ToggleItem
import unnamed.TrackItem

/**
 * Browse list for the Sony Hi-Res source. Each row type either opens its own screen or sends a
 * prompt. Types it does not know are handed to the base view.
 */
open class BrowseSonyHiResView(context: Context?, attrs: AttributeSet? = null) : BrowseContentView(context, attrs) {
    companion object

    override fun getDataSet(): ListScreen {
        return super.getDataSet() as ListScreen
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val adapter = parent.adapter
        // This box is shared with the album screen, which raises it to the highest disc index it
        // sees. It starts at 1, so a single-disc album never gets section headers.
        val biggestDiscIndex = IntBox()
        biggestDiscIndex.value = 1

        when (val item = adapter.getItem(position)) {
            is ToggleItem -> {
                val hiResService = ServiceRegistry.getSonyHiRes()
                if (hiResService != null) {
                    // When the service is present, an add-all toggle queues everything, and a
                    // toggle that is not available opens the upgrade prompt. An available toggle
                    // that is not add-all does nothing here.
                    if(item.isAddAllItem) {
                        addAllToPlaylist()
                    } else if (!item.isAvailable) {
                        hiResService.showUpgradePrompt()
                    }
                } else {
                    // A missing service only logs. The tap then has no effect.
                    AppLogger.e("Sony Hi-Res", "Sony Hi-Res Service not Available")
                }
            }

            is TrackItem -> {
                val track = item.media

                if (track == null) {
                    AppLogger.e("Sony Hi-Res", "onItemClick: track extra is null")
                    return
                }

                val mediaDetailScreen = StationDetailPage(track.title)
                val hiResService = ServiceRegistry.getSonyHiRes()

                if (hiResService != null) {
                    // A track with no playable flag opens the upgrade prompt, not the detail page.
                    if (track.getBoolMetadata(Media.MetadataKey.MD_PLAYABLE)) {
                        mediaDetailScreen.setMedia(track, -200000)
                        mediaDetailScreen.addMedia(track)
                        ViewHandlerProvider.sendHostAction(mediaDetailScreen)
                    } else {
                        hiResService.showUpgradePrompt()
                    }
                } else {
                    AppLogger.e("Sony Hi-Res", "Sony Hi-Res Service not Available")
                }
            }

            is PlaylistItem -> {
                val playlist = item.playlist

                if (playlist == null) {
                    AppLogger.e("Sony Hi-Res", "onItemClick: playlist extra is null")
                    return
                }

                val loader = PlaylistLoader(playlist)
                val detailScreen = DetailScreen(loader, playlist)
                // The playlist is passed to the screen and set on the loader again. The loader
                // still reads its ID from its own field.
                loader.setSource(playlist)
                detailScreen.setSourceId(sourceId)
                ViewHandlerProvider.pushView(detailScreen)
            }

            is AlbumItem -> {
                val album = item.album

                if (album == null) {
                    AppLogger.e("SonyHi-Res browse", "onItemClick: album extra is null")
                    return
                }

                val loader = AlbumLoader(album)
                // The same box given to the screen is the one it updates while it builds titles.
                val detailScreen = AlbumTrackListScreen(loader, album, biggestDiscIndex)
                loader.setSource(album)
                detailScreen.setSourceId(sourceId)
                ViewHandlerProvider.pushView(detailScreen)
            }

            is GenreItem -> {
                val genre = item.genre

                if (genre == null) {
                    AppLogger.e("Sony Hi-Res", "onItemClick: genre extra is null")
                    return
                }

                // Genre browsing needs the content type stored on the data set, which becomes the
                // loader's orderBy. If the value is missing or not a string, the tap does nothing
                // and nothing is logged.
                val contentType = dataSet.getParam(AppResources.ViewIds.contentTypeKey) as? String

                if (contentType != null) {
                    val loader = GenreLoader(genre, contentType)
                    val detailScreen = GenreScreen(loader, genre)
                    loader.prepare()
                    detailScreen.setSourceId(sourceId)
                    ViewHandlerProvider.pushView(detailScreen)
                }
            }

            is ContainerExtra -> {
                val container = item.container

                if (container == null) {
                    AppLogger.e("Sony Hi-Res", "onItemClick: column extra is null")
                    return
                }

                val loader = ContainerLoader(container)
                val containerScreen = ContainerScreen(loader, container)
                loader.prepare()
                containerScreen.setSourceId(sourceId)
                ViewHandlerProvider.pushView(containerScreen)
            }

            else -> {
                super.onItemClick(parent, view, position, id)
            }
        }
    }

    /**
     * Track list for an album. Tracks are grouped under disc headers when the album has more than
     * one disc.
     */
    class AlbumTrackListScreen(loader: ItemLoader?, album: Album, private val discIndex: IntBox) :
            DetailScreen(loader, album) {
        override fun getItemTitle(item: ItemNode): String {
            if (item !is TrackItem)
                return super.getItemTitle(item)

            // A missing track or a missing disc index counts as 0, so that track keeps the default
            // title.
            val index = item.media?.getIntMetadata(Media.MetadataKey.MD_DISC_INDEX) ?: 0

            if (index <= 0) {
                return super.getItemTitle(item)
            }

            // Side effect on each title lookup: this records the highest disc seen. onPageLoaded
            // uses it to decide whether headers are needed.
            if (index > discIndex.value) {
                discIndex.value = index
            }

            // The title is the disc number. It matches the first entry of a pair from
            // getColumnLabels.
            return index.toString()
        }

        /**
         * Unsorted, so tracks stay in service order and are not rearranged within discs.
         */
        override fun isSorted(): Boolean {
            return false
        }

        override fun getColumnLabels(): Array<Array<String?>?>? {
            // Section labels keyed by disc index 1..15
            val columnLabels: Array<Array<String?>?> = arrayOfNulls(15)

            // Each pair maps a key to a display label, e.g. i=0 gives ("1", discNumberFormat
            // filled with 1). Discs above 15 have no label.
            for (i in 0 until 15) {
                val number = String.format(
                        StringResources.getString(AppResources.StringIds.discNumberFormat),
                        i + 1
                )

                columnLabels[i] = arrayOf((i + 1).toString(), number)
            }

            return columnLabels
        }

        override fun onPageLoaded(partNumber: Int) {
            // Sort fields must be assigned before headers are rebuilt, because headers depend on
            // the disc titles set here.
            this.assignSortFields()

            // If more than one disc, insert section headers, and refresh
            if (this.discIndex.value > 1) {
                this.updateSectionHeaders()
                this.notifyListener()
            }

            this.updateHeader()
        }

        override fun showsDiscHeaders(): Boolean {
            return true
        }
    }

    class ContainerScreen(loader: ItemLoader?, private val container: MediaContainer) : ListScreen(loader) {
        override fun onItemBound(item: ItemNode) {
            item.setEndIconVisible(true)
            super.onItemBound(item)
        }
        override fun getTitle(): String {
            return this.container.title
        }
    }

    class GenreScreen(loader: ItemLoader?, private val genre: Genre) : ListScreen(loader) {
        override fun onItemBound(item: ItemNode) {
            item.setEndIconVisible(true)
            item.setSelectable(true)
            super.onItemBound(item)
        }
        override fun getTitle(): String {
            return this.genre.title
        }
    }

    class PlaylistLoader(private val playlist: Playlist) : ItemLoader() {
        override fun load(startIndex: Int, endIndex: Int): Int {
            // Every loader returns INVALID_NULL_ARG when the item has no ID or the service is
            // absent. Otherwise it returns the service's page request result.
            return (playlist.getMetadata(Media.MetadataKey.MD_ID))?.let { playlistId ->
                ServiceRegistry.getSonyHiRes()?.loadPlaylistPage(startIndex, endIndex, this, playlistId) ?: Status.Result.INVALID_NULL_ARG.code
            } ?: Status.Result.INVALID_NULL_ARG.code
        }
    }

    class AlbumLoader(private val album: Album) : ItemLoader() {
        override fun load(startIndex: Int, endIndex: Int): Int {
            return (album.getMetadata(Media.MetadataKey.MD_ID))?.let { albumId ->
                ServiceRegistry.getSonyHiRes()?.loadAlbumPage(startIndex, endIndex, this, albumId) ?: Status.Result.INVALID_NULL_ARG.code
            } ?: Status.Result.INVALID_NULL_ARG.code
        }
    }

    class GenreLoader(private val genre: Genre, private val orderBy: String) : ItemLoader() {
        override fun load(startIndex: Int, endIndex: Int): Int {
            return (genre.getMetadata(Media.MetadataKey.MD_ID))?.let { genreId ->
                ServiceRegistry.getSonyHiRes()?.loadGenrePage(startIndex, endIndex, this, orderBy, genreId) ?: Status.Result.INVALID_NULL_ARG.code
            } ?: Status.Result.INVALID_NULL_ARG.code
        }
    }

    class ContainerLoader(private val container: MediaContainer) : ItemLoader() {
        override fun load(startIndex: Int, endIndex: Int): Int {
            return (container.getMetadata(Media.MetadataKey.MD_ID))?.let { containerId ->
                ServiceRegistry.getSonyHiRes()?.loadContainerPage(startIndex, endIndex, this, containerId) ?: Status.Result.INVALID_NULL_ARG.code
            } ?: Status.Result.INVALID_NULL_ARG.code
        }
    }
}
