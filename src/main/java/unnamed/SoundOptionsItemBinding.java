package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.sound.SoundControlViewModel;
import com.velrofen.heos.phone.R;

/**
 * SoundOptionsScreen names it: the binding of one group member's row in the sound
 * options screen (layout v3_view_now_playing_sound_device, root id sound_options_item). The app's
 * DataBinderMapperImpl builds V3ViewNowPlayingSoundDeviceBinding for that layout, so that class is the
 * implementation. Its views are those the screen reads: five slider rows (the v3_view_now_playing_sound_slider
 * row, SurveyPromptBinding), the setting rows, switches and step buttons, and six crossover rows; its variables
 * the now-playing view model and the member's SoundControlViewModel. The screen binds every view itself
 * (SoundOptionsScreen.bindItem), so the layout holds no expressions.
 */
public abstract class SoundOptionsItemBinding extends ViewDataBinding {

    /** Variable ids, as the implementation notifies them (123 the now-playing model, as elsewhere; 186 the model). */
    protected static final int ID_NOW_PLAYING_MODEL = 123;
    protected static final int ID_MODEL = 186;

    public final LinearLayout soundListener;
    public final SurveyPromptBinding soundLevelTreble;
    public final SurveyPromptBinding soundLevelBass;
    public final SurveyPromptBinding soundLevelBalance;
    public final SurveyPromptBinding soundLevelSubwoofer;
    public final SurveyPromptBinding soundLevelDTSX;
    public final LinearLayout soundEqualizerGroup;
    public final TextView soundEqualizerTextView;
    public final TextView soundTiltBass;
    public final TextView soundSurroundTextView;
    public final TextView soundSubwooferLevelTextView;
    public final TextView soundLeveling;
    public final TextView soundListeningMode;
    public final TextView soundInputTextView;
    public final TextView soundMuteTextView;
    public final TextView soundToneControl;
    public final LinearLayout soundDolby;
    public final SwitchCompat soundDolbySwitch;
    public final SwitchCompat soundCrossoverSwitch;
    public final Button soundResetButton;
    public final ImageButton soundBassDown;
    public final ImageButton soundTrebleDown;
    public final LinearLayout crossoverCenterContainer;
    public final LinearLayout crossoverCenterRow;
    public final Slider crossoverCenterSlider;
    public final TextView crossoverCenterValue;
    public final LinearLayout crossoverSubwooferContainer;
    public final LinearLayout crossoverSubwooferRow;
    public final Slider crossoverSubwooferSlider;
    public final TextView crossoverSubwooferValue;
    public final LinearLayout crossoverBassMainContainer;
    public final LinearLayout crossoverBassMainRow;
    public final Slider crossoverBassMainSlider;
    public final TextView crossoverBassMainValue;
    public final LinearLayout crossoverTrebleMainContainer;
    public final LinearLayout crossoverTrebleMainRow;
    public final Slider crossoverTrebleMainSlider;
    public final TextView crossoverTrebleMainValue;
    public final LinearLayout crossoverSurroundContainer;
    public final LinearLayout crossoverSurroundRow;
    public final Slider crossoverSurroundSlider;
    public final TextView crossoverSurroundValue;
    public final LinearLayout crossoverHeightContainer;
    public final LinearLayout crossoverHeightRow;
    public final Slider crossoverHeightSlider;
    public final TextView crossoverHeightValue;

    protected NowPlayingViewModel2 nowPlayingModel;
    protected SoundControlViewModel model;

    protected SoundOptionsItemBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout soundListener,
            SurveyPromptBinding soundLevelTreble,
            SurveyPromptBinding soundLevelBass,
            SurveyPromptBinding soundLevelBalance,
            SurveyPromptBinding soundLevelSubwoofer,
            SurveyPromptBinding soundLevelDTSX,
            LinearLayout soundEqualizerGroup,
            TextView soundEqualizerTextView,
            TextView soundTiltBass,
            TextView soundSurroundTextView,
            TextView soundSubwooferLevelTextView,
            TextView soundLeveling,
            TextView soundListeningMode,
            TextView soundInputTextView,
            TextView soundMuteTextView,
            TextView soundToneControl,
            LinearLayout soundDolby,
            SwitchCompat soundDolbySwitch,
            SwitchCompat soundCrossoverSwitch,
            Button soundResetButton,
            ImageButton soundBassDown,
            ImageButton soundTrebleDown,
            LinearLayout crossoverCenterContainer,
            LinearLayout crossoverCenterRow,
            Slider crossoverCenterSlider,
            TextView crossoverCenterValue,
            LinearLayout crossoverSubwooferContainer,
            LinearLayout crossoverSubwooferRow,
            Slider crossoverSubwooferSlider,
            TextView crossoverSubwooferValue,
            LinearLayout crossoverBassMainContainer,
            LinearLayout crossoverBassMainRow,
            Slider crossoverBassMainSlider,
            TextView crossoverBassMainValue,
            LinearLayout crossoverTrebleMainContainer,
            LinearLayout crossoverTrebleMainRow,
            Slider crossoverTrebleMainSlider,
            TextView crossoverTrebleMainValue,
            LinearLayout crossoverSurroundContainer,
            LinearLayout crossoverSurroundRow,
            Slider crossoverSurroundSlider,
            TextView crossoverSurroundValue,
            LinearLayout crossoverHeightContainer,
            LinearLayout crossoverHeightRow,
            Slider crossoverHeightSlider,
            TextView crossoverHeightValue) {
        super(bindingComponent, root, localFieldCount);
        this.soundListener = soundListener;
        this.soundLevelTreble = soundLevelTreble;
        this.soundLevelBass = soundLevelBass;
        this.soundLevelBalance = soundLevelBalance;
        this.soundLevelSubwoofer = soundLevelSubwoofer;
        this.soundLevelDTSX = soundLevelDTSX;
        this.soundEqualizerGroup = soundEqualizerGroup;
        this.soundEqualizerTextView = soundEqualizerTextView;
        this.soundTiltBass = soundTiltBass;
        this.soundSurroundTextView = soundSurroundTextView;
        this.soundSubwooferLevelTextView = soundSubwooferLevelTextView;
        this.soundLeveling = soundLeveling;
        this.soundListeningMode = soundListeningMode;
        this.soundInputTextView = soundInputTextView;
        this.soundMuteTextView = soundMuteTextView;
        this.soundToneControl = soundToneControl;
        this.soundDolby = soundDolby;
        this.soundDolbySwitch = soundDolbySwitch;
        this.soundCrossoverSwitch = soundCrossoverSwitch;
        this.soundResetButton = soundResetButton;
        this.soundBassDown = soundBassDown;
        this.soundTrebleDown = soundTrebleDown;
        this.crossoverCenterContainer = crossoverCenterContainer;
        this.crossoverCenterRow = crossoverCenterRow;
        this.crossoverCenterSlider = crossoverCenterSlider;
        this.crossoverCenterValue = crossoverCenterValue;
        this.crossoverSubwooferContainer = crossoverSubwooferContainer;
        this.crossoverSubwooferRow = crossoverSubwooferRow;
        this.crossoverSubwooferSlider = crossoverSubwooferSlider;
        this.crossoverSubwooferValue = crossoverSubwooferValue;
        this.crossoverBassMainContainer = crossoverBassMainContainer;
        this.crossoverBassMainRow = crossoverBassMainRow;
        this.crossoverBassMainSlider = crossoverBassMainSlider;
        this.crossoverBassMainValue = crossoverBassMainValue;
        this.crossoverTrebleMainContainer = crossoverTrebleMainContainer;
        this.crossoverTrebleMainRow = crossoverTrebleMainRow;
        this.crossoverTrebleMainSlider = crossoverTrebleMainSlider;
        this.crossoverTrebleMainValue = crossoverTrebleMainValue;
        this.crossoverSurroundContainer = crossoverSurroundContainer;
        this.crossoverSurroundRow = crossoverSurroundRow;
        this.crossoverSurroundSlider = crossoverSurroundSlider;
        this.crossoverSurroundValue = crossoverSurroundValue;
        this.crossoverHeightContainer = crossoverHeightContainer;
        this.crossoverHeightRow = crossoverHeightRow;
        this.crossoverHeightSlider = crossoverHeightSlider;
        this.crossoverHeightValue = crossoverHeightValue;
    }

    public NowPlayingViewModel2 getNowPlayingModel() {
        return nowPlayingModel;
    }

    public SoundControlViewModel getModel() {
        return model;
    }

    public abstract void setNowPlayingModel(NowPlayingViewModel2 nowPlayingModel);

    public abstract void setModel(SoundControlViewModel model);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case ID_NOW_PLAYING_MODEL:
                setNowPlayingModel((NowPlayingViewModel2) variable);
                return true;
            case ID_MODEL:
                setModel((SoundControlViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public static SoundOptionsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.v3_view_now_playing_sound_device, root, attachToRoot, null);
    }
}
