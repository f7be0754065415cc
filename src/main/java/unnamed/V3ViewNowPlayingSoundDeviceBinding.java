package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.slider.Slider;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.sound.SoundControlViewModel;
import com.velrofen.heos.phone.R;

import java.util.Map;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Binding for the sound options' device row (v3_view_now_playing_sound_device), as the app's DataBinderMapperImpl
 * names it: the implementation of SoundOptionsItemBinding (one row per group member). The five slider rows are
 * included v3_view_now_playing_sound_slider layouts (bound by the mapper as SurveyPromptBinding); the other views
 * are tagged binding_N in the layout. The slider rows are bound from the model: title, min and max labels
 * (description and hint), and the level shown, which follows the model's levels flow, as the layout's
 * expressions for these rows have it; the screen itself binds every other view.
 */
public class V3ViewNowPlayingSoundDeviceBinding extends SoundOptionsItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(47);
        sIncludes.setIncludes(1, new String[]{"v3_view_now_playing_sound_slider", "v3_view_now_playing_sound_slider", "v3_view_now_playing_sound_slider", "v3_view_now_playing_sound_slider", "v3_view_now_playing_sound_slider"},
                new int[]{2, 3, 4, 5, 6},
                new int[]{R.layout.v3_view_now_playing_sound_slider, R.layout.v3_view_now_playing_sound_slider, R.layout.v3_view_now_playing_sound_slider, R.layout.v3_view_now_playing_sound_slider, R.layout.v3_view_now_playing_sound_slider});
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public V3ViewNowPlayingSoundDeviceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }

    private V3ViewNowPlayingSoundDeviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[1]
                , (SurveyPromptBinding) bindings[2]
                , (SurveyPromptBinding) bindings[3]
                , (SurveyPromptBinding) bindings[4]
                , (SurveyPromptBinding) bindings[5]
                , (SurveyPromptBinding) bindings[6]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (LinearLayout) bindings[17]
                , (SwitchCompat) bindings[18]
                , (SwitchCompat) bindings[19]
                , (Button) bindings[20]
                , (ImageButton) bindings[21]
                , (ImageButton) bindings[22]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[24]
                , (Slider) bindings[25]
                , (TextView) bindings[26]
                , (LinearLayout) bindings[27]
                , (LinearLayout) bindings[28]
                , (Slider) bindings[29]
                , (TextView) bindings[30]
                , (LinearLayout) bindings[31]
                , (LinearLayout) bindings[32]
                , (Slider) bindings[33]
                , (TextView) bindings[34]
                , (LinearLayout) bindings[35]
                , (LinearLayout) bindings[36]
                , (Slider) bindings[37]
                , (TextView) bindings[38]
                , (LinearLayout) bindings[39]
                , (LinearLayout) bindings[40]
                , (Slider) bindings[41]
                , (TextView) bindings[42]
                , (LinearLayout) bindings[43]
                , (LinearLayout) bindings[44]
                , (Slider) bindings[45]
                , (TextView) bindings[46]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.soundListener.setTag(null);
        this.soundEqualizerGroup.setTag(null);
        this.soundEqualizerTextView.setTag(null);
        this.soundTiltBass.setTag(null);
        this.soundSurroundTextView.setTag(null);
        this.soundSubwooferLevelTextView.setTag(null);
        this.soundLeveling.setTag(null);
        this.soundListeningMode.setTag(null);
        this.soundInputTextView.setTag(null);
        this.soundMuteTextView.setTag(null);
        this.soundToneControl.setTag(null);
        this.soundDolby.setTag(null);
        this.soundDolbySwitch.setTag(null);
        this.soundCrossoverSwitch.setTag(null);
        this.soundResetButton.setTag(null);
        this.soundBassDown.setTag(null);
        this.soundTrebleDown.setTag(null);
        this.crossoverCenterContainer.setTag(null);
        this.crossoverCenterRow.setTag(null);
        this.crossoverCenterSlider.setTag(null);
        this.crossoverCenterValue.setTag(null);
        this.crossoverSubwooferContainer.setTag(null);
        this.crossoverSubwooferRow.setTag(null);
        this.crossoverSubwooferSlider.setTag(null);
        this.crossoverSubwooferValue.setTag(null);
        this.crossoverBassMainContainer.setTag(null);
        this.crossoverBassMainRow.setTag(null);
        this.crossoverBassMainSlider.setTag(null);
        this.crossoverBassMainValue.setTag(null);
        this.crossoverTrebleMainContainer.setTag(null);
        this.crossoverTrebleMainRow.setTag(null);
        this.crossoverTrebleMainSlider.setTag(null);
        this.crossoverTrebleMainValue.setTag(null);
        this.crossoverSurroundContainer.setTag(null);
        this.crossoverSurroundRow.setTag(null);
        this.crossoverSurroundSlider.setTag(null);
        this.crossoverSurroundValue.setTag(null);
        this.crossoverHeightContainer.setTag(null);
        this.crossoverHeightRow.setTag(null);
        this.crossoverHeightSlider.setTag(null);
        this.crossoverHeightValue.setTag(null);
        setContainedBinding(this.soundLevelTreble);
        setContainedBinding(this.soundLevelBass);
        setContainedBinding(this.soundLevelBalance);
        setContainedBinding(this.soundLevelSubwoofer);
        setContainedBinding(this.soundLevelDTSX);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        this.soundLevelTreble.invalidateAll();
        this.soundLevelBass.invalidateAll();
        this.soundLevelBalance.invalidateAll();
        this.soundLevelSubwoofer.invalidateAll();
        this.soundLevelDTSX.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.soundLevelTreble.hasPendingBindings() || this.soundLevelBass.hasPendingBindings() || this.soundLevelBalance.hasPendingBindings() || this.soundLevelSubwoofer.hasPendingBindings() || this.soundLevelDTSX.hasPendingBindings();
    }

    @Override
    public void setNowPlayingModel(NowPlayingViewModel2 nowPlayingModel) {
        this.nowPlayingModel = nowPlayingModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(ID_NOW_PLAYING_MODEL);
        super.requestRebind();
    }

    @Override
    public void setModel(SoundControlViewModel model) {
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(ID_MODEL);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.soundLevelTreble.setLifecycleOwner(lifecycleOwner);
        this.soundLevelBass.setLifecycleOwner(lifecycleOwner);
        this.soundLevelBalance.setLifecycleOwner(lifecycleOwner);
        this.soundLevelSubwoofer.setLifecycleOwner(lifecycleOwner);
        this.soundLevelDTSX.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0: the model's levels flow.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SoundControlViewModel model = this.model;
        if ((dirtyFlags & 0xe) != 0) {
            StateFlow<Map<ToneParameter, Integer>> levelsFlow = model != null ? model.levels() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, levelsFlow);
            Map<ToneParameter, Integer> levels = levelsFlow != null ? levelsFlow.getValue() : null;
            if (model != null) {
                bindSlider(this.soundLevelTreble, model, ToneParameter.TREBLE, model.trebleMin(), model.trebleMax(), levels);
                bindSlider(this.soundLevelBass, model, ToneParameter.BASS, model.bassMin(), model.bassMax(), levels);
                bindSlider(this.soundLevelBalance, model, ToneParameter.BALANCE, model.balanceMin(), model.balanceMax(), levels);
                SoundSettings sub = model.soundState().getValue().getPrimary();
                bindSlider(this.soundLevelSubwoofer, model, ToneParameter.SUB, sub.getMin(), sub.getMax(), levels);
                bindSlider(this.soundLevelDTSX, model, ToneParameter.DTSX, model.dtsxMin(), model.dtsxMax(), levels);
            }
        }
        executeBindingsOn(this.soundLevelTreble);
        executeBindingsOn(this.soundLevelBass);
        executeBindingsOn(this.soundLevelBalance);
        executeBindingsOn(this.soundLevelSubwoofer);
        executeBindingsOn(this.soundLevelDTSX);
    }

    /** A slider row's texts: its name, its lowest and highest levels and the level the device has. */
    private static void bindSlider(SurveyPromptBinding row, SoundControlViewModel model, ToneParameter type, int min,
            int max, Map<ToneParameter, Integer> levels) {
        row.setTitle(model.levelName(type));
        row.setDescription(model.levelText(type, min));
        row.setHint(model.levelText(type, max));
        row.setValue(model.levelText(type, levels.get(type)));
    }
}
