package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.control.ui.components.roundimageview.RoundedImageView;
import com.velrofen.heos.control.ui.components.slider.VariableVolumeSlider;
import com.velrofen.heos.control.ui.now.volume.MuteButton;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.sound.VolumeController;

/**
 * The binding of the now-playing sound options layout (v3_view_now_playing_sound), as SoundOptionsBinding's
 * super call and the fields it reads use it. Its views in the
 * super call's order (names from the layout ids and from what the implementation does with them),
 * the included artwork row, and its two variables, the volume controller and the now-playing view
 * model. SoundOptionsBinding is the implementation.
 */
public abstract class SoundOptionsBindingBase extends ViewDataBinding {

    /** Variable ids, as SoundOptionsBinding notifies them. */
    private static final int ID_SOUND_CONTROL = 211;
    private static final int ID_VIEW_MODEL = 186;

    public final RoundedImageView artworkImage;
    public final ConstraintLayout metadataContainer;
    public final TextView descriptionText;
    public final Guideline guidelineBottom;
    public final Guideline guidelineEnd;
    public final Guideline guidelineMiddle;
    public final Guideline guidelineStart;
    public final Guideline guidelineTop;
    public final LinearLayoutCompat optionsContainer;
    public final LinearLayoutCompat volumeControls;
    public final MetadataSecondaryLayoutBinding metadataLayout;
    public final NestedScrollView scrollView;
    public final ConstraintLayout soundContainer;
    public final View topDivider;
    public final MuteButton muteButton;
    public final VariableVolumeSlider volumeSlider;

    protected VolumeController soundControl;

    protected NowPlayingViewModel2 viewModel;

    /** The metadata container's visibility (View.VISIBLE unless a subclass changes it). */
    protected int metadataVisibility;

    protected SoundOptionsBindingBase(Object bindingComponent, View root, int localFieldCount,
            RoundedImageView artworkImage, ConstraintLayout metadataContainer, TextView descriptionText,
            Guideline guidelineBottom, Guideline guidelineEnd, Guideline guidelineMiddle, Guideline guidelineStart,
            Guideline guidelineTop, LinearLayoutCompat optionsContainer, LinearLayoutCompat volumeControls,
            MetadataSecondaryLayoutBinding metadataLayout, NestedScrollView scrollView, ConstraintLayout soundContainer,
            View topDivider, MuteButton muteButton, VariableVolumeSlider volumeSlider) {
        super(bindingComponent, root, localFieldCount);
        this.artworkImage = artworkImage;
        this.metadataContainer = metadataContainer;
        this.descriptionText = descriptionText;
        this.guidelineBottom = guidelineBottom;
        this.guidelineEnd = guidelineEnd;
        this.guidelineMiddle = guidelineMiddle;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.optionsContainer = optionsContainer;
        this.volumeControls = volumeControls;
        this.metadataLayout = metadataLayout;
        this.scrollView = scrollView;
        this.soundContainer = soundContainer;
        this.topDivider = topDivider;
        this.muteButton = muteButton;
        this.volumeSlider = volumeSlider;
    }

    /** The volume number (the implementation's title text, which it fills from the controller). */
    protected TextView volumeText;

    /** The volume row: the controls holding the mute button and the slider. */
    public View getVolumeRow() {
        return volumeControls;
    }

    public TextView getVolumeText() {
        return volumeText;
    }

    /** The bar the sound options screen lays out between the two anchors below: the sound container. */
    public View getControlBar() {
        return soundContainer;
    }

    /** The top guideline. */
    public View getControlBarTopAnchor() {
        return guidelineTop;
    }

    /** The bottom guideline. */
    public View getControlBarBottomAnchor() {
        return guidelineBottom;
    }

    public VolumeController getSoundControl() {
        return soundControl;
    }

    public abstract void setSoundControl(VolumeController soundControl);

    public abstract void setViewModel(NowPlayingViewModel2 viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == ID_SOUND_CONTROL) {
            setSoundControl((VolumeController) variable);
            return true;
        }
        if (variableId == ID_VIEW_MODEL) {
            setViewModel((NowPlayingViewModel2) variable);
            return true;
        }
        return false;
    }
}
