/*
 * Data binding base for a seek bar row: a ConstraintLayout holding title, subtitle, start-label
 * and end-label TextViews and a SeekBarWithTicks. The views are public final fields fixed at
 * construction. The four label strings live in protected fields that implementations fill through
 * the abstract setters.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.control.ui.components.SeekBarWithTicks;

public abstract class SeekBarBinding extends ViewDataBinding {

    protected String startLabel;

    protected String endLabel;

    protected String subtitle;

    protected String title;

    public final ConstraintLayout rootLayout;

    public final TextView startLabelView;

    public final TextView endLabelView;

    public final TextView subtitleView;

    public final TextView titleView;

    public final SeekBarWithTicks seekBar;

    /**
     * Hands the root view and local field count to ViewDataBinding before storing the views.
     */
    protected SeekBarBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, TextView startLabelView, TextView endLabelView, TextView subtitleView, TextView titleView, SeekBarWithTicks seekBar) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.startLabelView = startLabelView;
        this.endLabelView = endLabelView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.seekBar = seekBar;
    }

    public abstract void setStartLabel(String startLabel);

    public abstract void setEndLabel(String endLabel);

    public abstract void setSubtitle(String subtitle);

    public abstract void setTitle(String title);
}
