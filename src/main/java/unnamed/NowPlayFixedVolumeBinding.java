package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the now-playing fixed-volume row (layout v3_view_now_play_fixed_volume_layout),
 * included by the now-playing screen: the mute, volume-up and volume-down buttons' frames.
 */
public abstract class NowPlayFixedVolumeBinding extends ViewDataBinding {

    public final View backFrame;
    public final View forwardFrame;
    public final View nextFrame;

    protected NowPlayFixedVolumeBinding(Object bindingComponent, View root, int localFieldCount,
            View backFrame, View forwardFrame, View nextFrame) {
        super(bindingComponent, root, localFieldCount);
        this.backFrame = backFrame;
        this.forwardFrame = forwardFrame;
        this.nextFrame = nextFrame;
    }
}
