package unnamed

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.velrelor.aios.aci.Media
import com.velrelor.bridge.InternalObject
import com.velrofen.heos.phone.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * Data item which holds an image for display on screen.
 */
abstract class ImageDataItem(itemCode: Int) : ItemNode(itemCode) {
    open val media: Media?
        get() = getCurrentMedia()
    private var filePath: String? = null
    private var imageLoader: BrowseMode? = null

    private var createdScope: CoroutineScope? = null
    private var job: Job? = null

    /** Derived class must return non-null media value if they expect the image */
    abstract fun getCurrentMedia(): Media?

    /** An item is usable (clicked, given an action sheet) only while it holds its media. */
    open fun isValid(): Boolean = getCurrentMedia() != null

    /**
     * Prepares the item before it is opened or played: prefetches its media (the request's
     * status code; INVALID_NULL_ARG without media).
     */
    open fun prepare(): Int = getCurrentMedia()?.prefetch() ?: com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.code

    /** The name the item is shown under (its primary text), as action sheets and messages name it. */
    open fun getDisplayName(): String = getPrimaryText() ?: ""

    protected open val placeholderResId = 0

    open class ImageViewHolder : ViewHolder() {
        var imageView: ImageView? = null
    }

    private inner class MediaFileLoader(media: Media?, purpose: BrowseMode.ArtPlacement) : BrowseMode(media, purpose) {
        override fun getSourceMedia(): Media? {
            return getCurrentMedia()
        }

        override fun onImageReady(file: String?) {
            // An empty or null file becomes "" rather than null, so filePath is set and bindView
            // stops requesting the image again.
            onFilePathReady(if (file.isNullOrEmpty()) "" else String.format("file://%s", file))
        }

        override fun isValidFor(media: Media?): Boolean {
            return true
        }

        override fun onImageEmpty() {
            // A failure also stores "", which bindView treats as a finished load and not as a new
            // request.
            onFilePathReady("")
        }
    }

    /**
     * Creates the loader that fetches the image of a media item.
     *
     * @param media media item to load album art for
     * @return newly created loader
     */
    protected fun createLoader(media: Media?): BrowseMode {
        return MediaFileLoader(media, BrowseMode.ArtPlacement.BROWSE)
    }

    protected open val boundView: View?
        get() {
            val v = viewRef.get()
            // The view's tag is compared with this item, so a recycled view now showing another
            // item is never updated.
            return if (v != null && v.tag == this) {
                v
            } else {
                null
            }
        }
    /**
     * The Job and scope are created lazily on first use and then reused; the scope runs on
     * Main.immediate, so a launch from the main thread starts at once.
     */
    protected val scope: CoroutineScope
        protected get() {
            if (null == job) {
                job = Job()
                val context = Dispatchers.Main.immediate + job!!
                createdScope = CoroutineScope(context)
            }
            return createdScope!!
        }

    /**
     * Checks the cache for the image first and uses it when found,
     * otherwise requests the image.
     */
    protected fun scheduleLoad(media: Media?) {
        if (null != media) {
            // The loader is created once and kept, so later loads reuse the media that the first
            // call passed in.
            val loader = imageLoader ?: createLoader(media).also { imageLoader = it }

            val cachedPath = AlbumArtCacheTable.getCachedLocation(loader)
            if (!StringUtils.isEmpty(cachedPath)) {
                Logger4.e("DataItemAios", java.lang.String.format("foundImgInCache=%s", cachedPath))
                onFilePathReady(cachedPath!!)
            } else {
                Logger4.e("DataItemAios", java.lang.String.format("scheduleFetch(%s)", media.getTitle()))
                AlbumArtProvider.requestAlbumArt(loader)
            }
        }
    }

    /**
     * Looks up the image URL of [media] in the background and hands it to
     * [onFilePathReady] on the main thread.
     */
    protected fun launchRetrieveImageUrl(media: Media?): Job {
        return scope.launch(Dispatchers.IO) {
            // Image size in pixels
            val desiredImageSize =
                    StringResources.getResources().getDimensionPixelSize(R.dimen.image_size)

            // Pixels are converted to dp, for example 144 px at density 3.0 gives 48.
            val desiredImageSizeDp: Int = (desiredImageSize / DisplayMetricsHelper.getDensity()).roundToInt()

            Logger4.debug("DataItemAios", "retrieveImageURL: desiredImageSizeDp: $desiredImageSizeDp")
            val imageProvider = MediaImageProvider()
            val resultUrl = imageProvider.loadImageWithSize(media, desiredImageSizeDp)
            // The result is handed over on the main thread because onFilePathReady rebinds views.
            withContext(Dispatchers.Main) {
                onFilePathReady(resultUrl)
            }
        }
    }

    /**
     * Callback invoked when the result that was requested is available.
     *
     * @param path - path of the image, or empty if there is none
     */
    fun onFilePathReady(path: String) {
        Logger4.e("DataItemAios", String.format("gotFilePath(%s)", path))
        // filePath is stored before rebinding so that bindView takes its loaded branch and does
        // not start another fetch.
        filePath = path

        val view = boundView
        if (null != view) {
            bindView(view)
            view.invalidate()
        }
    }

    override fun bindViewHolder(viewHolder: ViewHolder, view: View) {
        super.bindViewHolder(viewHolder, view)
        (viewHolder as ImageViewHolder).imageView = view.findViewById(R.id.image)
    }

    private var viewRef: WeakReference<View> = WeakReference<View>(null)
    private var ownsMedia: Boolean = true

    override fun bindView(view: View): View {
        // Keep only a weak reference to the bound view
        if (viewRef.get() != view) {
            // The reference is replaced only when a different view is bound, so the same view does
            // not create a new one.
            viewRef = WeakReference(view)
        }
        val imageHolder = view.getTag(R.id.view_holder_tag) as ImageViewHolder
        val imageView = imageHolder.imageView
        if (null != imageView) {
            // A placeholder resource replaces image loading completely; no fetch is made and
            // filePath is ignored.
            if (0 != placeholderResId) {
                imageView.setImageResource(placeholderResId)
            } else {
                val media = media
                val isUpnp = if (media == null) false else SourceType.getSource(media) === SourceType.UPNP
                // A null filePath means nothing has been requested or delivered yet. Each bind
                // that reaches this point starts another request until a path arrives.
                if (null == filePath) {
                    if (null != media) {
                        if (isUpnp) {
                            Logger4.e("DataItemAios", String.format("selfBind.lookupByMedia(%s)", media.getTitle()))
                            // UPnP media checks the album art cache first; other media looks up a
                            // URL in the background.
                            scope.launch { scheduleLoad(media) }
                        } else {
                            launchRetrieveImageUrl(getCurrentMedia())
                        }
                    }
                } else {
                    Logger4.e("DataItemAios", String.format("loadIntoImage(%s)", filePath))
                    if (isUpnp) {
                        val desiredImageSize =
                                StringResources.getResources().getDimensionPixelSize(R.dimen.image_size)
                        val desiredImageSizeDp: Int = (desiredImageSize / DisplayMetricsHelper.getDensity()).roundToInt()
                        ImageUtil.showScaledArt(imageView, Uri.parse(filePath), desiredImageSizeDp)
                    } else {
                        ImageLoader.load(imageView, Uri.parse(filePath), circleCrop = isCropToCircle)
                    }
                }
            }
            // Disabled items are drawn at about 30% opacity (76 of 255).
            ImageUtil.setImageAlpha(imageView, if (isEnabled) 255 else 76)
        }
        return super.bindView(view)
    }

    /**
     * Discards the media when this item owns it.
     */
    override fun clearExtraValues() {
        job?.cancel()
        job = null
        createdScope = null
        // The media is discarded only when this item owns it; setOwnsMedia(false) hands that job
        // to someone else.
        if (ownsMedia) {
            val media = getCurrentMedia()
            if (media != null && media is InternalObject) {
                media.discard()
            }
        }
        super.clearExtraValues()
    }

    protected open val isCropToCircle = true

    override fun createViewHolder(view: View): ViewHolder {
        return ImageViewHolder().apply {
            bindViewHolder(this, view)
        }
    }

    fun setOwnsMedia(ownsMedia: Boolean) {
        this.ownsMedia = ownsMedia
    }

    /**
     * Redraws the row this item is bound to (if it still shows this item) so it matches the item's
     * current state; with reload the image is requested again instead of reusing the loaded path.
     */
    fun update(reload: Boolean) {
        if (reload) {
            filePath = null
        }
        val view = boundView
        if (null != view) {
            bindView(view)
            view.invalidate()
        }
    }

    companion object;
}
