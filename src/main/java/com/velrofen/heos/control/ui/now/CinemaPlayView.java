/*
 * Shows and changes a speaker's TV-related audio settings (dialogue enhancement, night mode, sound
 * mode and bilingual mode) in a small grid of control rows, along with the current track title.
 * onAttach reads the current player's capability flags, registers for TV config and player events,
 * and calls bindEntry. bindEntry finds the rows again, lays them out in one of two arrangements
 * through bindControls, and then fills each status from the device's current settings. A tap
 * either changes a setting on the device directly or, when the device has no sound mode or is
 * locked, opens a separate menu page. A bit mask blocks repeat taps on the dialogue, night mode
 * and bilingual controls from a successful change until the matching TV config event arrives;
 * onDetach and onCancel undo the registration and wiring.
 */
package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.PlayQueue;
import com.velrelor.aios.aci.TVConfigCapability.DialogueEnhance;
import com.velrelor.aios.aci.TVConfigCapability.IRKey;
import com.velrelor.aios.aci.TVConfigCapability.TVBilingualMode;
import com.velrelor.aios.aci.TVConfigCapability.TVInput;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.R;

import unnamed.BaseFragmentPage;
import unnamed.Page;

import java.util.Locale;

import unnamed.StringResources;
import unnamed.AppPreferences;
import unnamed.StringUtils;

import unnamed.Callback;

import unnamed.DevicePlayer;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceConfigProvider;
import unnamed.PlayerManager;
import unnamed.AudioConfigWrapper;
import unnamed.TvConfigWrapper;

import unnamed.ErrorMessage;
import unnamed.ErrorController;

import unnamed.ActionButtonsBinder;

import unnamed.MediaServerWrapper;
import unnamed.MediaServerRegistry;

/**
 * Implements the player listener so that a new track or a progress tick rebuilds the whole panel
 * through bindEntry. The capability flags below are set once per onAttach and read by every layout
 * and display method.
 */
public class CinemaPlayView extends BaseDataView implements DevicePlayer.PlayerListener {
    /**
     * The four container rows are looked up again on every bindEntry call, so they stay null until
     * the first bind.
     */
    private LinearLayout topRow;
    private LinearLayout secondRow;
    private LinearLayout thirdRow;
    private LinearLayout bilingualRow;
    /**
     * Generic control slots 1 to 4. Which setting a slot hosts depends on the branch taken in
     * bindControls, so the same slot can show dialogue enhancement in one layout and sound mode in
     * the other.
     */
    private LinearLayout dialogueRow;
    private LinearLayout nightModeRow;
    private LinearLayout soundRow;
    private LinearLayout infoRow;
    private ImageView roomIcon;
    /**
     * These button and status references are reassigned by bindControls to whichever slot
     * currently hosts that setting. The show methods write through them and skip their work while
     * a pair is still null.
     */
    private ImageButton dialogueButton;
    private TextView dialogueTitle;
    private TextView dialogueStatus;
    private ImageButton nightModeButton;
    private TextView nightModeTitle;
    private TextView nightModeStatus;
    private ImageButton soundModeButton;
    private TextView soundTitle;
    private TextView soundStatus;
    private ImageButton infoButton;
    private TextView infoTitle;
    private TextView infoStatus;
    private ImageButton roomButton;
    private TextView extraStatus;
    private TvConfigWrapper.TvConfigListener settingsListener;
    /**
     * When hasSoundMode is true and isLocked is false, taps change settings on the device
     * directly. In every other combination, taps open menu pages and the fallback layout is used.
     */
    private boolean hasSoundMode;
    private boolean isLocked;
    /**
     * Set from the device config in onAttach; it hides the second row and, in the fallback layout,
     * hides the dialogue and night rows unless the device supports those features.
     */
    private boolean isHidden;
    /**
     * hasTv is true for a TV input, a TV output or HDMI ARC. isTvOutput leaves out the input-only
     * case and selects the TV wording of the dialogue label.
     */
    private boolean hasTv;
    private boolean isTvOutput;
    /**
     * Built over the third row in onAttach and released in onAttach before a rebuild and again in
     * onCancel.
     */
    private ActionButtonsBinder indicator;
    /**
     * Bit values are 1 for dialogue, 2 for night mode, 4 for sound mode and 16 for bilingual. A
     * set bit makes that control's click listener ignore taps; for example, a mask of 18 blocks
     * night mode and bilingual but lets dialogue taps through.
     */
    private int disabledMask;
    /*for bilingual*/
    private ImageView bilingualIcon;
    private TextView bilingualStatus;


    /**
     * Runs the dialogue toggle only while bit 1 is clear, i.e. no earlier successful change is
     * still waiting for its dialogueEnhanceChanged event.
     */
    final View.OnClickListener dialogueClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (isFlagClear(1)) {
                toggleDialogueEnhance(view);
            }
        }
    };

    /**
     * Runs the night mode toggle only while bit 2 is clear; tvNightModeChanged clears it again.
     */
    final View.OnClickListener nightModeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (isFlagClear(2)) {
                toggleNightMode(view);
            }
        }
    };

    /**
     * Runs the sound mode toggle only while bit 4 is clear. In the fallback layout the same
     * listener sits on slot 1 and opens the sound mode menu instead.
     */
    final View.OnClickListener soundClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (isFlagClear(4)) {
                toggleSoundMode(view);
            }
        }
    };

    /**
     * Despite being the listener for the info slot's neighbour, this toggles the bilingual mode.
     * It is attached to the bilingual icon and status text and gated on bit 16.
     */
    final View.OnClickListener infoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (isFlagClear(16)) {
                toggleBilingual(view);
            }
        }
    };


    /**
     * True when none of the flag's bits are set in the mask; with a mask of 3, flag 2 gives false
     * and flag 16 gives true.
     */
    private boolean isFlagClear(final int flag) {
        return ((flag & disabledMask) == 0);
    }

    /**
     * Looks up the device config for the current player id on every call and returns null when
     * there is none, so callers must check for null.
     */
    private AudioConfigWrapper getSoundInfo() {
        final DeviceConfigWrapper playerDetails = DeviceConfigProvider.getDevice(getPlayerId());
        AudioConfigWrapper soundInfo = null;
        if (playerDetails != null) {
            soundInfo = playerDetails.getAudioConfig();
        }
        return soundInfo;
    }

    public CinemaPlayView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The player id comes from stored preferences rather than from the active player, while
     * matchesInstance and the room icon use the active player.
     */
    public int getPlayerId() {
        return AppPreferences.getCurrentPlayerId();
    }

    /**
     * Page factory that supplies this view: it inflates the layout without a parent, runs
     * initViews with the same layout id, and gives no title.
     */
    public static class Factory extends BaseFragmentPage {
        public int getLayoutId() {
            return R.layout.cinema_play_view;
        }

        @Override
        public CinemaPlayView getView() {
            final CinemaPlayView controlView = (CinemaPlayView) createLayoutInflater().inflate(getLayoutId(), null);
            controlView.initViews(getLayoutId());
            return controlView;
        }

        @Override
        public String getTitle() {
            return null;
        }
    }

    /**
     * Builds the TV config listener once and caches it until onCancel clears the field, so
     * onAttach and onDetach normally hand the same object to the observer list.
     */
    private TvConfigWrapper.TvConfigListener getSettingsListener() {
        if (settingsListener == null) {
            settingsListener = new TvConfigWrapper.TvConfigListener() {
                @Override
                public void dialogControlEnabledChanged2(boolean enable) {

                }

                @Override
                public void tvNightModeChanged(boolean level, boolean enable) {
                    // Clears the night mode bit before redrawing, so the next tap is accepted once
                    // the device has reported the change.
                    setFlagBit(2, false);
                    showNightMode(level, enable);
                }

                @Override
                public void hdmiVolumeEvent(boolean enable) {

                }

                @Override
                public void remoteVolumeEvent(boolean enable) {

                }

                @Override
                public void audioDelayChanged(int playerId) {

                }

                @Override
                public void tvConnected(TVInput tvInput, int playerId) {

                }

                @Override
                public void tvBilingualModeChanged(TVBilingualMode bilingual) {
                    // Clears the bilingual bit set by toggleBilingual, then shows the mode
                    // reported by the device.
                    setFlagBit(16, false);
                    showBilingualMode(bilingual);

                }

                @Override
                public void dialogueEnhanceChanged(DialogueEnhance type, boolean enable) {
                    // Clears the dialogue bit set by toggleDialogueEnhance, then redraws with the
                    // reported level and availability.
                    setFlagBit(1, false);
                    showDialogueEnhance(type,enable);
                }

                @Override
                public void irKeyRecorded(IRKey irKey, int playerId) {

                }

                @Override
                public void dialogControlLevelChanged2(int playerId) {

                }

                @Override
                public void arcConnectionChanged(boolean power, int playerId) {

                }

                // Accepts an event only when it is for the active player and this view is active,
                // which filters out other players and detached panels.
                @Override
                public boolean matchesInstance(int playerId) {
                    final DevicePlayer nowPlaying = PlayerManager.getActivePlayer();
                    if (nowPlaying != null && nowPlaying.getId() == playerId) {
                        return CinemaPlayView.this.isActive();
                    }
                    return false;
                }
            };
        }
        return settingsListener;
    }

    /**
     * Steps through the four voice modes in a fixed cycle: main, sub, main plus sub, mixed, then
     * back to main. For example, SUB_VOICE returns MAIN_SUB_VOICE.
     */
    private TVBilingualMode nextBilingualMode(final TVBilingualMode currentMode) {
        if (currentMode == TVBilingualMode.TBM_MAIN_VOICE) {
            return TVBilingualMode.TBM_SUB_VOICE;
        } else if (currentMode == TVBilingualMode.TBM_SUB_VOICE) {
            return TVBilingualMode.TBM_MAIN_SUB_VOICE;
        } else if (currentMode == TVBilingualMode.TBM_MAIN_SUB_VOICE) {
            return TVBilingualMode.TBM_MAIN_SUB_MIXED_VOICE;
        } else if (currentMode == TVBilingualMode.TBM_MAIN_SUB_MIXED_VOICE) {
            return TVBilingualMode.TBM_MAIN_VOICE;
        } else if (currentMode == TVBilingualMode.TBM_UNKNOWN) {
            // An unknown current mode starts the cycle at main voice.
            return TVBilingualMode.TBM_MAIN_VOICE;
        }
        // Any other value, including null, yields UNKNOWN; the next tap then turns that into
        // MAIN_VOICE.
        return TVBilingualMode.TBM_UNKNOWN;
    }


    /**
     * Same lookup as getSoundInfo but returns the TV config part; null when the player has no
     * device config.
     */
    private TvConfigWrapper getSoundSettings() {
        final DeviceConfigWrapper playerDetails = DeviceConfigProvider.getDevice(getPlayerId());
        TvConfigWrapper soundSettings = null;
        if (playerDetails != null) {
            soundSettings = playerDetails.getTvConfig();
        }
        return soundSettings;
    }

    /**
     * Two-state toggle: MOVIE goes to MUSIC, and every other mode (music, pure, Dolby or unknown)
     * goes to MOVIE.
     */
    private AudioConfigCapability.SoundMode nextSoundMode(final AudioConfigCapability.SoundMode currentMode) {
        if (currentMode == AudioConfigCapability.SoundMode.SOUND_MODE_MOVIE) {
            return AudioConfigCapability.SoundMode.SOUND_MODE_MUSIC;
        }
        return AudioConfigCapability.SoundMode.SOUND_MODE_MOVIE;
    }

    /**
     * Sets visibility, labels and click listeners for every row from the capability flags and the
     * TV config. It runs again on each bindEntry, so listeners are attached anew each time and the
     * room and info listeners are new objects on each pass.
     */
    private void bindControls() {
        /*生成需要显示的
        * */
        final TvConfigWrapper soundSettings = getSoundSettings();
        // Without a TV config nothing is touched, so rows keep whatever visibility and listeners
        // an earlier bind gave them.
        if (soundSettings == null) {
            return;
        }
        boolean hasDialog = soundSettings.supportsDialogEnhance();/*对白增强*/
        boolean hasNightMode = soundSettings.supportsNightMode();/*night模式*/
        boolean hasBilingual = soundSettings.supportsTvBilingualMode(); /*双语*/

        if (topRow != null) {
            topRow.setVisibility(View.VISIBLE);
        }
        if (secondRow != null) {
            // The second row is hidden for hidden devices, and the third row, which hosts the
            // action buttons, only shows when the device has no sound mode.
            secondRow.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        }
        if (thirdRow != null) {
            thirdRow.setVisibility(hasSoundMode ? View.GONE : View.VISIBLE);
        }

        if (bilingualRow != null) {
            bilingualRow.setVisibility(hasBilingual ? View.VISIBLE : View.GONE);
        }

        dialogueRow = findViewById(R.id.control_row_1);
        nightModeRow = findViewById(R.id.control_row_2);
        soundRow = findViewById(R.id.control_row_3);
        infoRow = findViewById(R.id.control_row_4);
        roomIcon = findViewById(R.id.room_icon);
        // Opens room settings for whatever player is active at tap time, not necessarily the
        // player this panel reads from.
        roomIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevicePlayer nowPlaying = PlayerManager.getActivePlayer();
                if (nowPlaying != null) {
                    SelectRoomView.showRoomSettings(nowPlaying.getId(), true, -1);
                }
            }
        });
        // The room icon shows exactly when the fallback layout below is used.
        roomIcon.setVisibility((!hasSoundMode || isLocked) ? View.VISIBLE : View.GONE);

        // Direct layout: slot 1 is dialogue, slot 2 is night mode, slot 3 is sound mode and slot 4
        // is hidden.
        if (hasSoundMode && !isLocked) {
            // 调节对白
            if (dialogueRow != null) {
                if (hasDialog) {
                    dialogueRow.setVisibility(View.VISIBLE);
                    dialogueButton = findViewById(R.id.control_button_1);
                    if (dialogueButton != null) {
                        dialogueButton.setOnClickListener(dialogueClickListener);
                    }
                    dialogueTitle = findViewById(R.id.control_title_1);
                    if (dialogueTitle != null) {
                        dialogueTitle.setText(StringResources.getString(R.string.dialogue_enhance));
                    }

                    dialogueStatus = findViewById(R.id.control_status_1);
                    if (dialogueStatus != null) {
                        // Initial text follows the button's selected state left by an earlier show
                        // call; bindEntry overwrites it right after this method returns.
                        String dialogueString = dialogueButton.isSelected() ? StringResources.getString(R.string.on) : StringResources.getString(R.string.off);
                        dialogueStatus.setText(dialogueString);
                    }
                } else {
                    dialogueRow.setVisibility(View.GONE);
                }
            }

            /*夜间模式*/
            if (nightModeRow != null) {
                if (hasNightMode) {
                    nightModeRow.setVisibility(View.VISIBLE);
                    nightModeButton = findViewById(R.id.control_button_2);
                    if (nightModeButton != null) {
                        nightModeButton.setOnClickListener(nightModeClickListener);
                    }
                    nightModeTitle = findViewById(R.id.control_title_2);
                    if (nightModeTitle != null) {
                        nightModeTitle.setText(StringResources.getString(R.string.night_mode));
                    }
                    nightModeStatus = findViewById(R.id.control_status_2);
                    if (nightModeStatus != null) {
                        String nightModeString = nightModeButton.isSelected() ? StringResources.getString(R.string.on) : StringResources.getString(R.string.off);
                        nightModeStatus.setText(nightModeString);
                    }
                } else {
                    nightModeRow.setVisibility(View.GONE);
                }
            }
            /*声音模式*/
            if (soundRow != null) {
                // The sound row is shown in this layout whatever the TV config reports, and starts
                // as not available until showSoundMode runs.
                soundRow.setVisibility(View.VISIBLE);
                soundModeButton = findViewById(R.id.control_button_3);
                if (soundModeButton != null) {
                    soundModeButton.setOnClickListener(soundClickListener);
                }
                soundTitle = findViewById(R.id.control_title_3);
                if (soundTitle != null) {
                    soundTitle.setText(StringResources.getString(R.string.sound_mode));
                }
                soundStatus = findViewById(R.id.control_status_3);
                if (soundStatus != null) {
                    soundStatus.setText(StringResources.getString(R.string.not_available));
                }
            }
            /*info*/
            if (infoRow != null) {
                infoRow.setVisibility(View.GONE);
            }
        } else {
            // Fallback layout: slot 1 is sound mode, slot 2 is info, slot 3 is dialogue and slot 4
            // is night mode.
            if (dialogueRow != null) {
                dialogueRow.setVisibility(View.VISIBLE);
                soundModeButton = findViewById(R.id.control_button_1);
                if (soundModeButton != null) {
                    // Uses the generic sound mode icon because a tap here opens the sound mode
                    // menu rather than switching modes.
                    soundModeButton.setImageResource(R.drawable.ic_sound_mode);
                    soundModeButton.setOnClickListener(soundClickListener);
                }
                soundTitle = findViewById(R.id.control_title_1);
                if (soundTitle != null) {
                    soundTitle.setText(StringResources.getString(R.string.sound_mode));
                }
                soundStatus = findViewById(R.id.control_status_1);
                if (soundStatus != null) {
                    soundStatus.setText(StringResources.getString(R.string.not_available));
                }
            }
            if (nightModeRow != null) {
                nightModeRow.setVisibility(View.VISIBLE);
                infoButton = findViewById(R.id.control_button_2);
                if (infoButton != null) {
                    // The info button opens the input source page for the current player.
                    infoButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            launchDetailAction(getPlayerId());
                        }
                    });
                }
                infoTitle = findViewById(R.id.control_title_2);
                if (infoTitle != null) {
                    infoTitle.setText(StringResources.getString(R.string.info));
                }
                infoStatus = findViewById(R.id.control_status_2);
                if (infoStatus != null) {
                    infoStatus.setText(StringResources.getString(R.string.not_available));
                }
            }

            if (soundRow != null) {
                // The row shows when dialogue enhancement is supported or the device is not
                // hidden, so only a hidden device without the feature loses it.
                if ((hasDialog) || !isHidden) {
                    soundRow.setVisibility(View.VISIBLE);
                    dialogueButton = findViewById(R.id.control_button_3);
                    if (dialogueButton != null) {
                        dialogueButton.setOnClickListener(dialogueClickListener);
                    }
                    dialogueTitle = findViewById(R.id.control_title_3);
                    if (dialogueTitle != null) {
                        // TV outputs and HDMI ARC get the TV wording of the dialogue label.
                        if (isTvOutput) {
                            dialogueTitle.setText(StringResources.getString(R.string.dialogue_enhance_tv));
                        } else {
                            dialogueTitle.setText(StringResources.getString(R.string.dialogue_enhance));
                        }
                    }

                    dialogueStatus = findViewById(R.id.control_status_3);
                    if (dialogueStatus != null) {
                        String dialogueString = dialogueButton.isSelected() ? StringResources.getString(R.string.on) : StringResources.getString(R.string.off);
                        dialogueStatus.setText(dialogueString);
                    }
                } else {
                    soundRow.setVisibility(View.GONE);
                }
            }
            if (infoRow != null) {
                // Same rule as the dialogue row, applied to night mode support.
                if ((hasNightMode) || !isHidden) {
                    infoRow.setVisibility(View.VISIBLE);
                    nightModeButton = findViewById(R.id.control_button_4);
                    if (nightModeButton != null) {
                        nightModeButton.setOnClickListener(nightModeClickListener);
                    }
                    nightModeTitle = findViewById(R.id.control_title_4);
                    if (nightModeTitle != null) {
                        nightModeTitle.setText(StringResources.getString(R.string.night_mode));
                    }
                    nightModeStatus = findViewById(R.id.control_status_4);
                    if (nightModeStatus != null) {
                        String nightModeString = nightModeButton.isSelected() ? StringResources.getString(R.string.on) : StringResources.getString(R.string.off);
                        nightModeStatus.setText(nightModeString);
                    }
                } else {
                    infoRow.setVisibility(View.GONE);
                }
            }
            // The bilingual icon and status fields are only assigned here, so in the direct layout
            // showBilingualMode finds them null and draws nothing.
            if (bilingualRow != null) {
                if (hasBilingual) {
                    bilingualStatus = findViewById(R.id.bilingual_status);
                    bilingualIcon = findViewById(R.id.bilingual_icon);
                    if (bilingualStatus != null && bilingualIcon != null) {
                        bilingualIcon.setOnClickListener(infoClickListener);
                        bilingualStatus.setOnClickListener(infoClickListener);
                    }
                }

            }
        }

    }

    /**
     * Sets or clears one bit only when it differs from the wanted state. XOR clears it because the
     * bit is known to be set; for example, a mask of 18 cleared of 16 becomes 2, and setting an
     * already set bit leaves the mask unchanged.
     */
    private void setFlagBit(final int flag, final boolean isSet) {
        final boolean isFlagSet = !isFlagClear(flag);
        if (isFlagSet && !isSet) {
            disabledMask ^= flag;
        } else if (!isFlagSet && isSet) {
            disabledMask |= flag;
        }
    }


    /**
     * True for the two Dolby movie modes. Together with pure mode, they make dialogue enhancement
     * and night mode count as unavailable in bindEntry and in the fallback taps.
     */
    private boolean isDolbyAtmos() {
        final AudioConfigWrapper info = getSoundInfo();
        if (info != null
                && (info.getSoundMode() == AudioConfigCapability.SoundMode.SOUND_MODE_DOLBY_ATMOS_MOVIE
                || info.getSoundMode() == AudioConfigCapability.SoundMode.SOUND_MODE_DOLBY_AUDIO_SURROUND_MOVIE)) {
            return true;
        }

        return false;
    }

    /**
     * False when no audio config exists, so a missing config never blocks a setting.
     */
    private boolean isPureMode() {
        final AudioConfigWrapper info = getSoundInfo();
        if (info != null && info.getSoundMode() == AudioConfigCapability.SoundMode.SOUND_MODE_PURE) {
            return true;
        }

        return false;
    }


    /**
     * Moves the device to the next bilingual mode; on failure it shows the error for the returned
     * code and leaves the display as it was.
     */
    private void toggleBilingual(final View bilingualView) {
        final TvConfigWrapper soundSettings = getSoundSettings();
        if (soundSettings != null) {
            final TVBilingualMode bilingualType = soundSettings.getTvBilingualMode();
            final TVBilingualMode bilingualType_new = nextBilingualMode(bilingualType);

            final int result = soundSettings.setTvBilingualMode(bilingualType_new);
            if (!ErrorController.isSuccess(result)) {
                ErrorController.showError(ErrorController.createErrorFromCode(result));
            } else {
                // Bit 16 stays set, and further taps are ignored, until tvBilingualModeChanged
                // clears it.
                setFlagBit(16, true);
                showBilingualMode(bilingualType_new);
            }
        }
    }

    /**
     * In the fallback layout it opens the dialogue menu or explains why the setting is
     * unavailable; in the direct layout it switches the level on the device.
     */
    private void toggleDialogueEnhance(final View dialogueView) {
        final TvConfigWrapper soundSettings = getSoundSettings();
        if (soundSettings == null) {
            return;
        }
        if (!hasSoundMode || isLocked) {
            // With a TV connection the menu opens only when dialogue enhancement is enabled and
            // the sound mode is neither pure nor Dolby; without one the menu always opens.
            if (hasTv) {
                if (soundSettings.isDialogueEnhanceEnabled() && !isPureMode() && !isDolbyAtmos()) {
                    launchPlayAction(getPlayerId());
                } else {
                    final AudioConfigWrapper info = getSoundInfo();
                    if (info != null) {
                        final String sound = info.getSoundModeName(info.getSoundMode());
                        final String output = StringResources.getString(isTvOutput ? R.string.dialogue_enhance_tv : R.string.dialogue_enhance);
                        // The message fills setting_unavailable_format with the dialogue label
                        // first and the current sound mode name second; nothing is shown if no
                        // audio config exists.
                        final String msg = String.format(Locale.getDefault(), getResources().getString(R.string.setting_unavailable_format), output, sound);
                        ErrorController.showError(new ErrorMessage(msg));
                    }
                }
            } else {
                launchPlayAction(getPlayerId());
            }
            return;
        }
        // OFF goes to LOW, and any other level, including medium or high, goes to OFF.
        final DialogueEnhance enhance = soundSettings.getDialogueEnhance();
        final DialogueEnhance enhanceOff = DialogueEnhance.DE_OFF;
        final DialogueEnhance enhanceLow = DialogueEnhance.DE_ON_LOW;
        if (enhance == enhanceOff) {
            final int result = soundSettings.setDialogueEnhance(enhanceLow);
            if (!ErrorController.isSuccess(result)) {
                ErrorController.showError(ErrorController.createErrorFromCode(result));
            } else {
                dialogueView.setSelected(true);
                setFlagBit(1, true);
                // The display passes the device's enabled flag, so when the feature is disabled
                // the button reads off even after a successful change.
                showDialogueEnhance(enhanceLow, soundSettings.isDialogueEnhanceEnabled());
            }
        } else {
            final int result = soundSettings.setDialogueEnhance(enhanceOff);
            if (!ErrorController.isSuccess(result)) {
                ErrorController.showError(ErrorController.createErrorFromCode(result));
            } else {
                dialogueView.setSelected(false);
                setFlagBit(1, true);
                showDialogueEnhance(enhanceOff, soundSettings.isDialogueEnhanceEnabled());
            }
        }
    }

    /**
     * Without direct control it opens the sound mode menu. Otherwise it flips between movie and
     * music through nextSoundMode and shows the target mode once the set call succeeds.
     */
    private void toggleSoundMode(final View soundView) {
        if (!hasSoundMode || isLocked) {
            launchPlayAllAction(getPlayerId());
            return;
        }
        final AudioConfigWrapper info0 = getSoundInfo();
        if (info0 != null) {
            final AudioConfigCapability.SoundMode soundMode = info0.getSoundMode();
            final AudioConfigCapability.SoundMode targetSoundMode = nextSoundMode(soundMode);
            final int result = info0.setSoundMode(targetSoundMode);
            if (!ErrorController.isSuccess(result)) {
                ErrorController.showError(ErrorController.createErrorFromCode(result));
            } else {
                showSoundMode(targetSoundMode);
            }
        }
    }

    /**
     * Follows the same pattern as toggleDialogueEnhance: the night mode menu or an unavailable
     * message in the fallback layout, and a direct on/off flip otherwise.
     */
    public void toggleNightMode(final View nightModeView) {
        final TvConfigWrapper soundSettings = getSoundSettings();
        if (soundSettings == null) {
            return;
        }
        if (!hasSoundMode || isLocked) {
            if (hasTv) {
                if (soundSettings.isTvNightModeEnabled() && !isPureMode() && !isDolbyAtmos()) {
                    launchAddAction(getPlayerId());
                } else {
                    AudioConfigWrapper info = getSoundInfo();
                    if (info != null) {
                        String sound = info.getSoundModeName(info.getSoundMode());
                        // The message fills the same format with the night mode label and the
                        // current sound mode name.
                        String msg = String.format(Locale.getDefault(),
                                getResources().getString(R.string.setting_unavailable_format),
                                StringResources.getString(R.string.night_mode),
                                sound);
                        ErrorController.showError(new ErrorMessage(msg));
                    }
                }
            } else {
                launchAddAction(getPlayerId());
            }
            return;
        }
        // Reads the current state and inverts it; a device at on is sent off and the reverse.
        final boolean isNightMode = !soundSettings.getTvNightMode();
        final int result = soundSettings.setTvNightMode(isNightMode);
        if (!ErrorController.isSuccess(result)) {
            ErrorController.showError(ErrorController.createErrorFromCode(result));
        } else {
            // Bit 2 blocks further taps until tvNightModeChanged reports the new state.
            setFlagBit(2, true);
            showNightMode(isNightMode, soundSettings.isTvNightModeEnabled());
        }
    }

    /**
     * The direct layout shows a movie or music icon and label, with anything else shown as not
     * available under the movie icon. The fallback layout shows the device's own name for the
     * mode.
     */
    private void showSoundMode(final AudioConfigCapability.SoundMode soundMode) {
        if ((soundModeButton != null) && (soundStatus != null)) {
            String soundString = "";
            if (hasSoundMode && !isLocked) {
                switch (soundMode) {
                    case SOUND_MODE_MOVIE:
                        soundModeButton.setImageResource(R.drawable.ic_sound_movie);
                        soundString = StringResources.getString(R.string.sound_mode_movie);
                        break;
                    case SOUND_MODE_MUSIC:
                        soundModeButton.setImageResource(R.drawable.ic_sound_music);
                        soundString = StringResources.getString(R.string.sound_mode_music);
                        break;
                    default:
                        soundModeButton.setImageResource(R.drawable.ic_sound_movie);
                        soundString = StringResources.getString(R.string.not_available);
                        break;
                }
            } else {
                // A null mode gets the empty sound mode icon; the text comes from getSoundModeName
                // and stays empty when there is no audio config.
                if (soundMode != null) {
                    soundModeButton.setImageResource(R.drawable.ic_sound_mode);
                } else {
                    soundModeButton.setImageResource(R.drawable.ic_sound_mode_none);
                }
                final AudioConfigWrapper info = getSoundInfo();
                if (info != null) {
                    soundString = info.getSoundModeName(soundMode);
                }
            }
            soundStatus.setText(soundString);
        }
    }

    /**
     * Draws only when the icon, status and row all exist, which holds only in the fallback layout
     * with bilingual support. The status view is looked up again before the text is set.
     */
    private void showBilingualMode(final TVBilingualMode tvBilingualMode) {

        if ((bilingualIcon != null) && (bilingualStatus != null) && (bilingualRow != null)) {
            String bilingualString = "";
            bilingualStatus = findViewById(R.id.bilingual_status);
            if (bilingualStatus != null) {
                {
                    switch (tvBilingualMode) {
                        case TBM_MAIN_VOICE:
                            bilingualString = StringResources.getString(R.string.bilingual_main);
                            break;
                        case TBM_SUB_VOICE:
                            bilingualString = StringResources.getString(R.string.bilingual_sub);
                            break;
                        case TBM_MAIN_SUB_VOICE:
                            bilingualString = StringResources.getString(R.string.bilingual_main_sub);
                            break;
                        case TBM_MAIN_SUB_MIXED_VOICE:
                            bilingualString = StringResources.getString(R.string.bilingual_main_sub_mixed);
                            break;
                        default:
                            bilingualString = StringResources.getString(R.string.not_available);
                            break;
                    }
                }
                bilingualStatus.setText(bilingualString);
            }
        }

    }

    /**
     * Both layouts set the dialogue icon. The direct layout shows only on or off, while the
     * fallback layout names the level.
     */
    private void showDialogueEnhance(final DialogueEnhance dialogueEnhance, final boolean enable) {
        if ((dialogueButton != null) && (dialogueStatus != null)) {
            String dialogueEnhanceString = "";
            dialogueButton.setImageResource(R.drawable.ic_dialogue_enhance);
            if (hasSoundMode && !isLocked) {
                // On means the feature is enabled and the level is not OFF; an enabled LOW shows
                // on, and a disabled HIGH shows off.
                dialogueButton.setSelected(enable && dialogueEnhance != DialogueEnhance.DE_OFF);
                dialogueEnhanceString = StringResources.getString(enable && dialogueEnhance != DialogueEnhance.DE_OFF ? R.string.on : R.string.off);
                dialogueStatus.setText(dialogueEnhanceString);
                return;
            }
            // In the fallback layout the selected state reflects availability alone, whatever the
            // level.
            dialogueButton.setSelected(enable);
            if (enable) {
                switch (dialogueEnhance) {
                    case DE_ON_LOW://low
                        dialogueEnhanceString = StringResources.getString(R.string.dialogue_level_low);
                        break;
                    case DE_OFF:
                        dialogueEnhanceString = StringResources.getString(R.string.off);
                        break;
                    case DE_HIGH://high
                        dialogueEnhanceString = StringResources.getString(R.string.dialogue_level_high);
                        break;
                    case DE_MEDIUM://medium
                        dialogueEnhanceString = StringResources.getString(R.string.dialogue_level_medium);
                        break;
                    default:
                        // other levels leave the current text unchanged
                        return;
                }
            } else {
                dialogueEnhanceString = StringResources.getString(R.string.off);
            }
            dialogueStatus.setText(dialogueEnhanceString);
        }
    }

    /**
     * Shows the track title, or not available for a null or empty title, and resets the info icon.
     */
    private void showInfo(final String infoString) {
        if ((infoStatus != null) && (infoButton != null)) {
            String string = infoString;
            if (StringUtils.isEmpty(infoString)) {
                string = StringResources.getString(R.string.not_available);
            }
            infoStatus.setText(string);
            infoButton.setImageResource(R.drawable.ic_info);
        }
    }

    /**
     * In the direct layout the button is selected only when enabled and on. In the fallback layout
     * it follows availability. For example, enabled with night mode off gives a selected fallback
     * button reading off.
     */
    private void showNightMode(final boolean isNightMode, final boolean enable) {
        if ((nightModeButton != null) && (nightModeStatus != null)) {
            nightModeButton.setImageResource(R.drawable.ic_night_mode);
            if (hasSoundMode && !isLocked) {
                nightModeButton.setSelected(enable && isNightMode);
            } else {
                nightModeButton.setSelected(enable);
            }
            if (enable) {
                nightModeStatus.setText(StringResources.getString(isNightMode ? R.string.on : R.string.off));
            } else {
                nightModeStatus.setText(StringResources.getString(R.string.off));
            }
        }
    }

    /**
     * Registers for TV config and player events, caches the device's capabilities for the current
     * player id, then binds the current entry and rebuilds the action buttons.
     */
    @Override
    public void onAttach(final Page page) {
        super.onAttach(page);
        TvConfigWrapper.addObserver(getSettingsListener());
        DevicePlayer.addListener(this);
        final int pid = getPlayerId();
        final DeviceConfigWrapper playerDetails = DeviceConfigProvider.getDevice(pid);
        // Every flag falls back to false when the player has no device config, which selects the
        // fallback layout.
        hasSoundMode = playerDetails != null && playerDetails.hasSoundMode();/*是否支持*/
        isLocked = (playerDetails != null && playerDetails.isLocked());/*是否被锁定*/
        isHidden = (playerDetails != null && playerDetails.isHidden());

        // Any TV input, TV output or HDMI ARC counts as a TV connection.
        hasTv = (playerDetails != null && (playerDetails.hasTvInput() || playerDetails.hasTvOutput() || playerDetails.supportsHdmiArc()));
        isTvOutput = (playerDetails != null && (playerDetails.hasTvOutput() || playerDetails.supportsHdmiArc()));
        final DevicePlayer nowPlaying = PlayerManager.getPlayerById(pid);

        // The flags above must be set first, because bindControls and the show methods branch on
        // them.
        if (nowPlaying != null) {
            bindEntry(nowPlaying.getCurrentEntry());
        }
        // Constructed on each bind. A previous Indicator is released before it is replaced.
        if (indicator != null) {
            indicator.release();
        }
        // thirdRow was found by bindEntry just above; when no player exists it keeps whatever an
        // earlier bind found, which is null on the first attach.
        indicator = new ActionButtonsBinder(thirdRow, getPlayerId(), 6);

    }


    /**
     * Unregisters in reverse order of onAttach, using the cached listener object.
     */
    @Override
    public void onDetach() {
        DevicePlayer.removeListener(this);
        TvConfigWrapper.removeObserver(getSettingsListener());
        super.onDetach();
    }

    @Override
    public void onRepeatModeChanged(PlayQueue.Mode mode) {

    }

    @Override
    public void onPlayerState(MediaPlayer.PlayerState state) {

    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
    }

    /**
     * A new track rebuilds the whole panel, which refreshes the title along with every setting.
     */
    @Override
    public void newEntry(MediaEntry entry, long trackDuration, MediaPlayer.PlayTimeMode playTimeMode) {
        bindEntry(entry);
    }

    /**
     * Each progress tick also runs the full rebind, including view lookups and listener wiring, so
     * this path runs often.
     */
    @Override
    public void progress(final MediaEntry nowPlayingEntry, final long numerator, final long denominator, MediaPlayer.PlayTimeMode playTimeMode) {
        bindEntry(nowPlayingEntry);
    }

    @Override
    public void onDeviceUpdate(AiosDevice device, int playerId, boolean repeatSupported, boolean shuffleSupported) {

    }

    @Override
    public void onQueueUpdated() {

    }

    @Override
    public void onNotifyEnabled() {

    }

    @Override
    public void randomChanged(boolean isPlaying) {

    }

    @Override
    public void playbackRateChanged(int volumeLevel) {

    }

    @Override
    public void onVolumeChanged(int playerId, int value, boolean isMuted, boolean liveUpdate, int channel) {
    }

    /**
     * Finds the container rows, lays out the controls, then reads the current sound mode, dialogue
     * level, night mode and bilingual mode and shows them. Defaults (off, unknown and unavailable)
     * are used when no config exists.
     */
    public void bindEntry(final MediaEntry mediaEntry) {
        topRow = findViewById(R.id.top_row);
        secondRow = findViewById(R.id.second_row);
        thirdRow = findViewById(R.id.third_row);
        bilingualRow = findViewById(R.id.bilingual_row);
        bindControls();
        DialogueEnhance enhance = DialogueEnhance.DE_OFF;
        TVBilingualMode bilingualMode = TVBilingualMode.TBM_UNKNOWN;
        AudioConfigCapability.SoundMode mode = AudioConfigCapability.SoundMode.SOUND_MODE_UNKNOWN;
        boolean enable = false;
        boolean nightMode = false;
        boolean enableNightMode = false;
        // A null entry gives an empty title, which showInfo turns into not available.
        final String mediaName = mediaEntry != null ? mediaEntry.getTitle() : "";
        final AudioConfigWrapper soundInfo = getSoundInfo();
        if (soundInfo != null) {
            mode = soundInfo.getSoundMode();
        }
        final TvConfigWrapper soundSettings = getSoundSettings();
        if (soundSettings != null) {
            enhance = soundSettings.getDialogueEnhance();
            nightMode = soundSettings.getTvNightMode();
            bilingualMode = soundSettings.getTvBilingualMode();
            // Both features count as available only when the device enables them and the sound
            // mode is neither pure nor Dolby.
            enable = soundSettings.isDialogueEnhanceEnabled() && !isPureMode() && !isDolbyAtmos();
            enableNightMode = soundSettings.isTvNightModeEnabled() && !isPureMode() && !isDolbyAtmos();
        }
        // These calls must follow bindControls, since they write into whichever views it assigned
        // to each setting.
        showDialogueEnhance(enhance, enable);
        showNightMode(nightMode, enableNightMode);
        showSoundMode(mode);
        showInfo(mediaName);
        showBilingualMode(bilingualMode);
    }


    /**
     * Releases click listeners and held references.
     */
    @Override
    public void onCancel() {

        if (dialogueButton != null) {
            dialogueButton.setOnClickListener(null);
        }
        dialogueButton = null;
        if (nightModeButton != null) {
            nightModeButton.setOnClickListener(null);
        }
        nightModeButton = null;
        if (soundModeButton != null) {
            soundModeButton.setOnClickListener(null);
        }
        soundModeButton = null;
        if (infoButton != null) {
            infoButton.setOnClickListener(null);
        }
        infoButton = null;
        if (roomButton != null) {
            roomButton.setOnClickListener(null);
        }
        roomButton = null;

        if(bilingualIcon!=null){
            bilingualIcon.setOnClickListener(null);
        }
        bilingualIcon = null;

        if (bilingualStatus != null) {
            bilingualStatus.setOnClickListener(null);
        }
        bilingualStatus = null;
        dialogueStatus = null;
        nightModeStatus = null;
        soundStatus = null;
        infoStatus = null;
        extraStatus = null;
        // Dropping the listener means the next getSettingsListener call builds a new instance.
        settingsListener = null;
        if (indicator != null) {
            // The action buttons are released before the reference is dropped.
            indicator.release();
        }
        indicator = null;
        super.onCancel();
    }

    /**
     * Returns the active player's current entry, or null when no player is active.
     */
    protected MediaEntry getCurrentEntry() {
        final DevicePlayer nowPlaying = PlayerManager.getActivePlayer();
        MediaEntry entry = null;
        if (nowPlaying != null) {
            entry = nowPlaying.getCurrentEntry();
        }
        return entry;
    }

    /**
     * Builds a non-persistent DialogEnhanceMenu page for the player, prepares it and pushes it;
     * nothing happens when no player has that id.
     */
    public void launchPlayAction(final int playerId) {
        final DevicePlayer nowPlaying = PlayerManager.getPlayerById(playerId);
        if (nowPlaying != null) {
            final BaseFragmentPage command = new DialogEnhanceMenu(nowPlaying.getId()) {
                public boolean isPersistent() {
                    return false;
                }
            };
            command.prepare();
            ViewHandlerProvider.pushView(command);
        }
    }

    /**
     * Builds a non-persistent NightModeMenu page for the player, prepares it and pushes it;
     * nothing happens when no player has that id.
     */
    public void launchAddAction(final int playerId) {
        final DevicePlayer nowPlaying = PlayerManager.getPlayerById(playerId);
        if (nowPlaying != null) {
            final BaseFragmentPage command = new NightModeMenu(nowPlaying.getId()) {
                public boolean isPersistent() {
                    return false;
                }
            };
            command.prepare();
            ViewHandlerProvider.pushView(command);
        }
    }

    /**
     * Builds a non-persistent SoundModeMenu page for the player, prepares it and pushes it;
     * nothing happens when no player has that id.
     */
    public void launchPlayAllAction(final int playerId) {
        final DevicePlayer nowPlaying = PlayerManager.getPlayerById(playerId);
        if (nowPlaying != null) {
            final BaseFragmentPage command = new SoundModeMenu(nowPlaying.getId()) {
                public boolean isPersistent() {
                    return false;
                }
            };
            command.prepare();
            ViewHandlerProvider.pushView(command);
        }
    }

    /**
     * Visits every registered media server and, for each connected one attached to the player,
     * pushes an input source page built from the active player's current entry.
     */
    public void launchDetailAction(final int playerId) {
        final DevicePlayer nowPlaying = PlayerManager.getPlayerById(playerId);
        if (nowPlaying != null) {
            MediaServerRegistry.forEachServer(new Callback<MediaServerWrapper>() {
                @Override
                public void onResult(MediaServerWrapper device) {
                    if (device.isConnected()) {
                        if (device.isAttachedTo(nowPlaying)) {
                            final BaseFragmentPage command = new InputSourceMenu(getCurrentEntry(), playerId) {
                                public boolean isPersistent() {
                                    return false;
                                }
                            };
                            command.prepare();
                            ViewHandlerProvider.pushView(command);
                            // Navigates back right after pushing the input source page.
                            navigateBack();
                        }
                    }
                }
            });

        }
    }

}
