package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.control.ui.components.SeekBarWithTicks;

/**
 * Binding of the sound options' slider row (layout v3_view_now_playing_sound_slider): its title,
 * value, description and hint texts and its seek bar with ticks; its variables are those four
 * texts. SurveyPromptBinding is the implementation.
 */
public abstract class SurveyPromptBindingBase extends ViewDataBinding {

    /** Variable ids, as the implementation notifies them. */
    protected static final int ID_DESCRIPTION = 125;
    protected static final int ID_HINT = 126;
    protected static final int ID_VALUE = 127;
    protected static final int ID_TITLE = 132;

    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final TextView descriptionView;
    public final TextView hintView;
    public final TextView valueView;
    public final SeekBarWithTicks seekBar;

    protected String title;
    protected String value;
    protected String description;
    protected String hint;

    protected SurveyPromptBindingBase(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout rootLayout, TextView titleView, TextView descriptionView, TextView hintView,
            TextView valueView, SeekBarWithTicks seekBar) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.hintView = hintView;
        this.valueView = valueView;
        this.seekBar = seekBar;
    }

    /** The row's lowest-level label, as the sound options screen names it: the description view. */
    public TextView getMinLabel() {
        return descriptionView;
    }

    /** The row's highest-level label, as the sound options screen names it: the hint view. */
    public TextView getMaxLabel() {
        return hintView;
    }

    /** The row's current-level label, as the sound options screen names it. */
    public TextView getValueLabel() {
        return valueView;
    }

    public abstract void setTitle(String title);

    public abstract void setValue(String value);

    public abstract void setDescription(String description);

    public abstract void setHint(String hint);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case ID_TITLE:
                setTitle((String) variable);
                return true;
            case ID_VALUE:
                setValue((String) variable);
                return true;
            case ID_DESCRIPTION:
                setDescription((String) variable);
                return true;
            case ID_HINT:
                setHint((String) variable);
                return true;
            default:
                return false;
        }
    }
}
