package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the stereo-pair warning row (layout _stereo_pair_warning), included by the cinema
 * and sound-options screens: the row, its text and its dismiss button; its variable is the
 * now-playing view model. NowPlayingTipBinding is the implementation.
 */
public abstract class StereoPairWarningBinding extends ViewDataBinding {

    /** Variable id of the view model, as the implementation notifies it. */
    protected static final int ID_VIEW_MODEL = 186;

    public final LinearLayout mTipContainer;
    public final AppCompatImageView mDismissButton;
    public final TextView mTipText;

    protected NowPlayingViewModel2 mViewModel;

    protected StereoPairWarningBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout tipContainer, AppCompatImageView dismissButton, TextView tipText) {
        super(bindingComponent, root, localFieldCount);
        this.mTipContainer = tipContainer;
        this.mDismissButton = dismissButton;
        this.mTipText = tipText;
    }

    public abstract void setViewModel(NowPlayingViewModel2 viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == ID_VIEW_MODEL) {
            setViewModel((NowPlayingViewModel2) variable);
            return true;
        }
        return false;
    }
}
