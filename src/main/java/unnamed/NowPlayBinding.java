package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.phone.R;

/**
 * Binding of the now-playing screen (layout v3_view_now_playing, root NowPlayScreen): its labels,
 * seek bar and included rows (volume slider, fixed-volume buttons, metadata row, transport
 * row with the skip and seek buttons); its variable is the now-playing view model.
 */
public abstract class NowPlayBinding extends ViewDataBinding {

    public final TextView artistLabel;
    public final TextView marqueeTitle;
    public final SeekBar seekBar;
    public final View seekContainer;
    public final ViewDataBindingBase skipButtonsBinding;
    public final TextView sourceLabel;
    public final View spotifyButton;
    public final StereoPairWarningBinding2 stereoPairBinding;
    public final TextView timeLabel;
    public final NowPlayFixedVolumeBinding transportBinding;
    public final BaseViewDataBinding volumeBinding;

    protected NowPlayingViewModel2 viewModel;

    protected NowPlayBinding(Object bindingComponent, View root, int localFieldCount, TextView artistLabel,
            TextView marqueeTitle, SeekBar seekBar, View seekContainer, ViewDataBindingBase skipButtonsBinding,
            TextView sourceLabel, View spotifyButton, StereoPairWarningBinding2 stereoPairBinding, TextView timeLabel,
            NowPlayFixedVolumeBinding transportBinding, BaseViewDataBinding volumeBinding) {
        super(bindingComponent, root, localFieldCount);
        this.artistLabel = artistLabel;
        this.marqueeTitle = marqueeTitle;
        this.seekBar = seekBar;
        this.seekContainer = seekContainer;
        this.skipButtonsBinding = skipButtonsBinding;
        this.sourceLabel = sourceLabel;
        this.spotifyButton = spotifyButton;
        this.stereoPairBinding = stereoPairBinding;
        this.timeLabel = timeLabel;
        this.transportBinding = transportBinding;
        this.volumeBinding = volumeBinding;
    }

    /**
     * The now-playing view model bound to the screen.
     */
    public NowPlayingViewModel2 getNowPlayingModel() {
        return viewModel;
    }

    public abstract void setViewModel(NowPlayingViewModel2 viewModel);

    public static NowPlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.v3_view_now_playing, root, attachToRoot, null);
    }
}
