/*
 * Holds the views of the transport controls (shuffle, repeat, scan, play, skip, stop, tuner band
 * and mode, favourite, thumb ratings, scan label and volume bar) plus the two view models they
 * show. setVariable is the entry point the data binding framework uses. It routes each known id to
 * one of the abstract setters, which implementations supply.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.ui.imagebutton.ComposeImageButtonView;

/**
 * Base of the now-playing transport binding (layout v3_now_playing_transport, NowPlayingControlsBinding):
 * its views and its two variables, the player view model and the now-playing one.
 */
public abstract class ViewDataBindingBase extends ViewDataBinding {

    /**
     * Protected so the implementing class's setters and bindings can use it; nothing in this class
     * assigns it.
     */
    protected NowPlayingViewModel2 playerViewModel;

    protected NowPlayingUiModel nowPlayingViewModel;

    public final ImageButton shuffleButton;

    public final ImageButton repeatButton;

    public final ImageButton scanRewindButton;

    public final ImageButton playButton;

    public final ImageButton scanForwardButton;

    public final ImageButton backButton;

    public final ImageButton forwardButton;

    public final ImageButton stopButton;

    public final ImageButton bandSelectButton;

    public final ImageButton tunerModeButton;

    public final ComposeImageButtonView favoriteButton;

    public final AutoFitTextView scanLabel;

    public final ComposeImageButtonView thumbDownButton;

    public final ComposeImageButtonView thumbUpButton;

    public final LinearLayout volumeBar;

    /**
     * Every view is assigned once here and never replaced, so callers may keep these references
     * for the binding's whole life.
     */
    protected ViewDataBindingBase(Object bindingComponent, View root, int localFieldCount, ImageButton shuffleButton, ImageButton repeatButton, ImageButton scanRewindButton, ImageButton playButton, ImageButton scanForwardButton, ImageButton backButton, ImageButton forwardButton, ImageButton stopButton, ImageButton bandSelectButton, ImageButton tunerModeButton, ComposeImageButtonView favoriteButton, AutoFitTextView scanLabel, ComposeImageButtonView thumbDownButton, ComposeImageButtonView thumbUpButton, LinearLayout volumeBar) {
        super(bindingComponent, root, localFieldCount);
        this.shuffleButton = shuffleButton;
        this.repeatButton = repeatButton;
        this.scanRewindButton = scanRewindButton;
        this.playButton = playButton;
        this.scanForwardButton = scanForwardButton;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.stopButton = stopButton;
        this.bandSelectButton = bandSelectButton;
        this.tunerModeButton = tunerModeButton;
        this.favoriteButton = favoriteButton;
        this.scanLabel = scanLabel;
        this.thumbDownButton = thumbDownButton;
        this.thumbUpButton = thumbUpButton;
        this.volumeBar = volumeBar;
    }

    public abstract void setNowPlayingViewModel(NowPlayingUiModel nowPlayingViewModel);

    public abstract void setPlayerViewModel(NowPlayingViewModel2 playerViewModel);

    /** The ids the implementation notifies, 186 the player view model, 123 the now-playing one. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The cast is not checked against the id: an object of another type under id 186 throws
        // ClassCastException, while null passes straight through to the setter.
        if (variableId == 186) {
            setPlayerViewModel((NowPlayingViewModel2) variable);
            return true;
        }
        if (variableId == 123) {
            setNowPlayingViewModel((NowPlayingUiModel) variable);
            return true;
        }
        // Returning false tells the framework that this binding has no variable with that id, so
        // the value is ignored.
        return false;
    }
}
