/*
 * Shows the tone settings of one device as up to five tick seek bars (treble, bass, subwoofer,
 * balance, DTS:X) and sends the user's moves back through the SoundOptionsPage controller.
 * initViews creates the device event detector. onAttach registers it along with the network and TV
 * config listeners, sizes each bar from controller reference values, and ends with refresh.
 * onDetach unregisters them and logs analytics, and onCancel then drops the view references.
 * refresh is the one sync point: device events, UI resume and headphone changes all call it to
 * choose the visible containers, push controller values into the bars and record a baseline, which
 * is later compared against to report changed controls.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.SeekBarWithTicks;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.sound.SoundControlViewModel;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.ConfigEventType;
import unnamed.ContentCategory;
import unnamed.DetectorRegistry;
import unnamed.DeviceDetector;
import unnamed.ErrorController;
import unnamed.Logger4;
import unnamed.NetworkMonitor;
import unnamed.Page;
import unnamed.SoundOptionsEvent;
import unnamed.TvConfigListenerAdapter;
import unnamed.TvConfigWrapper;

public class SoundOptionsView extends BaseDataView implements NetworkMonitor.NetworkListener, SoundOptionsPage.SoundOptionsCallback {
    /**
     * Starts at 0 and is only ever set to 1, by the reset click. It is sent as the reset event's
     * value in sendChangedSettings.
     */
    private int resetValue = 0;
    private AutoFitTextView resetButton;
    private SeekBarWithTicks bassSeekBar;
    private SeekBarWithTicks trebleSeekBar;
    private SeekBarWithTicks dtsXSeekBar;
    private SeekBarWithTicks balanceSeekBar;
    private SeekBarWithTicks subSeekBar;
    private View trebleBassContainer;
    private View bassContainer;
    private View subContainer;
    private View balanceContainer;
    private View dtsXContainer;
    /**
     * These are bound in onAttach with crossed names: the *ValueText field holds the min label and
     * shows the lower bound, *MidText shows the centre, and *MinText holds the max label and shows
     * the upper bound.
     */
    private TextView trebleMinText;
    private TextView trebleValueText;
    private TextView trebleMidText;
    private TextView bassMinText;
    private TextView bassValueText;
    private TextView bassMidText;
    private TextView subMinText;
    private TextView subValueText;
    private TextView subMidText;
    private TextView dtsXMinText;
    private TextView dtsXValueText;
    /**
     * refresh sets the visibility of this view and nonDirectModeView from the three mode flags.
     */
    private View directModeView;
    private View nonDirectModeView;
    /**
     * Created in initViews, registered in onAttach, unregistered in onDetach and nulled in
     * onCancel.
     */
    private SoundOptionsDetector changeListener;

    /**
     * Baselines written by saveBaseline. Treble, bass, sub and balance store the bar value minus
     * getMidpoint; DTS:X stores the raw value.
     */
    private int savedTrebleValue, savedBassValue, savedSubValue, savedBalanceValue, savedDtsXValue;

    /**
     * Static, so every instance shares it. getOffset uses it as the DTS:X bar's minimum, and the
     * reset click uses it as the DTS:X target.
     */
    private static int defaultDtsXValue;

    /**
     * Receives TV config changes. Only events for this page's device, arriving while the view is
     * active, pass matchesInstance.
     */
    private TvConfigWrapper.TvConfigListener settingsListener = new TvConfigListenerAdapter() {
        @Override
        public void dialogControlEnabledChanged2(boolean enabled) {
            // Headphone mode is stored on the controller before refresh, so updateVisibility shows
            // or hides the DTS:X container to match.
            SoundOptionsPage ctrl = getController();
            ctrl.setHeadphoneMode(enabled);
            SoundOptionsView.this.refresh();
        }

        @Override
        public void dialogControlLevelChanged2(int level) {
            SoundOptionsView.this.refresh();
        }

        @Override
        public boolean matchesInstance(int deviceId) {
            // An inactive view matches no device at all.
            if (!SoundOptionsView.this.isActive())
                return false;
            SoundOptionsPage dataSet = getController();
            return deviceId == dataSet.getDeviceId();
        }
    };

    public enum SoundControl {
        TREBLE,
        BASS,
        SUB,
        BALANCE,
        DTS_X
    }

    /**
     * Registered with DetectorRegistry in onAttach. It asks for the event types in getCount for
     * the device id from getPosition, and bind turns any matching event into a full refresh.
     */
    private class SoundOptionsDetector extends DeviceDetector {

        @Override
        public int getCount() {
            // The two masks are combined with bitwise OR, so an event of either type matches.
            return ConfigEventType.EQ_CHANGED.getMask() | ConfigEventType.BALANCE_CHANGED.getMask();
        }

        @Override
        public int getPosition() {
            return getController().getDeviceId();
        }

        public boolean matchesAllDevices() {
            return false;
        }

        @Override
        public void bind(int changedCaps, ConfigEventType event) {
            SoundOptionsView.this.refresh();
        }

        @Override
        public boolean isActive() {
            // Both the detector's own state and the enclosing view must be active.
            return super.isActive() && SoundOptionsView.this.isActive();
        }

        @Override
        public String getName() {
            return "SoundOptionsView";
        }
    }

    /**
     * One listener per bar. The SoundControl fixed at construction chooses which controller setter
     * is called.
     */
    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        private SoundControl control;

        public SeekBarListener(SoundControl control) {
            this.control = control;
            Logger4.log("SoundOptions", String.format(Locale.US, "SoundOptionSeekBarChangeListener Attached For Item: [%s]", control));
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Programmatic moves (setScaledProgress from refresh, reset or sendChangedSettings)
            // arrive with fromUser false and stop here. This keeps syncing the bars from the
            // device from writing those values back.
            if (!fromUser)
                return;

            // Every drag step is sent with false. The value is read from the bar field's
            // getScaledProgress, not from the raw progress argument, so the controller receives
            // the scaled value.
            switch (control) {
                case TREBLE:
                    SoundOptionsPage ctrl = getController();
                    ctrl.setTreble(trebleSeekBar.getScaledProgress(), false);
                    break;
                case BASS:
                    getController().setBass(bassSeekBar.getScaledProgress(), false);
                    break;
                case SUB:
                    getController().setSubwooferLevel(subSeekBar.getScaledProgress(), false);
                    break;
                case BALANCE:
                    getController().setBalance(balanceSeekBar.getScaledProgress(), false);
                    break;
                case DTS_X:
                    getController().setDtsXLevel(dtsXSeekBar.getScaledProgress(), false);
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Each control sends its final value here with the true flag.
            switch (control) {
                case TREBLE:
                    getController().setTreble(trebleSeekBar.getScaledProgress(), true);
                    break;
                case BASS:
                    getController().setBass(bassSeekBar.getScaledProgress(), true);
                    break;
                case SUB:
                    getController().setSubwooferLevel(subSeekBar.getScaledProgress(), true);
                    break;
                case BALANCE:
                    getController().setBalance(balanceSeekBar.getScaledProgress(), true);
                    break;
                case DTS_X:
                    getController().setDtsXLevel(dtsXSeekBar.getScaledProgress(), true);
                    break;
            }
        }
    }


    public SoundOptionsView(Context context) {
        super(context);
    }

    public SoundOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException if the playable is not a SoundOptionsPage.
     */
    public SoundOptionsPage getController() {
        return (SoundOptionsPage) super.getPlayable();
    }

    @Override
    public void onNetworkEvent(NetworkMonitor.NetworkEvent event) {
        // Only UI_RESUME triggers a resync; other network events are ignored.
        if (event == NetworkMonitor.NetworkEvent.UI_RESUME) {
            refresh();
        }
    }

    @Override
    public void refresh() {

        // The direct-mode view is hidden only when surround is the sole flag set among the three.
        // For example, surround on with sound bar and stereo off gives GONE, while surround and
        // stereo both on gives VISIBLE.
        if (getController().isSurroundMode() && !getController().isSoundBarMode() && !getController().isStereoMode())
            directModeView.setVisibility(View.GONE);
        else directModeView.setVisibility(View.VISIBLE);

        // The non-direct view is hidden only when sound bar is the sole flag set among the three.
        if (!getController().isSurroundMode() && getController().isSoundBarMode() && !getController().isStereoMode())
            nonDirectModeView.setVisibility(View.GONE);
        else nonDirectModeView.setVisibility(View.VISIBLE);

        // The reset button is hidden while no mode is set and shown again once a mode is set.
        if (resetButton != null) {
            resetButton.setVisibility(getController().isAnyModeSet() ? View.VISIBLE : View.GONE);
        }

        // refresh dereferences the views bound in onAttach, checking only resetButton for null, so
        // it needs onAttach to have run and onCancel not yet.
        updateVisibility();

        // saveBaseline also writes the controller values into every bar, hidden ones included, so
        // this is the step that moves the bars to the device state.
        saveBaseline();
    }

    @Override
    public void onDetach() {

        // Listeners are removed first so no device event can trigger refresh, and with it a new
        // baseline, after this point.
        NetworkMonitor.removeListener(this);
        DetectorRegistry.unregister(changeListener);
        TvConfigWrapper.removeObserver(settingsListener);
        getController().setListener(null);
        // sendChangedSettings reads the bars, so it has to run while they are still set, before
        // onCancel nulls them.
        sendChangedSettings();

        super.onDetach();
    }

    @Override
    public void onCancel() {

        // After this, refresh and sendChangedSettings would hit null fields, so this has to come
        // after onDetach.
        resetButton.setOnClickListener(null);
        resetButton = null;
        bassSeekBar.setProgressListener(null);
        bassSeekBar = null;
        trebleSeekBar.setProgressListener(null);
        trebleSeekBar = null;
        subSeekBar.setProgressListener(null);
        subSeekBar = null;
        balanceSeekBar.setProgressListener(null);
        balanceSeekBar = null;
        dtsXSeekBar.setProgressListener(null);
        dtsXSeekBar = null;
        trebleBassContainer = null;
        bassContainer = null;
        subContainer = null;
        dtsXContainer = null;
        balanceContainer = null;
        directModeView = null;
        nonDirectModeView = null;

        // initViews makes a fresh detector the next time around.
        changeListener = null;

        super.onCancel();
    }

    @Override
    public void onAttach(Page data) {
        super.onAttach(data);

        // Relies on initViews having already created changeListener.
        DetectorRegistry.register(changeListener);
        NetworkMonitor.addListener(this);
        TvConfigWrapper.addObserver(settingsListener);

        SoundOptionsPage ctrl = getController();
        // The controller's listener is cleared again in onDetach.
        ctrl.setListener(this);

        // Range example for treble with a reference (getTrebleMin) of 12: getMidpoint gives 12 / 2
        // = 6 as the max, getOffset gives 6 - 12 = -6 as the min, and getAverageValue gives -6 +
        // 12 / 2 = 0 as the centre label.
        SoundControl control = SoundControl.TREBLE;
        int treble_min = getOffset(control);
        int treble_mid = getAverageValue(control);
        int treble_max = getMidpoint(control);

        trebleSeekBar = findViewById(AppResources.ViewIds.treble_seekbar);
        trebleSeekBar.setRangeHighlighted(true);
        // Maps bar steps to controller units. See getProgressScale.
        trebleSeekBar.setScale(getProgressScale(control));
        trebleSeekBar.setMin(treble_min);
        trebleSeekBar.setMax(treble_max);
        trebleSeekBar.updateRangeAuto(true);
        trebleSeekBar.setOffsetEnabled(true);
        trebleSeekBar.applyProgressDrawable(true);
        trebleSeekBar.setProgressListener(new SeekBarListener(control));
        trebleSeekBar.setThumbResource(-1, AppResources.ColorIds.thumb_enabled);
        trebleSeekBar.setSaveFromParentEnabled(false);
        trebleValueText = findViewById(AppResources.ViewIds.treble_min_label);
        trebleMidText = findViewById(AppResources.ViewIds.treble_mid_label);
        trebleMinText = findViewById(AppResources.ViewIds.treble_max_label);

        trebleValueText.setText(String.valueOf(treble_min));
        trebleMidText.setText(String.valueOf(treble_mid));
        trebleMinText.setText(String.valueOf(treble_max));

        control = SoundControl.BASS;
        int bass_min = getOffset(control);
        int bass_mid = getAverageValue(control);
        int bass_max = getMidpoint(control);

        bassSeekBar = findViewById(AppResources.ViewIds.bass_seekbar);
        bassSeekBar.setRangeHighlighted(true);
        bassSeekBar.setScale(getProgressScale(control));
        bassSeekBar.setMin(bass_min);
        bassSeekBar.setMax(bass_max);
        bassSeekBar.updateRangeAuto(true);
        bassSeekBar.setOffsetEnabled(true);
        bassSeekBar.applyProgressDrawable(true);
        bassSeekBar.setProgressListener(new SeekBarListener(control));
        bassSeekBar.setThumbResource(-1, AppResources.ColorIds.thumb_enabled);
        bassSeekBar.setSaveFromParentEnabled(false);
        bassValueText = findViewById(AppResources.ViewIds.bass_min_label);
        bassMidText = findViewById(AppResources.ViewIds.bass_mid_label);
        bassMinText = findViewById(AppResources.ViewIds.bass_max_label);

        bassValueText.setText(String.valueOf(bass_min));
        bassMidText.setText(String.valueOf(bass_mid));
        bassMinText.setText(String.valueOf(bass_max));

        // The sub bar gets no setScale call, unlike treble, bass and balance.
        control = SoundControl.SUB;
        int sub_min = getOffset(control);
        int sub_mid = getAverageValue(control);
        int sub_max = getMidpoint(control);
        subSeekBar = findViewById(AppResources.ViewIds.sub_seekbar);
        subSeekBar.setRangeHighlighted(true);
        subSeekBar.setMin(sub_min);
        subSeekBar.setMax(sub_max);
        subSeekBar.updateRangeAuto(true);
        subSeekBar.setOffsetEnabled(true);
        subSeekBar.applyProgressDrawable(true);
        subSeekBar.setProgressListener(new SeekBarListener(control));
        subSeekBar.setThumbResource(-1, AppResources.ColorIds.thumb_enabled);
        subSeekBar.setSaveFromParentEnabled(false);
        subValueText = findViewById(AppResources.ViewIds.sub_min_label);
        subMidText = findViewById(AppResources.ViewIds.sub_mid_label);
        subMinText = findViewById(AppResources.ViewIds.sub_max_label);

        subValueText.setText(String.valueOf(sub_min));
        subMidText.setText(String.valueOf(sub_mid));
        subMinText.setText(String.valueOf(sub_max));

        // For DTS:X the min is defaultDtsXValue and the max is getDtsDialogMax. There is no mid
        // label, no range highlight and no offset.
        control = SoundControl.DTS_X;
        int dtsx_default = getOffset(control);
        int dtsx_max = getMidpoint(control);

        dtsXSeekBar = findViewById(AppResources.ViewIds.dtsx_seekbar);
        dtsXSeekBar.setRangeHighlighted(false);
        dtsXSeekBar.setMin(dtsx_default);
        dtsXSeekBar.setMax(dtsx_max);
        dtsXSeekBar.updateRangeAuto(true);
        dtsXSeekBar.setOffsetEnabled(false);
        dtsXSeekBar.applyProgressDrawable(false);
        dtsXSeekBar.setProgressListener(new SeekBarListener(control));
        dtsXSeekBar.setThumbResource(-1, AppResources.ColorIds.thumb_enabled);
        dtsXSeekBar.setSaveFromParentEnabled(false);
        dtsXValueText = findViewById(AppResources.ViewIds.dtsx_min_label);
        dtsXMinText = findViewById(AppResources.ViewIds.dtsx_max_label);

        dtsXValueText.setText(String.valueOf(dtsx_default));
        dtsXMinText.setText(String.valueOf(dtsx_max));

        // Balance gets no labels. Its range size comes from the device's volume step count instead
        // of updateRangeAuto.
        control = SoundControl.BALANCE;
        int bal_min = getOffset(control);
        int bal_max = getMidpoint(control);

        balanceSeekBar = findViewById(AppResources.ViewIds.balance_seekbar);
        balanceSeekBar.setRangeHighlighted(true);
        balanceSeekBar.setScale(getProgressScale(control));
        balanceSeekBar.setMin(bal_min);
        balanceSeekBar.setMax(bal_max);
        balanceSeekBar.setRangeSize(SoundControlViewModel.volumeStepsFor(getController().getDeviceId()));
        balanceSeekBar.setOffsetEnabled(true);
        balanceSeekBar.applyProgressDrawable(true);
        balanceSeekBar.setProgressListener(new SeekBarListener(control));
        balanceSeekBar.setThumbResource(-1, AppResources.ColorIds.thumb_enabled);
        balanceSeekBar.setSaveFromParentEnabled(false);

        directModeView = findViewById(AppResources.ViewIds.direct_mode_view);
        nonDirectModeView = findViewById(AppResources.ViewIds.non_direct_mode_view);
        trebleBassContainer = findViewById(AppResources.ViewIds.treble_container);
        bassContainer = findViewById(AppResources.ViewIds.bass_container);
        subContainer = findViewById(AppResources.ViewIds.sub_container);
        dtsXContainer = findViewById(AppResources.ViewIds.dtsx_container);
        balanceContainer = findViewById(AppResources.ViewIds.balance_container);

        resetButton = findViewById(AppResources.ViewIds.reset_button);
        // Reset moves each bar visible in the current mode back to its centre (reference / 2) or
        // the DTS:X default. Bass only resets if treble succeeded. The balance result is checked
        // like the others.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundOptionsPage ctrl = getController();
                // These are the same values getMidpoint computes, so a reference of 12 resets to
                // 6.
                int trebleReset = ctrl.getTrebleMin() / 2;
                int bassReset = ctrl.getTrebleMax() / 2;
                int subReset = ctrl.getSubwooferLevel() / 2;
                int bal = ctrl.getBalanceRight() / 2;
                if (ctrl.isStereoMode()) {
                    // Each bar is moved before its controller call. The listener drops
                    // programmatic moves, so the explicit setter is the only write to the device.
                    trebleSeekBar.setScaledProgress(trebleReset);
                    int errorNo = ctrl.setTreble(trebleReset, true);
                    if (!ErrorController.isSuccess(errorNo)) {
                        ErrorController.showError(ErrorController.createErrorFromCode(errorNo));
                    } else {
                        bassSeekBar.setScaledProgress(bassReset);
                        errorNo = ctrl.setBass(bassReset, true);
                        if (!ErrorController.isSuccess(errorNo)) {
                            ErrorController.showError(ErrorController.createErrorFromCode(errorNo));
                        }
                    }
                }
                if (ctrl.isSurroundMode()) {
                    subSeekBar.setScaledProgress(subReset);
                    int errorNo = ctrl.setSubwooferLevel(subReset, true);
                    if (!ErrorController.isSuccess(errorNo)) {
                        ErrorController.showError(ErrorController.createErrorFromCode(errorNo));
                    }
                }
                if (ctrl.isSoundBarMode()) {
                    balanceSeekBar.setScaledProgress(bal);
                    int errorNo = ctrl.setBalance(bal, true);
                    if (!ErrorController.isSuccess(errorNo)) {
                        ErrorController.showError(ErrorController.createErrorFromCode(errorNo));
                    }
                }
                if (ctrl.isHeadphoneMode()) {
                    dtsXSeekBar.setScaledProgress(defaultDtsXValue);
                    int errorNo = ctrl.setDtsXLevel(defaultDtsXValue, true);
                    if (!ErrorController.isSuccess(errorNo)) {
                        ErrorController.showError(ErrorController.createErrorFromCode(errorNo));
                    }
                }
                // Set after all the calls whatever their results, so the analytics reset value is
                // 1 even if every write failed.
                resetValue = 1;
            }
        });
        // Runs last, once every view field is bound.
        refresh();
    }

    @Override
    public void initViews(int position) {
        super.initViews(position);
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsEqualiser);
        // A new detector is made on each initViews; onAttach registers it.
        changeListener = new SoundOptionsDetector();
        addMenuButton();
    }

    /**
     * Returns half the controller reference for treble, bass, sub and balance, using integer
     * division (13 gives 6), and the full getDtsDialogMax for DTS:X. The result is each bar's max
     * and the amount subtracted for baselines.
     */
    private int getMidpoint(SoundControl control) {

        int average_value = 0;

        switch (control) {
            case TREBLE:
                average_value = getController().getTrebleMin() / 2;
                break;
            case BASS:
                average_value = getController().getTrebleMax() / 2;
                break;
            case SUB:
                average_value = getController().getSubwooferLevel() / 2;
                break;
            case BALANCE:
                average_value = getController().getBalanceRight() / 2;
                break;
            case DTS_X:
                average_value = getController().getDtsDialogMax();
                break;
        }
        return average_value;
    }

    /**
     * Centre of the range, min + (max - min) / 2. For -6..6 this gives 0; for -7..6 it gives -7 +
     * 6 = -1.
     */
    private int getAverageValue(SoundControl control) {
        int seekbar_min = getOffset(control);
        int seekbar_max = getMidpoint(control);

        return seekbar_min + ((seekbar_max - seekbar_min) / 2);
    }

    /**
     * Lower bound, computed as half the reference minus the reference. A reference of 13 gives 6 -
     * 13 = -7, so odd references make the range -7..6, one step longer below zero. DTS:X returns
     * defaultDtsXValue unchanged.
     */
    private int getOffset(SoundControl control) {
        int source_max = getMidpoint(control);
        int reference_value = 0;
        int seekbar_offset = 0;
        switch (control) {
            case TREBLE:
                reference_value = getController().getTrebleMin();
                break;
            case BASS:
                reference_value = getController().getTrebleMax();
                break;
            case SUB:
                reference_value = getController().getSubwooferLevel();
                break;
            case BALANCE:
                reference_value = getController().getBalanceRight();
                break;
            case DTS_X:
                reference_value = defaultDtsXValue;
                seekbar_offset = reference_value;
                break;
        }

        if (control != SoundControl.DTS_X)
            seekbar_offset = source_max - reference_value;

        return seekbar_offset;
    }

    /**
     * Moves the bar to the controller's current value and returns that value. Treble reads
     * getTreble, bass getBassMin, sub getSubwooferMin, balance getBalanceLeft and DTS:X
     * getDtsDialogMin.
     */
    private int setSeekBarValue(SoundControl control) {

        int seekbar_progress = 0;
        // These centre values are used only in the direct-sound branches.
        int treble_progress = getController().getTrebleMin() / 2;
        int balance_progress = getController().getBalanceRight() / 2;
        int bass_progress = getController().getTrebleMax() / 2;

        switch (control) {
            case TREBLE:
                // Only stereo mode on the one device model checked here gets direct-sound
                // handling. In other cases the bar is moved, but its thumb colour and enabled
                // state stay as they were last set.
                if (getController().isStereoMode() && getController().getDeviceModel().equals(ConfigDevice.DeviceModel.DEVICE_MARANTZ_M1)) {
                    // In direct sound mode the bar is centred and disabled
                    if (getController().getSoundMode().equals(AudioConfigCapability.SoundMode.SOUND_MODE_DIRECT)) {
                        trebleSeekBar.setScaledProgress(treble_progress);
                        trebleSeekBar.setThumbResource(-1, AppResources.ColorIds.thumb_disabled);
                        trebleSeekBar.setSeekEnabled(false);
                        // In direct mode the method returns 0 rather than the bar position, so the
                        // baseline becomes 0 minus the midpoint.
                        seekbar_progress = 0;
                    } else {
                        seekbar_progress = getController().getTreble();
                        trebleSeekBar.setScaledProgress(seekbar_progress);
                        trebleSeekBar.setThumbResource(-1, AppResources.ColorIds.thumb_enabled);
                        trebleSeekBar.setSeekEnabled(true);
                    }
                } else {
                    seekbar_progress = getController().getTreble();
                    trebleSeekBar.setScaledProgress(seekbar_progress);
                }
                break;
            case BASS:
                if (getController().isStereoMode() && getController().getDeviceModel().equals(ConfigDevice.DeviceModel.DEVICE_MARANTZ_M1)) {
                    if (getController().getSoundMode().equals(AudioConfigCapability.SoundMode.SOUND_MODE_DIRECT)) {
                        bassSeekBar.setScaledProgress(bass_progress);
                        bassSeekBar.setThumbResource(-1, AppResources.ColorIds.thumb_disabled);
                        bassSeekBar.setSeekEnabled(false);
                        seekbar_progress = 0;
                    } else {
                        seekbar_progress = getController().getBassMin();
                        bassSeekBar.setScaledProgress(seekbar_progress);
                        bassSeekBar.setThumbResource(-1, AppResources.ColorIds.thumb_enabled);
                        bassSeekBar.setSeekEnabled(true);
                    }
                } else {
                    seekbar_progress = getController().getBassMin();
                    bassSeekBar.setScaledProgress(seekbar_progress);
                }
                break;
            case SUB:
                seekbar_progress = getController().getSubwooferMin();
                subSeekBar.setScaledProgress(seekbar_progress);
                break;
            case BALANCE:
                // Balance keys on sound bar mode instead of stereo, and it also re-enables range
                // highlighting in direct mode.
                if (getController().isSoundBarMode() && getController().getDeviceModel().equals(ConfigDevice.DeviceModel.DEVICE_MARANTZ_M1)) {
                    if (getController().getSoundMode().equals(AudioConfigCapability.SoundMode.SOUND_MODE_DIRECT)) {
                        balanceSeekBar.setRangeHighlighted(true);
                        balanceSeekBar.setScaledProgress(balance_progress);
                        balanceSeekBar.setThumbResource(-1, AppResources.ColorIds.thumb_disabled);
                        balanceSeekBar.setSeekEnabled(false);
                        seekbar_progress = 0;
                    } else {
                        seekbar_progress = getController().getBalanceLeft();
                        balanceSeekBar.setScaledProgress(seekbar_progress);
                        balanceSeekBar.setThumbResource(-1, AppResources.ColorIds.thumb_enabled);
                        balanceSeekBar.setSeekEnabled(true);
                    }
                } else {
                    seekbar_progress = getController().getBalanceLeft();
                    balanceSeekBar.setScaledProgress(seekbar_progress);
                }
                break;
            case DTS_X:
                seekbar_progress = getController().getDtsDialogMin();
                dtsXSeekBar.setScaledProgress(seekbar_progress);
                break;
        }

        return seekbar_progress;
    }

    /**
     * Computes reference / (steps - 1). For example, a reference of 12 with 25 steps gives 12 / 24
     * = 0.5. Treble takes its step count from getBalanceMax and bass from getBassMax. Balance is
     * 1. Sub and DTS:X return 0, but onAttach never calls setScale for those bars.
     */
    private float getProgressScale(SoundControl control) {
        float scale = 0;
        int step_size = 0;
        int scaled_value = 0;
        switch (control) {
            case TREBLE:
                step_size = getController().getBalanceMax();
                scaled_value = getController().getTrebleMin();
                // The denominator is cast to float so the division keeps its fraction instead of
                // truncating.
                scale = scaled_value / (float) (step_size - 1);
                break;
            case BASS:
                step_size = getController().getBassMax();
                scaled_value = getController().getTrebleMax();
                scale = scaled_value / (float) (step_size - 1);
                break;
            case BALANCE:
                scale = 1;
                break;
            default:;
        }
        return scale;
    }

    /**
     * Each container follows one mode flag, and treble and bass both follow stereo. Several flags
     * may be on at once, which shows several containers.
     */
    private void updateVisibility() {
        trebleBassContainer.setVisibility(getController().isStereoMode() ? View.VISIBLE : View.GONE);
        bassContainer.setVisibility(getController().isStereoMode() ? View.VISIBLE : View.GONE);
        subContainer.setVisibility(getController().isSurroundMode() ? View.VISIBLE : View.GONE);
        dtsXContainer.setVisibility(getController().isHeadphoneMode() ? View.VISIBLE : View.GONE);
        balanceContainer.setVisibility(getController().isSoundBarMode() ? View.VISIBLE : View.GONE);
    }

    /**
     * Called on every refresh, so the baseline reflects the most recent refresh, not the moment of
     * attach. For example, getTreble returning 4 with a midpoint of 6 stores -2.
     */
    private void saveBaseline() {
        savedTrebleValue = setSeekBarValue(SoundControl.TREBLE) - getMidpoint(SoundControl.TREBLE);
        savedBassValue = setSeekBarValue(SoundControl.BASS) - getMidpoint(SoundControl.BASS);
        savedSubValue = setSeekBarValue(SoundControl.SUB) - getMidpoint(SoundControl.SUB);
        savedBalanceValue = setSeekBarValue(SoundControl.BALANCE) - getMidpoint(SoundControl.BALANCE);
        savedDtsXValue = setSeekBarValue(SoundControl.DTS_X);
    }

    /**
     * Recomputes the values exactly as saveBaseline does. As a side effect, setSeekBarValue moves
     * the bars again, but with fromUser false, so nothing is sent to the device. Each control
     * whose value differs from its baseline logs two events: its own label with the new value, and
     * a reset event carrying resetValue.
     */
    private void sendChangedSettings() {

        getController().getDeviceName();

        int savedTreble = setSeekBarValue(SoundControl.TREBLE) - getMidpoint(SoundControl.TREBLE);
        int savedBass = setSeekBarValue(SoundControl.BASS) - getMidpoint(SoundControl.BASS);
        int savedSub = setSeekBarValue(SoundControl.SUB) - getMidpoint(SoundControl.SUB);
        int savedBalance = setSeekBarValue(SoundControl.BALANCE) - getMidpoint(SoundControl.BALANCE);
        int savedDtsxAdjust = setSeekBarValue(SoundControl.DTS_X);

        // Changes cancel out if a control returns to its baseline value before detach, and then
        // nothing is logged for it.
        if (savedTreble != savedTrebleValue) {
            Analytics.logEventWithParams(ContentCategory.HEOS_DEVICE_SETTING_CHANGED, new SoundOptionsEvent(getController().getDeviceId(), SoundOptionsEvent.SoundOption.SoundOptionTreble.getLabel(), savedTreble));
            Analytics.logEventWithParams(ContentCategory.HEOS_DEVICE_SETTING_CHANGED, new SoundOptionsEvent(getController().getDeviceId(), SoundOptionsEvent.SoundOption.SoundOptionReset.getLabel(), resetValue));
        }
        if (savedBass != savedBassValue) {
            Analytics.logEventWithParams(ContentCategory.HEOS_DEVICE_SETTING_CHANGED, new SoundOptionsEvent(getController().getDeviceId(), SoundOptionsEvent.SoundOption.SoundOptionBass.getLabel(), savedBass));
            Analytics.logEventWithParams(ContentCategory.HEOS_DEVICE_SETTING_CHANGED, new SoundOptionsEvent(getController().getDeviceId(), SoundOptionsEvent.SoundOption.SoundOptionReset.getLabel(), resetValue));
        }
        if (savedSub != savedSubValue) {
            Analytics.logEventWithParams(ContentCategory.HEOS_DEVICE_SETTING_CHANGED, new SoundOptionsEvent(getController().getDeviceId(), SoundOptionsEvent.SoundOption.SoundOptionSub.getLabel(), savedSub));
            Analytics.logEventWithParams(ContentCategory.HEOS_DEVICE_SETTING_CHANGED, new SoundOptionsEvent(getController().getDeviceId(), SoundOptionsEvent.SoundOption.SoundOptionReset.getLabel(), resetValue));
        }
        if (savedBalance != savedBalanceValue) {
            Analytics.logEventWithParams(ContentCategory.HEOS_DEVICE_SETTING_CHANGED, new SoundOptionsEvent(getController().getDeviceId(), SoundOptionsEvent.SoundOption.SoundOptionBalance.getLabel(), savedBalance));
            Analytics.logEventWithParams(ContentCategory.HEOS_DEVICE_SETTING_CHANGED, new SoundOptionsEvent(getController().getDeviceId(), SoundOptionsEvent.SoundOption.SoundOptionReset.getLabel(), resetValue));
        }
        if (savedDtsxAdjust != savedDtsXValue) {
            Analytics.logEventWithParams(ContentCategory.HEOS_DEVICE_SETTING_CHANGED, new SoundOptionsEvent(getController().getDeviceId(), SoundOptionsEvent.SoundOption.SoundOptionDTSX.getLabel(), savedDtsxAdjust));
            Analytics.logEventWithParams(ContentCategory.HEOS_DEVICE_SETTING_CHANGED, new SoundOptionsEvent(getController().getDeviceId(), SoundOptionsEvent.SoundOption.SoundOptionReset.getLabel(), resetValue));
        }
    }
}
