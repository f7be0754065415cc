/*
 * Shows the source name and a localized audio-format label for the TV input of the current device,
 * using two auto-fit text fields. onAttach fills the texts and then registers with DevicePlayer,
 * whose newEntry callback refreshes them; onHide unregisters. updateTexts takes the current player
 * id to its device config and TV config, finds the player by the TV config's instance id, reads
 * the name from its stream entry and the format from its entry, and maps known format strings to
 * label resources. Sound-mode formats are resolved further from the device's audio config; the
 * other player callbacks do nothing.
 */
package com.velrofen.heos.control.ui.media.cinema;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.PlayQueue;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.AudioConfigWrapper;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.AppPreferences;
import unnamed.DevicePlayer;
import unnamed.Page;
import unnamed.PlayerManager;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.TvConfigWrapper;

public class MoreCinemaView extends BaseDataView implements  DevicePlayer.PlayerListener {
    /**
     * Set in initViews and nulled in onCancel; updateTexts writes the source name here and the
     * format label into formatView.
     */
    private AutoFitTextView nameView;
    private AutoFitTextView formatView;
    public MoreCinemaView(Context context) {
        super(context);
    }

    public MoreCinemaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onNotifyEnabled() {
        // When notifications are enabled this page is left by returning to the default view.
        ViewHandlerProvider.showDefaultView();

    }
    @Override
    public void onDeviceUpdate(AiosDevice device, int what, boolean playerChanged, boolean groupListChanged) {
    }

    @Override
    public void progress(MediaEntry entry, long currentProgress, long duration, MediaPlayer.PlayTimeMode playTime) {

    }

    @Override
    public void onQueueUpdated() {

    }

    @Override
    public void onPlayerState(MediaPlayer.PlayerState playerState) {

    }

    @Override
    public void onVolumeChanged(int playerId, int value, boolean isMuted, boolean liveUpdate, int channel) {
    }

    @Override
    public void onRepeatModeChanged(PlayQueue.Mode mode) {

    }

    @Override
    public void randomChanged(boolean set) {

    }

    @Override
    public void playbackRateChanged(int playbackRate) {

    }
    @Override
    public void initViews(final int layoutId) {
        super.initViews(layoutId);
        // Looked up only after super.initViews has set up the layout, otherwise findViewById has
        // nothing to search.
        nameView = (AutoFitTextView)findViewById(AppResources.ViewIds.cinema_source_name);
        formatView = (AutoFitTextView)findViewById(AppResources.ViewIds.cinema_audio_format);
        addMenuButton();
    }

    @Override
    public void onCancel() {
        nameView = null;
        formatView = null;
    }
    @Override
    public void newEntry(MediaEntry entry, long time, MediaPlayer.PlayTimeMode savedProgress) {
        // Each new entry on a registered player can change both the stream name and the audio
        // format, so both texts are rebuilt.
        updateTexts();
    }

    /**
     * Returns null when the current player id has no device config or that config has no TV
     * config; updateTexts then shows two empty strings.
     */
    private TvConfigWrapper getTvConfig() {
        int pid = AppPreferences.getCurrentPlayerId();
        DeviceConfigWrapper deviceConfig = DeviceConfigProvider.getDevice(pid);
        TvConfigWrapper tvConfig = null;
        if(deviceConfig != null) {
            tvConfig = deviceConfig.getTvConfig();
        }
        return tvConfig;
    }
    @Override
    public void onHide() {
        // Unregistering before the base hide stops player callbacks from updating a view that is
        // no longer visible.
        DevicePlayer.removeListener(this);
        super.onHide();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // Texts are filled once right away, since the listener added next only reports later
        // changes.
        updateTexts();
        DevicePlayer.addListener(this);
    }

    private void updateTexts() {
        TvConfigWrapper tvConfig = getTvConfig();
        // Empty defaults mean that without a TV config both fields are cleared rather than left
        // with old text.
        String sourceName = "";
        String format = "";
        if(tvConfig != null) {
            int stringId = AppResources.StringIds.cinema_format_default;

            // The player is found by the TV config's instance id, not by the current player id
            // used to find the config.
            DevicePlayer player = PlayerManager.getPlayerById(tvConfig.getInstanceId());
            Media streamEntry = null;
            Media entry = null;
            if(player != null) {
                streamEntry = player.getStreamEntry();
                entry = player.getEntry();
            }
            // The name comes from the stream entry while the format comes from the regular entry,
            // so either can be missing on its own.
            if(streamEntry != null) {
                sourceName = streamEntry.getMetadata(Media.MetadataKey.MD_NAME);
            }
            String stream = null;
            if(entry != null) {
                stream = entry.getMetadata(Media.MetadataKey.MD_AUDIO_FORMAT);
            }
            // A null format keeps the default label. For example, a format equal to the
            // cinema_format_first string selects cinema_format_first_label, either sound-mode
            // string defers to getSoundModeStringRes, and an unmatched string stays on
            // cinema_format_default.
            if(stream != null) {
                if(StringUtils.areEqual(stream, StringResources.getString(AppResources.StringIds.cinema_format_sound_mode_first)) || StringUtils.areEqual(stream, StringResources.getString(AppResources.StringIds.cinema_format_sound_mode_second))) {
                    stringId = getSoundModeStringRes();
                } else if(StringUtils.areEqual(stream, StringResources.getString(AppResources.StringIds.cinema_format_first))) {
                    stringId = AppResources.StringIds.cinema_format_first_label;
                } else if(StringUtils.areEqual(stream, StringResources.getString(AppResources.StringIds.cinema_format_second))) {
                    stringId = AppResources.StringIds.cinema_format_second_label;
                } else if(StringUtils.areEqual(stream, StringResources.getString(AppResources.StringIds.cinema_format_third))) {
                    stringId = AppResources.StringIds.cinema_format_third_label;
                }
            }
            // With a TV config present the format field always gets a label, at least the default
            // one, even when no player is found.
            format = StringResources.getString(stringId);
        }
        nameView.setText(sourceName);
        formatView.setText(format);
    }
    /**
     * Maps the device's sound mode to a label: music and movie get their own strings; any other
     * mode, or a missing device or audio config, keeps the default format label.
     */
    private int getSoundModeStringRes() {
        int stringId = AppResources.StringIds.cinema_format_default;
        int pid = AppPreferences.getCurrentPlayerId();
        DeviceConfigWrapper deviceConfig = DeviceConfigProvider.getDevice(pid);
        if(deviceConfig != null ) {
            AudioConfigWrapper audioConfig = deviceConfig.getAudioConfig();
            if(audioConfig != null) {
                AudioConfigCapability.SoundMode soundMode = audioConfig.getSoundMode();
                switch (soundMode) {
                    case SOUND_MODE_MUSIC:
                        stringId = AppResources.StringIds.cinema_sound_mode_music;
                        break;
                    case SOUND_MODE_MOVIE:
                        stringId = AppResources.StringIds.cinema_sound_mode_movie;
                        break;
                }
            }
        }
        return stringId;
    }
}
