package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the stereo-pair notice included by the now-playing screen: its title, message and
 * action texts.
 */
public abstract class NowPlayStereoPairBinding extends ViewDataBinding {

    public final TextView warningAction;
    public final TextView warningMessage;
    public final TextView warningTitle;

    protected NowPlayStereoPairBinding(Object bindingComponent, View root, int localFieldCount,
            TextView warningAction, TextView warningMessage, TextView warningTitle) {
        super(bindingComponent, root, localFieldCount);
        this.warningAction = warningAction;
        this.warningMessage = warningMessage;
        this.warningTitle = warningTitle;
    }
}
