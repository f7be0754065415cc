package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.ui.imagebutton.ComposeImageButtonView;

public abstract class ViewDataBindingBase extends ViewDataBinding {

    protected NowPlayingViewModel2 viewModel;

    protected NowPlayingViewModel3 playerState;

    public final ImageButton shuffleButton;

    public final ImageButton repeatButton;

    public final ImageButton rewindButton;

    public final ImageButton playPauseButton;

    public final ImageButton fastForwardButton;

    public final ImageButton skipPreviousButton;

    public final ImageButton skipNextButton;

    public final ImageButton stopButton;

    public final ImageButton muteButton;

    public final ImageButton volumeButton;

    public final ComposeImageButtonView primaryAction;

    public final AutoFitTextView titleText;

    public final ComposeImageButtonView secondaryAction;

    public final ComposeImageButtonView tertiaryAction;

    public final LinearLayout container;

    protected ViewDataBindingBase(Object bindingComponent, View root, int localFieldCount, ImageButton shuffleButton, ImageButton repeatButton, ImageButton rewindButton, ImageButton playPauseButton, ImageButton fastForwardButton, ImageButton skipPreviousButton, ImageButton skipNextButton, ImageButton stopButton, ImageButton muteButton, ImageButton volumeButton, ComposeImageButtonView primaryAction, AutoFitTextView titleText, ComposeImageButtonView secondaryAction, ComposeImageButtonView tertiaryAction, LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.shuffleButton = shuffleButton;
        this.repeatButton = repeatButton;
        this.rewindButton = rewindButton;
        this.playPauseButton = playPauseButton;
        this.fastForwardButton = fastForwardButton;
        this.skipPreviousButton = skipPreviousButton;
        this.skipNextButton = skipNextButton;
        this.stopButton = stopButton;
        this.muteButton = muteButton;
        this.volumeButton = volumeButton;
        this.primaryAction = primaryAction;
        this.titleText = titleText;
        this.secondaryAction = secondaryAction;
        this.tertiaryAction = tertiaryAction;
        this.container = container;
    }

    public abstract void setPlayerState(NowPlayingViewModel3 playerState);

    public abstract void setViewModel(NowPlayingViewModel2 viewModel);
}
