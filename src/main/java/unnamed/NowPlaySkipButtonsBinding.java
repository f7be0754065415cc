package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the skip buttons included by the now-playing screen: the rewind and forward icons.
 */
public abstract class NowPlaySkipButtonsBinding extends ViewDataBinding {

    public final ImageView forwardButton;
    public final ImageView rewindButton;

    protected NowPlaySkipButtonsBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView forwardButton, ImageView rewindButton) {
        super(bindingComponent, root, localFieldCount);
        this.forwardButton = forwardButton;
        this.rewindButton = rewindButton;
    }
}
