package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base class of the now-playing info row (layout v3_view_metadata_layout). The view
 * references are fixed in the constructor. Subclasses implement setInfo to push a NowPlayingInfo
 * into these views.
 */
public abstract class StereoPairWarningBinding2 extends ViewDataBinding {

    public final TextView primaryText;

    public final TextView secondaryText;

    public final ProgressBar progressBar;

    public final ConstraintLayout rootLayout;

    public final AppCompatImageView iconView;

    public final TextView statusText;

    /**
     * The NowPlayingInfo last handed to the binding. It stays null until a subclass stores one.
     */
    protected NowPlayingInfo info;

    protected StereoPairWarningBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                        TextView primaryText, TextView secondaryText,
                                        ProgressBar progressBar, ConstraintLayout rootLayout,
                                        AppCompatImageView iconView, TextView statusText) {
        // The base binding needs the component, the root and the local field count before the
        // views are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.statusText = statusText;
    }

    public abstract void setInfo(NowPlayingInfo info);

    /** The id the implementation notifies for its one variable, the info (69). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 69) {
            setInfo((NowPlayingInfo) variable);
            return true;
        }
        return false;
    }

}
