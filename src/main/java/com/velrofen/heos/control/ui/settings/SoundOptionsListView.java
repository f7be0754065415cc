/*
 * Shows a device's sound settings as a list of rows and two switches, and opens detail pages from
 * those rows. onAttach finds each row in the layout, fills in the first texts and wires click
 * handlers that push pages through ViewHandlerProvider, then calls updateViews. After that,
 * refresh recomputes row visibility and dimming; it runs on a network UI_RESUME event and after a
 * successful treble change, and the settings page this view registers with can also reach it. All
 * device state is read and written through the SoundOptionsListPage returned by getSettingsPage.
 * onAttach must run before updateViews or refresh because they use the fields it sets, and
 * onCancel unregisters both listeners before it nulls those fields.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.customswitch.CustomSwitch;
import com.velrofen.heos.control.ui.now.SoundModeMenu;
import com.velrofen.heos.control.ui.settings.classe.output.OutputConfigurationPage;
import com.velrofen.heos.control.ui.settings.classe.tonecontrol.ToneControlPanel;
import com.velrofen.heos.phone.AppResources;

import unnamed.AiosDeviceHandle;
import unnamed.AudioConfigWrapper;
import unnamed.BassMenuPage;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DevicePlayer;
import unnamed.DialogHost;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.FeatureFlags2;
import unnamed.ImageUtil;
import unnamed.Logger;
import unnamed.NetworkMonitor;
import unnamed.Page;
import unnamed.PlayerManager;
import unnamed.SourceType;
import unnamed.StringResources;
import unnamed.UiThread;

public class SoundOptionsListView extends BaseDataView implements NetworkMonitor.NetworkListener, SoundOptionsListPage.SoundOptionsListener {

    private LinearLayout soundModeRow, toneControlRow, outputRow;
    private TextView soundModeText, toneControlText, outputText;

    private LinearLayout trebleRow, bassRow, loudnessRow, subwooferRow, speakerOptionRow, surroundRow, soundBarRow;
    private CustomSwitch trebleSwitch, bassSwitch;
    private TextView infoText, speakerOptionText;
    /**
     * Counts the runs of the polling task and is reset to zero each time startSpeakerPolling
     * begins.
     */
    private int pollCount;
    /**
     * The speaker option that polling compares against, seeded from the page's chosen option
     * rather than the one the device reports.
     */
    AudioConfigCapability.SpeakerOption lastSpeakerOption;

    CompoundButton.OnCheckedChangeListener trebleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The device is changed first, and the switches change only on success. On failure the
            // error is shown and the treble switch is returned to its previous state.
            int result = getSettingsPage().applyTreble(isChecked);
            if (!ErrorController.isSuccessCode(result)) {
                trebleSwitch.setCheckedSilently(!isChecked);
                ErrorMessage errorMessage = ErrorController.createErrorFromCode(result);
                ErrorController.showError(errorMessage);
            } else {
                trebleSwitch.setCheckedSilently(isChecked);
                // Treble is set before the bass switch changes, so if this reaches bassListener it
                // sees the new treble state and, with treble on, sends nothing to the device.
                // Example: turning treble on gives bass off whatever the capability; turning
                // treble off on a capable device gives bass on.
                bassSwitch.setChecked(!isChecked && getSettingsPage().isDeviceCapable());
                refresh();
            }
        }
    };

    /**
     * Writes bass to the device only while treble is unchecked; with treble checked this handler
     * does nothing, and updateViews makes the bass switch unclickable in that state.
     */
    CompoundButton.OnCheckedChangeListener bassListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!trebleSwitch.isChecked()) {
                int result = getSettingsPage().applyBass(isChecked);
                if (!ErrorController.isSuccessCode(result)) {
                    // On failure the switch returns to its previous state and the error built from
                    // the result code is shown, as in trebleListener.
                    bassSwitch.setCheckedSilently(!isChecked);
                    ErrorMessage errorMessage = ErrorController.createErrorFromCode(result);
                    ErrorController.showError(errorMessage);
                } else {
                    bassSwitch.setChecked(isChecked);
                }
            }
        }
    };

    public SoundOptionsListView(Context context) {
        super(context);
    }

    public SoundOptionsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(int id) {
        super.initViews(id);
        // The menu button is added only after the base class has built the views for the layout
        // id.
        addMenuButton();
    }

    @Override
    public void onAttach(Page data) {
        super.onAttach(data);
        // Registered here and removed in onCancel. Without the removal, the monitor would keep
        // calling refresh on a disposed view.
        NetworkMonitor.addListener(this);
        // Registers this view as the page's listener so the page can call back into it; onCancel
        // clears this by passing null.
        getSettingsPage().setListener(this);

        soundModeRow = findViewById(AppResources.ViewIds.sound_mode_row);
        soundModeText = findViewById(AppResources.ViewIds.sound_mode_text);
        soundModeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is looked up again on each click, so if the id no longer maps to a
                // player the click does nothing.
                DevicePlayer player = PlayerManager.getPlayerById(getSettingsPage().getDeviceId());
                if (player == null) {
                    return;
                }
                AiosDeviceHandle group = player.getGroup();

                SoundModeMenu soundModeMenu = new SoundModeMenu(player.getId());
                // Only a grouped player gets its group name as subtitle; a player with no group,
                // or with an ungrouped one, gets none.
                if (group != null && group.isGrouped()) {
                    soundModeMenu.setSubtitle(player.getName2(MediaPlayer.NameOption.NAME_GROUP));
                }
                soundModeMenu.setPageMode(getSettingsPage().getMode());
                ViewHandlerProvider.pushView(soundModeMenu);
            }
        });

        subwooferRow = (LinearLayout) findViewById(AppResources.ViewIds.subwoofer_row);
        subwooferRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a locked volume together with a direct source blocks the click; both other
                // paths push the same stereo-mode SoundOptionsPage.
                if (getSettingsPage().isVolumeLocked()) {
                    if (!getSettingsPage().isSourceDirect()) {
                        SoundOptionsPage soundOptionsPage = new SoundOptionsPage(getSettingsPage().getDeviceId());
                        soundOptionsPage.setPageMode(getSettingsPage().getMode());
                        soundOptionsPage.setStereoMode(true);
                        ViewHandlerProvider.pushView(soundOptionsPage);
                    }
                } else {
                    SoundOptionsPage soundOptionsPage = new SoundOptionsPage(getSettingsPage().getDeviceId());
                    soundOptionsPage.setPageMode(getSettingsPage().getMode());
                    soundOptionsPage.setStereoMode(true);
                    ViewHandlerProvider.pushView(soundOptionsPage);
                }
            }
        });

        toneControlRow = (LinearLayout) findViewById(AppResources.ViewIds.tone_control_row);
        toneControlText = (TextView) findViewById(AppResources.ViewIds.tone_control_text);
        // The tone control label is set only here, so it reflects the option at attach time;
        // updateViews refreshes this row's visibility but not its text.
        toneControlText.setText(ToneControlPanel.optionLabel(getSettingsPage().getToneControlOption()));
        toneControlRow.setVisibility(getSettingsPage().isSubwooferOnly() ? View.VISIBLE : View.GONE);
        toneControlRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevicePlayer player = PlayerManager.getPlayerById(getSettingsPage().getDeviceId());
                if (player == null) {
                    return;
                }
                ViewHandlerProvider.pushView(new ToneControlPanel(player.getId()));
            }
        });

        outputRow = (LinearLayout) findViewById(AppResources.ViewIds.output_row);
        outputText = (TextView) findViewById(AppResources.ViewIds.output_text);
        AudioConfigWrapper device = getSettingsPage().getDevice();
        // With no audio config the default output label from resources is shown instead of a
        // configured output name.
        String outputName = device != null ? device.getOutputConfigName(device.getOutputConfig()) : this.getResources().getString(AppResources.StringIds.output_default);
        outputText.setText(outputName);
        // Output and bass menu visibility are decided only at attach; updateViews does not
        // recompute them.
        outputRow.setVisibility(getSettingsPage().isSpeakerSupported() ? View.VISIBLE : View.GONE);
        outputRow.setOnClickListener(v -> openOutputPage(v));

        View bassMenuRow = findViewById(AppResources.ViewIds.bass_menu_row);
        bassMenuRow.setVisibility(getSettingsPage().isBassEnabled() ? View.VISIBLE : View.GONE);
        bassMenuRow.setOnClickListener(v -> openBassMenu(v));

        loudnessRow = (LinearLayout) findViewById(AppResources.ViewIds.loudness_row);
        loudnessRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loudness opens the options page in headphone mode with no volume-lock check,
                // unlike the subwoofer and sound bar rows.
                SoundOptionsPage soundOptionsPage = new SoundOptionsPage(getSettingsPage().getDeviceId());
                soundOptionsPage.setPageMode(getSettingsPage().getMode());
                soundOptionsPage.setHeadphoneMode(true);
                ViewHandlerProvider.pushView(soundOptionsPage);
            }
        });

        surroundRow = (LinearLayout) findViewById(AppResources.ViewIds.surround_row);
        surroundRow.setVisibility(getSettingsPage().isSurroundEnabled() ? View.VISIBLE : View.GONE);
        surroundRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundOptionsPage soundOptionsPage = new SoundOptionsPage(getSettingsPage().getDeviceId());
                soundOptionsPage.setPageMode(getSettingsPage().getMode());
                soundOptionsPage.setSurroundMode(true);
                ViewHandlerProvider.pushView(soundOptionsPage);
            }
        });

        soundBarRow = (LinearLayout) findViewById(AppResources.ViewIds.sound_bar_row);
        soundBarRow.setVisibility(getSettingsPage().isToneControlActive() ? View.VISIBLE : View.GONE);
        soundBarRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gating as the subwoofer row: nothing opens when volume is locked and the
                // source is direct; otherwise the page opens in sound bar mode.
                if (getSettingsPage().isVolumeLocked()) {
                    if (!getSettingsPage().isSourceDirect()) {
                        SoundOptionsPage soundOptionsPage = new SoundOptionsPage(getSettingsPage().getDeviceId());
                        soundOptionsPage.setPageMode(getSettingsPage().getMode());
                        soundOptionsPage.setSoundBarMode(true);
                        ViewHandlerProvider.pushView(soundOptionsPage);
                    }
                } else {
                    SoundOptionsPage soundOptionsPage = new SoundOptionsPage(getSettingsPage().getDeviceId());
                    soundOptionsPage.setPageMode(getSettingsPage().getMode());
                    soundOptionsPage.setSoundBarMode(true);
                    ViewHandlerProvider.pushView(soundOptionsPage);
                }
            }
        });

        trebleRow = findViewById(AppResources.ViewIds.treble_row);
        trebleSwitch = findViewById(AppResources.ViewIds.treble_switch);
        trebleSwitch.setOnCheckedChangeListener(trebleListener);
        // Treble starts from isSourceDirect and bass from isDeviceCapable, both set with
        // setCheckedSilently after their listeners are attached.
        trebleSwitch.setCheckedSilently(getSettingsPage().isSourceDirect());

        bassRow = (LinearLayout) findViewById(AppResources.ViewIds.bass_row);
        bassSwitch = (CustomSwitch) findViewById(AppResources.ViewIds.bass_switch);
        bassSwitch.setOnCheckedChangeListener(bassListener);
        bassSwitch.setCheckedSilently(getSettingsPage().isDeviceCapable());
        infoText = findViewById(AppResources.ViewIds.info_text);

        speakerOptionRow = (LinearLayout) findViewById(AppResources.ViewIds.speaker_option_row);
        speakerOptionText = (TextView) findViewById(AppResources.ViewIds.speaker_option_text);
        speakerOptionText.setText(getSettingsPage().getSpeakerOptionTitle(getSettingsPage().getDeviceSpeakerOption()));
        // BTL and HP grey out the label at attach; neither this method nor updateViews enables it
        // again if the option later changes.
        if ((getSettingsPage().getDeviceSpeakerOption() == AudioConfigCapability.SpeakerOption.SPKR_OPTION_BTL) || (getSettingsPage().getDeviceSpeakerOption() == AudioConfigCapability.SpeakerOption.SPKR_OPTION_HP)) {
            speakerOptionText.setEnabled(false);
        }
        speakerOptionRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BTL and HP each show their own error, UNKNOWN does nothing, and any other option
                // opens the speaker options page.
                if (getSettingsPage().getDeviceSpeakerOption() == AudioConfigCapability.SpeakerOption.SPKR_OPTION_BTL) {
                    ErrorMessage errorMessage = new ErrorMessage(StringResources.getString(AppResources.StringIds.speaker_option_btl_error));
                    ErrorController.showError(errorMessage);
                } else if (getSettingsPage().getDeviceSpeakerOption() == AudioConfigCapability.SpeakerOption.SPKR_OPTION_HP) {
                    ErrorMessage errorMessage = new ErrorMessage(StringResources.getString(AppResources.StringIds.speaker_option_hp_error));
                    ErrorController.showError(errorMessage);
                } else if (getSettingsPage().getDeviceSpeakerOption() != AudioConfigCapability.SpeakerOption.SPKR_OPTION_UNKNOWN) {
                    // Copies the device's option into the page and sets the range-limited flag;
                    // startSpeakerPolling later compares against this copy, and onAttach starts
                    // polling when it finds the flag set.
                    getSettingsPage().setSpeakerOption(getSettingsPage().getDeviceSpeakerOption());
                    getSettingsPage().setRangeLimited(true);
                    ViewHandlerProvider.pushView(new SpeakerOptionsPage(getSettingsPage().getDeviceId()));
                }
            }
        });

        // updateViews reads every row field assigned above, so it must come after all the lookups.
        updateViews();

        // Polling begins only on an attach where the page already has the range-limited flag,
        // which the speaker option click sets.
        if (getSettingsPage().isRangeLimited()) {
            startSpeakerPolling();
        }
    }

    /**
     * Does nothing when the page's device id no longer maps to a player.
     */
    private void openOutputPage(View v) {
        DevicePlayer device = PlayerManager.getPlayerById(getSettingsPage().getDeviceId());
        if (device == null) {
            return;
        }
        ViewHandlerProvider.pushView(new OutputConfigurationPage(device.getId()));
    }

    private void openBassMenu(View v) {
        // With the flag on, the bass menu opens as a dialog without checking that the player
        // exists; otherwise a player is required and the menu is pushed as a page.
        if (FeatureFlags2.enable()) {
            DialogHost.showPage(new BassMenuPage(getSettingsPage().getDeviceId()));
        } else {
            DevicePlayer device = PlayerManager.getPlayerById(getSettingsPage().getDeviceId());
            if (device == null) {
                return;
            }
            ViewHandlerProvider.pushView(new BassMenuPage(getSettingsPage().getDeviceId()));
        }
    }

    // Polls every 500 ms, at most ten times, until the device reports a speaker option other than the last one seen.
    private void startSpeakerPolling() {
        // Resetting the counter and the reference option gives each start a fresh run.
        pollCount = 0;
        lastSpeakerOption = getSettingsPage().getSpeakerOption();
        UiThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the view is no longer active the chain stops, because nothing is
                // rescheduled.
                if (!isActive()) {
                    return;
                }
                // onCancel nulls speakerOptionText, so a run queued before cancel ends here
                // without rescheduling or counting.
                if (speakerOptionText != null) {
                    AudioConfigCapability.SpeakerOption polledOption = getSettingsPage().getDeviceSpeakerOption();
                    // Trace: runs with pollCount 0 through 9 that still see the old option
                    // reschedule, so pollCount is 10 on the eleventh run, about 5.5 s after start,
                    // which takes the else branch and ends. A changed option ends the chain on any
                    // run.
                    if (pollCount < 10 && polledOption == lastSpeakerOption) {
                        speakerOptionText.setText(getSettingsPage().getSpeakerOptionTitle(polledOption));
                        lastSpeakerOption = polledOption;
                        UiThread.postDelayed(this, 500);
                    } else {
                        // Final title write, reached either when the option has changed or when
                        // the count has run out.
                        speakerOptionText.setText(getSettingsPage().getSpeakerOptionTitle(polledOption));
                    }
                    pollCount++;
                }
            }
        }, 500);
    }

    private void updateViews() {
        DeviceConfigWrapper deviceConfigWrapper = DeviceConfigProvider.getDevice(getSettingsPage().getDeviceId());
        if (deviceConfigWrapper != null) {
            // Sound mode is offered only for these device families.
            boolean hasSoundOptions = (deviceConfigWrapper.isSoundbar() || deviceConfigWrapper.isAvrFamily() || deviceConfigWrapper.isLsAvr() ||
                    deviceConfigWrapper.isMarantzAvp() || deviceConfigWrapper.isDt3dWide() || deviceConfigWrapper.isDenonBar550());
            // isAvInputSource checks PlayerManager's current player, not the player for the page's
            // device id.
            soundModeRow.setVisibility((hasSoundOptions && !isAvInputSource()) ? View.VISIBLE : View.GONE);

            AudioConfigWrapper deviceAudio = deviceConfigWrapper.getAudioConfig();
            // Without an audio config the sound mode text keeps its previous value; without a
            // device config the sound mode row, this text and the info text are all left
            // unchanged.
            if (deviceAudio != null) {
                AudioConfigCapability.SoundMode soundMode = deviceAudio.getSoundMode();
                soundModeText.setText(deviceAudio.getSoundModeName(soundMode));
            }

            // One model constant selects a different info text; every other model gets the
            // default.
            infoText.setText(StringResources.getString(deviceConfigWrapper.getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_MINI ? AppResources.StringIds.info_text_mini : AppResources.StringIds.info_text_default));
        }

        // The visibility of each of these rows follows a single page flag and is recomputed on
        // every refresh.
        loudnessRow.setVisibility(getSettingsPage().isLoudnessEnabled() ? View.VISIBLE : View.GONE);
        subwooferRow.setVisibility(getSettingsPage().isSubwooferEnabled() ? View.VISIBLE : View.GONE);
        toneControlRow.setVisibility(getSettingsPage().isSubwooferOnly() ? View.VISIBLE : View.GONE);
        surroundRow.setVisibility(getSettingsPage().isSurroundEnabled() ? View.VISIBLE : View.GONE);
        soundBarRow.setVisibility(getSettingsPage().isToneControlActive() ? View.VISIBLE : View.GONE);
        speakerOptionRow.setVisibility(getSettingsPage().isTrebleEnabled() ? View.VISIBLE : View.GONE);
        boolean volumeLocked = getSettingsPage().isVolumeLocked();
        trebleRow.setVisibility(volumeLocked ? View.VISIBLE : View.GONE);
        bassRow.setVisibility(getSettingsPage().isDialogAvailable() ? View.VISIBLE : View.GONE);

        // While volume is locked, a checked treble switch dims the subwoofer row, sound bar row,
        // bass switch and info text to alpha 127 of 255 and makes the bass switch unclickable; an
        // unchecked one restores 255 and clickability. With volume unlocked none of these are
        // touched.
        if (volumeLocked) {
            boolean checked = trebleSwitch.isChecked();

            ImageUtil.setViewAlpha(subwooferRow, !checked ? 255 : 127);
            ImageUtil.setViewAlpha(soundBarRow, !checked ? 255 : 127);
            ImageUtil.setViewAlpha(bassSwitch, !checked ? 255 : 127);
            ImageUtil.setViewAlpha(infoText, !checked ? 255 : 127);

            if (bassSwitch != null) {
                if (checked) {
                    bassSwitch.setClickable(false);
                } else {
                    bassSwitch.setClickable(true);
                }
            }
        }
    }

    @Override
    public void onNetworkEvent(NetworkMonitor.NetworkEvent data) {
        // Only UI_RESUME triggers a refresh; other network events are ignored.
        if (data == NetworkMonitor.NetworkEvent.UI_RESUME) {
            refresh();
        }
    }

    /**
     * Returns false when there is no current player.
     */
    public boolean isAvInputSource() {
        DevicePlayer player = PlayerManager.getCurrentPlayer();
        if (player == null) {
            return false;
        }
        return SourceType.isAvInput(SourceType.getSource(player.getEntry()));
    }

    /**
     * Shared entry point for trebleListener and onNetworkEvent; it logs at error level on each
     * call before updating.
     */
    public void refresh() {
        Logger.e("SoundOptionsList","UI update");
        updateViews();
    }

    @Override
    public void onCancel() {
        // Both listener registrations are removed first, so no callback reaches updateViews after
        // the fields below are nulled, which would dereference null rows.
        NetworkMonitor.removeListener(this);
        getSettingsPage().setListener(null);

        if (soundModeRow != null) {
            if (soundModeText != null) {
                soundModeText = null;
            }
            soundModeRow.setOnClickListener(null);
            soundModeRow = null;
        }

        if (toneControlRow != null) {
            if (toneControlText != null) {
                toneControlText = null;
            }
            toneControlRow.setOnClickListener(null);
            toneControlRow = null;
        }

        if (trebleRow != null) {
            if (trebleSwitch != null) {
                // The switches are released here, but their fields stay set.
                trebleSwitch.release();
            }
            trebleRow = null;
        }

        if (subwooferRow != null) {
            subwooferRow.setOnClickListener(null);
            subwooferRow = null;
        }

        if (loudnessRow != null) {
            loudnessRow.setOnClickListener(null);
            loudnessRow = null;
        }

        if (surroundRow != null) {
            surroundRow.setOnClickListener(null);
            surroundRow = null;
        }

        if (soundBarRow != null) {
            soundBarRow.setOnClickListener(null);
            soundBarRow = null;
        }

        if (bassRow != null) {
            if (bassSwitch != null) {
                bassSwitch.release();
            }
            infoText = null;
            bassRow = null;
        }
        if (speakerOptionRow != null) {
            speakerOptionRow.setOnClickListener(null);
            // Nulling speakerOptionText is also what stops a poll runnable that is still pending.
            speakerOptionText = null;
            speakerOptionRow = null;
        }
        // Base class cleanup runs last, after this view's own state has been torn down.
        super.onCancel();
    }

    public SoundOptionsListPage getSettingsPage() {
        // Casts the attached playable, so a page of any other type throws ClassCastException here;
        // each handler above goes through this call.
        return (SoundOptionsListPage) super.getPlayable();
    }
}
