package unnamed

import coil3.load
import coil3.size.Precision
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.velrelor.aios.aci.MediaPlayer
import com.velrofen.heos.control.ui.components.roundimageview.RoundedImageView
import com.velrofen.heos.control.ui.v3.nowplaying.transport.TransportControlBarView
import com.velrofen.heos.phone.AppResources
import com.velrofen.heos.ui.imagebutton.ComposeImageButtonView

/**
 * Setters for the now-playing control views.
 */
object BindingAdapters {

    @JvmStatic
    fun setImageAlpha(view: ImageView, alpha:Int){
        // View alpha runs from 0f to 1f, so a 0..255 value is scaled: 255 gives 1f and 128 gives
        // about 0.5f.
        view.alpha = alpha / 255f
    }

    @JvmStatic
    fun setImageResource(view: ImageView, imageResourceId: Int) {
        view.setImageResource(imageResourceId)
    }

    /**
     * NowPlayingInfoBinding calls it with the remaining track progress: the icon's
     * drawable level shows the progress.
     */
    @JvmStatic
    fun bindProgress(view: ImageView, progress: Int) {
        view.setImageLevel(progress)
    }

    @JvmStatic
    fun setOnClick(view: View, action: android.view.View.OnClickListener) {
        view.setOnClickListener(action)
    }

    /**
     * Loads [imageSrc] into [imageView] at the width for [requestType]; an empty [Uri] is used
     * when [imageSrc] is null.
     *
     * If the provided [ImageView] is a [RoundedImageView], its corner radius is set as well.
     *
     * Loaded with coil (ImageUtil has no URI loader).
     * @see RoundedImageView.setCornerRadius
     *
     * @param imageView The [ImageView] to load the image into.
     * @param imageSrc A [Uri] containing the source of the image.
     * @param requestType The request type of the [imageSrc]; low-resolution loading is allowed
     * for every type except PLAY.
     */
    @JvmStatic
    fun loadArtwork(imageView: ImageView, imageSrc: Uri?, requestType: BrowseMode.RequestType) {
        val size = DisplayMetricsHelper.getPreferredWidth(requestType)
        // A null source becomes an empty Uri, so the load always gets a non-null value.
        val uri = imageSrc ?:Uri.parse("")
        // Loads with coil at the preferred width; when low-res loading is allowed the request
        // may be served by a smaller cached image (inexact precision).
        val allowLowResLoad = requestType != BrowseMode.RequestType.PLAY
        imageView.load(uri) {
            size(size)
            precision(if (allowLowResLoad) Precision.INEXACT else Precision.EXACT)
        }
        // Only RoundedImageView takes a corner radius; it is set after the load is requested.
        if (imageView is RoundedImageView) {
            applyCornerRadius(imageView)
        }
    }

    @JvmStatic
    fun setControlEnabled(view: ImageView, enabled: Boolean) {
        // Enabled and clickable always move together, so a disabled control also ignores taps; the
        // label is set whatever the state.
        view.isEnabled = enabled
        view.isClickable = enabled
        setLabelResource(view, AppResources.StringIds.controlLabel)
        ImageUtil.setActiveAlpha(view, enabled)
    }

    @JvmStatic
    fun setControlEnabledAlt(view: ImageView, enabled: Boolean) {
        view.isEnabled = enabled
        view.isClickable = enabled
        setLabelResource(view, AppResources.StringIds.controlLabel)
        ImageUtil.setActiveAlpha(view, enabled)
    }

    // Intentionally does nothing.
    private fun log(msg:String){
    }

    /**
     * Update Play/Pause button based on play state.
     * @param view play button view
     * @param playState playState if known. If null, the active player's play state is used,
     * or UNKNOWN when there is no active player.
     * @param mainEnabled Sets whether the button is enabled and clickable.
     */
    @JvmStatic
    fun updatePlayPauseButton(view: ImageView, playState: MediaPlayer.PlayerState?, mainEnabled: Boolean) {


        val activePlayer = PlayerManager.getActivePlayer()
        // With no active player the button is treated as not skippable.
        val isSkippable = activePlayer?.let { ServiceProvider2.canPlay(it) } ?: false
        val isNextEnabled = NowPlayingViewModel2.getInstance().isNextEnabled()
        // The play state comes from the argument first, then the active player, then UNKNOWN.
        val curPlayState: MediaPlayer.PlayerState = playState ?: activePlayer?.playerState ?: MediaPlayer.PlayerState.UNKNOWN
        log("Here is current playState--> : ${curPlayState.name}")

        when (curPlayState) {
            MediaPlayer.PlayerState.PLAYING -> {
                // While playing, pause is offered only if ServiceProvider2.canPlay holds or next
                // is enabled; otherwise the button becomes stop.
                if (isSkippable || isNextEnabled) {
                    view.setImageDrawable(ContextCompat.getDrawable(AppContext.get(), AppResources.ARIds.pauseIcon))
                    log("Changed to pause")
                    setLabelResource(view, AppResources.StringIds.pauseLabel)
                } else {
                    view.setImageDrawable(ContextCompat.getDrawable(AppContext.get(), AppResources.ARIds.stopIcon))
                    log("Changed to stop")
                    setLabelResource(view, AppResources.StringIds.stopLabel)
                }
            }
            // Every non-playing state shows the play icon and label.
            MediaPlayer.PlayerState.UNKNOWN,
            MediaPlayer.PlayerState.STOPPED,
            MediaPlayer.PlayerState.PAUSED ->
            {
                view.setImageDrawable(ContextCompat.getDrawable(AppContext.get(), AppResources.ARIds.playIcon))
                log("Changed to PLAY")
                setLabelResource(view, AppResources.StringIds.playLabel)
            }
            else -> {
                view.setImageDrawable(ContextCompat.getDrawable(AppContext.get(), AppResources.ARIds.playIcon))
                log("Changed to PLAY")
                setLabelResource(view, AppResources.StringIds.playLabel)
            }
        }
        // Enabled state is applied after the icon, so a disabled button still shows the current
        // play state.
        view.isEnabled = mainEnabled
        view.isClickable = mainEnabled
        ImageUtil.setActiveAlpha(view, mainEnabled)
    }

    @JvmStatic
    fun setEnabledWithIcon(view: ImageView, enabled: Boolean) {
        view.isEnabled = enabled
        view.isClickable = enabled
        setLabelResource(view, AppResources.StringIds.iconLabel)
        ImageUtil.setActiveAlpha(view, enabled)
    }

    @JvmStatic
    fun setEnabledWithTwoIcons(view: ImageView, enabled: Boolean) {
        view.isEnabled = enabled
        view.isClickable = enabled
        // Takes two labels, unlike setEnabledWithIcon, which sets only one.
        setLabelDelegate(view, AppResources.StringIds.iconLabel, AppResources.StringIds.iconAltLabel)
        ImageUtil.setActiveAlpha(view, enabled)
    }


    @JvmStatic
    fun setRepeatMode(view: ImageView, enabled: Boolean, repeatMode: DevicePlayer.RepeatMode?) {
        // GONE rather than INVISIBLE, so a disabled button takes no layout space; label and icon
        // are still updated for when it is shown again.
        view.visibility = if (enabled) View.VISIBLE else View.GONE
        when (repeatMode) {
            DevicePlayer.RepeatMode.NORMAL -> {
                setLabelDelegate(view, AppResources.StringIds.repeatOffLabel, AppResources.StringIds.repeatOffAltLabel)
                setImageResourceQuiet(view, AppResources.ARIds.repeatOffIcon)
            }
            DevicePlayer.RepeatMode.REPEAT_TRACK -> {
                setLabelDelegate(view, AppResources.StringIds.repeatTrackLabel, AppResources.StringIds.repeatTrackAltLabel)
                setImageResourceQuiet(view, AppResources.ARIds.repeatTrackIcon)
            }
            DevicePlayer.RepeatMode.REPEAT_QUEUE -> {
                setLabelDelegate(view, AppResources.StringIds.repeatQueueLabel, AppResources.StringIds.repeatQueueAltLabel)
                setImageResourceQuiet(view, AppResources.ARIds.repeatQueueIcon)
            }
            else -> {
                // Unlisted modes fall back to the repeat-off icon with a single label and no
                // alternate.
                setLabelResource(view, AppResources.StringIds.repeatOffLabel)
                setImageResourceQuiet(view, AppResources.ARIds.repeatOffIcon)
            }
        }
    }

    @JvmStatic
    fun setShuffleState(view: ImageView, enabled: Boolean, shuffleModeEnabled: Boolean) {
        view.visibility = if (enabled) View.VISIBLE else View.GONE
        // All three ids come from the same flag, so label and icon always agree.
        val descriptionStringId = if (shuffleModeEnabled) AppResources.StringIds.shuffleOnLabel else AppResources.StringIds.shuffleOffLabel
        val replaceStringId = if (shuffleModeEnabled) AppResources.StringIds.shuffleOnAltLabel else AppResources.StringIds.shuffleOffAltLabel
        val imageId = if (shuffleModeEnabled) AppResources.ARIds.shuffleOnIcon else AppResources.ARIds.shuffleOffIcon

        setLabelDelegate(view, descriptionStringId, replaceStringId)
        setImageResourceQuiet(view, imageId)
    }

    /**
     * Sets the button's model
     *
     * @param composeImageButtonView The button view for which the model needs to be set
     * @param buttonState            The model to be used in the button view
     */
    @JvmStatic
    fun setButtonModel(composeImageButtonView: ComposeImageButtonView, buttonState: ButtonState) {
        composeImageButtonView.setButtonState(buttonState)
    }

    /**
     * Sets the transport bar items
     *
     * @param composeTransportBar The compose transport bar view for which the model needs to be set
     * @param transportControlItems The new items to apply as a [List] of [TransportBarItem]s
     */
    @JvmStatic
    fun setTransportItems(
        composeTransportBar: TransportControlBarView,
        transportControlItems: List<TransportBarItem>,
    ) {
        composeTransportBar.itemList = transportControlItems
    }

    @JvmStatic
    fun setComposeButtonState(buttonLayout: ComposeImageButtonView, state: Boolean) {
        buttonLayout.setEnabledState(state)
        // A false state hides the button entirely, as well as disabling it.
        buttonLayout.visibility = if (state) View.VISIBLE else View.GONE
    }

    private fun setImageResourceQuiet(view: ImageView, imageResId: Int) {
        view.setImageResource(imageResId)
    }

    @JvmStatic
    fun setImageResourceCompat(view: ImageView, imageResId: Int) {
        view.setImageResource(imageResId)
    }

    private fun applyCornerRadius(view: RoundedImageView?) {
        // Spotify artwork is shown without rounded corners
        if (view != null) {
            val activePlayer = PlayerManager.getActivePlayer()
            val entry = activePlayer?.currentEntry
            if (entry != null && SourceType.getSource(entry) == SourceType.SPOTIFY) {
                view.setCornerRadius(0f)
            } else {
                val radius = StringResources.getResources().getDimension(AppResources.DimenIds.artworkCornerRadius)
                view.setCornerRadius(radius)
            }
        }
    }


    /**
     * Sets the view's spoken label from a string resource.
     */
    private fun setLabelResource(view: View, labelResId: Int) {
        view.contentDescription = view.context.getString(labelResId)
    }

    /**
     * Sets the view's spoken label and the name its click action is announced with.
     */
    private fun setLabelDelegate(view: View, labelResId: Int, actionResId: Int) {
        view.contentDescription = view.context.getString(labelResId)
        ViewCompat.replaceAccessibilityAction(
            view,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
            view.context.getString(actionResId),
            null,
        )
    }
}
