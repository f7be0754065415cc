package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.components.SeekBarWithTicks;
import com.velrofen.heos.control.ui.settings.classe.tonecontrol.ToneControlState;
import com.velrofen.heos.phone.R;

/**
 * Binding of the tone control page (layout settings_view_classe_tone_control, rooted in a
 * ToneControlScreen): its views, in the order ToneControlBinding passes them, and its one
 * variable, the page's ToneControlState. ToneControlBinding is the implementation.
 */
public abstract class ToneControlBindingBase extends ViewDataBinding {

    /** Variable id, as ToneControlBinding notifies it. */
    private static final int ID_TONE_CONTROL = 186;

    public final ImageView firstIcon;
    public final FrameLayout bassSliderContainer;
    public final TextView bassMaxLabel;
    public final TextView bassMidLabel;
    public final TextView bassMinLabel;
    public final SeekBarWithTicks bassSeekBar;
    public final TextView bassLabel;
    public final TextView bassValue;
    public final ConstraintLayout contentLayout;
    public final ImageView secondIcon;
    public final AppCompatImageView toggleIcon;
    public final TextView modeTitle;
    public final AppCompatImageView tiltMinusButton;
    public final AppCompatImageView tiltPlusButton;
    public final AutoFitTextView actionButton;
    public final ScrollView scrollView;
    public final RadioButton offRadio;
    public final RadioButton tiltRadio;
    public final RadioButton toneRadio;
    public final ConstraintLayout optionsLayout;
    public final FrameLayout tiltSliderContainer;
    public final TextView tiltMaxLabel;
    public final TextView tiltMidLabel;
    public final TextView tiltMinLabel;
    public final SeekBarWithTicks tiltSeekBar;
    public final TextView tiltLabel;
    public final TextView tiltValueLabel;
    public final TextView tiltTitle;
    public final TextView tiltValueTitle;
    public final FrameLayout trebleSliderContainer;
    public final TextView trebleMaxLabel;
    public final TextView trebleMidLabel;
    public final TextView trebleMinLabel;
    public final SeekBarWithTicks trebleSeekBar;
    public final TextView trebleLabel;
    public final TextView trebleValue;

    protected ToneControlState toneControl;

    protected ToneControlBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView firstIcon,
            FrameLayout bassSliderContainer, TextView bassMaxLabel, TextView bassMidLabel, TextView bassMinLabel,
            SeekBarWithTicks bassSeekBar, TextView bassLabel, TextView bassValue, ConstraintLayout contentLayout,
            ImageView secondIcon, AppCompatImageView toggleIcon, TextView modeTitle,
            AppCompatImageView tiltMinusButton, AppCompatImageView tiltPlusButton, AutoFitTextView actionButton,
            ScrollView scrollView, RadioButton offRadio, RadioButton tiltRadio, RadioButton toneRadio,
            ConstraintLayout optionsLayout, FrameLayout tiltSliderContainer, TextView tiltMaxLabel,
            TextView tiltMidLabel, TextView tiltMinLabel, SeekBarWithTicks tiltSeekBar, TextView tiltLabel,
            TextView tiltValueLabel, TextView tiltTitle, TextView tiltValueTitle, FrameLayout trebleSliderContainer,
            TextView trebleMaxLabel, TextView trebleMidLabel, TextView trebleMinLabel, SeekBarWithTicks trebleSeekBar,
            TextView trebleLabel, TextView trebleValue) {
        super(bindingComponent, root, localFieldCount);
        this.firstIcon = firstIcon;
        this.bassSliderContainer = bassSliderContainer;
        this.bassMaxLabel = bassMaxLabel;
        this.bassMidLabel = bassMidLabel;
        this.bassMinLabel = bassMinLabel;
        this.bassSeekBar = bassSeekBar;
        this.bassLabel = bassLabel;
        this.bassValue = bassValue;
        this.contentLayout = contentLayout;
        this.secondIcon = secondIcon;
        this.toggleIcon = toggleIcon;
        this.modeTitle = modeTitle;
        this.tiltMinusButton = tiltMinusButton;
        this.tiltPlusButton = tiltPlusButton;
        this.actionButton = actionButton;
        this.scrollView = scrollView;
        this.offRadio = offRadio;
        this.tiltRadio = tiltRadio;
        this.toneRadio = toneRadio;
        this.optionsLayout = optionsLayout;
        this.tiltSliderContainer = tiltSliderContainer;
        this.tiltMaxLabel = tiltMaxLabel;
        this.tiltMidLabel = tiltMidLabel;
        this.tiltMinLabel = tiltMinLabel;
        this.tiltSeekBar = tiltSeekBar;
        this.tiltLabel = tiltLabel;
        this.tiltValueLabel = tiltValueLabel;
        this.tiltTitle = tiltTitle;
        this.tiltValueTitle = tiltValueTitle;
        this.trebleSliderContainer = trebleSliderContainer;
        this.trebleMaxLabel = trebleMaxLabel;
        this.trebleMidLabel = trebleMidLabel;
        this.trebleMinLabel = trebleMinLabel;
        this.trebleSeekBar = trebleSeekBar;
        this.trebleLabel = trebleLabel;
        this.trebleValue = trebleValue;
    }

    public static ToneControlBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.settings_view_classe_tone_control, root,
                attachToRoot, null);
    }

    public abstract void setToneControl(ToneControlState toneControl);

    public ToneControlState getToneControl() {
        return toneControl;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == ID_TONE_CONTROL) {
            setToneControl((ToneControlState) variable);
            return true;
        }
        return false;
    }
}
