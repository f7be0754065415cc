package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.control.ui.components.slider.NowPlayVolumeSlider;

/**
 * Binding of the now-playing volume row (layout v3_view_now_play_variable_volume_layout): its
 * views and the two variables, the now-playing view model and the mute state.
 * NowPlayVolumeBinding is the generated implementation; the cinema layout includes it.
 */
public abstract class BaseViewDataBinding extends ViewDataBinding {

    protected NowPlayingViewModel2 viewModel;

    protected boolean muted;

    public final TextView titleText;

    public final ConstraintLayout volumeLayout;

    public final FrameLayout muteButton;

    public final NowPlayVolumeSlider volumeSlider;

    public final View volumeAnchor;

    protected BaseViewDataBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, ConstraintLayout volumeLayout, FrameLayout muteButton, NowPlayVolumeSlider volumeSlider, View volumeAnchor) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.volumeLayout = volumeLayout;
        this.muteButton = muteButton;
        this.volumeSlider = volumeSlider;
        this.volumeAnchor = volumeAnchor;
    }

    public abstract void setVm(NowPlayingViewModel2 viewModel);

    public abstract void setMuted(boolean muted);

    /** The ids the implementation notifies: 186 the view model, 187 the mute state. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 186) {
            setVm((NowPlayingViewModel2) variable);
            return true;
        }
        if (variableId == 187) {
            setMuted((Boolean) variable);
            return true;
        }
        return false;
    }
}
