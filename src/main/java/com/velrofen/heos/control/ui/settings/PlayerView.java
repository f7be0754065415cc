/*
 * Builds the settings list for one player from its device configuration and keeps it current.
 * rebuildItems reads the config for the player id held by the data set and puts one item per
 * supported setting into a sparse array keyed by ItemType ordinal. refresh then hands that array
 * to the listener and re-adds the items as list rows. Each item's action pushes the page or starts
 * the flow for its setting. A ConfigWatcher, a network listener and, for subscription-capable
 * devices, a subscription listener all call scheduleRefresh, which rebuilds after a delay if the
 * view is still active. onAttach registers the watcher that initViews creates, and onDetach
 * unregisters it.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.LEDConfigCapability;
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrelor.aios.aci.WirelessProfile;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.cinema.CinemaIrSettings;
import com.velrofen.heos.control.ui.settings.cinema.RemoteControlSettingsPage;
import com.velrofen.heos.control.ui.settings.cinema.TVInputSettingsPage;
import com.velrofen.heos.control.ui.settings.classe.output.OutputConfigurationPage;
import com.velrofen.heos.control.ui.settings.drive.HighPassFilterSettingsPage;
import com.velrofen.heos.control.ui.settings.drive.LowPassFilterSettingsPage;
import com.velrofen.heos.control.ui.settings.drive.SubwooferSettingsPage;
import com.velrofen.heos.control.ui.settings.drive.WiredSubwooferSettingsPage;
import com.velrofen.heos.control.ui.settings.googlecast.GoogleCastDeviceSettingsModel;
import com.velrofen.heos.control.ui.settings.wizard.cinema.CinemaController;
import com.velrofen.heos.control.ui.settings.wizard.name.NameEditPresenter;
import com.velrofen.heos.control.ui.settings.wizard.network.NetworkSetupStep;
import com.velrofen.heos.control.ui.settings.wizard.speakerplacement.PlacementSettingsController;
import com.velrofen.heos.control.ui.v3.settings.buttoncontrols.ui.ButtonControlsPage;
import com.velrofen.heos.control.ui.v3.settings.casatv.TvConnectionPage;
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.InRoomGroupCrossoversPage;
import com.velrofen.heos.control.ui.v3.settings.roomeq.RoomEqPage;
import com.velrofen.heos.control.ui.v3.settings.speakerlights.SpeakerLightsPage;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.DeviceConfigWrapper;
import unnamed.SubPhasePage;
import unnamed.DeviceDetector;
import unnamed.AudioConfigWrapper;
import unnamed.BaseFragmentPage;
import unnamed.VolumeLimitDetailPage;
import unnamed.LowLatencyConfig;
import unnamed.ExternalDeviceConfig;
import unnamed.SpeakerSetupPage;
import unnamed.TranscodeQuality;
import unnamed.GroupRegistry;
import unnamed.DetectorRegistry;
import unnamed.AiosDeviceHandle;
import unnamed.DeviceResultCallback;
import unnamed.AnalyticsScreen;
import unnamed.OrientationSettingItem;
import unnamed.ActionButton;
import unnamed.LedConfig;
import unnamed.PlayerSettingsPage;
import unnamed.ServiceLocator;
import unnamed.LfeAutoTurnOnUseCase;
import unnamed.ExtenderModeItem;
import unnamed.SensitivityLevel;
import unnamed.PlayerManager;
import unnamed.GoogleCastAcceptPresenter;
import unnamed.ServiceProvider2;
import unnamed.DevicePlayer;
import unnamed.LFESensitivityPage;
import unnamed.DiracFilterPage;
import unnamed.BasePage;
import unnamed.QuickSelectStore;
import unnamed.LowPassMode;
import unnamed.LineOutLevelPage;
import unnamed.Logger4;
import unnamed.LevelsPage;
import unnamed.NetworkMonitor;
import unnamed.RoomEqConfig;
import unnamed.Tracker;
import unnamed.SubscriptionConfig;
import unnamed.UiThread;
import unnamed.ItemType;
import unnamed.Page;
import unnamed.CrossoversUseCaseImpl;
import unnamed.ConfigEventType;
import unnamed.ExternalDeviceControl;
import unnamed.SubtitledItem;
import unnamed.TvConfigWrapper;
import unnamed.QualityPage;
import unnamed.GeneralConfig;
import unnamed.StringResources;
import unnamed.SubscriptionHelper;
import unnamed.SensitivityRepository;
import unnamed.BindableItem;
import unnamed.DialogModel;
import unnamed.NoFilterItem;
import unnamed.ToggleRow;
import unnamed.EventBus;
import unnamed.DeviceConfigProvider;

/**
 * Settings list for a single player. One item is built for each setting the device supports;
 * the items are kept in a sparse array keyed by the ordinal of their {@link ItemType}.
 */
public class PlayerView extends BaseDataListView implements NetworkMonitor.NetworkListener {

    /**
     * Listener for view updates
     */
    public interface ItemsListener {
        /**
         * Receives the live items array rather than a copy, once per refresh. Its keys are
         * ItemType ordinals.
         */
        void onItemsChanged(SparseArray<BindableItem> items);
    }

    /**
     * There is only one listener. While it is null, refresh notifies nobody.
     */
    private ItemsListener listener = null;
    /**
     * Created in initViews, registered with DetectorRegistry in onAttach, unregistered in onDetach
     * and set to null by onCancel.
     */
    private ConfigWatcher watcher;
    /**
     * Created lazily in onAttach and reused, so a later attach re-adds the same instance. onDetach
     * removes it only when this field is set.
     */
    private SubscriptionConfig.Listener subscriptionListener;
    private ToggleRow pendingToggle;
    /**
     * Cleared and refilled by rebuildItems. SparseArray keeps its keys sorted, so rows come out in
     * ItemType ordinal order, whatever order the blocks below append them in.
     */
    private SparseArray<BindableItem> items = new SparseArray<>();
    /**
     * Assigned only when the device reports the output configuration capability. A build without
     * that capability does not reset it.
     */
    private SubtitledItem outputConfigItem;

    /**
     * Detect an incoming event causing config change
     */
    private class ConfigWatcher extends DeviceDetector {

        @Override
        public int getCount() {
            // The value is the bitwise OR of the masks of exactly the three event types that bind
            // distinguishes.
            return ConfigEventType.CONFIG_IN.getMask() | ConfigEventType.GROUP_STATUS.getMask() | ConfigEventType.CONFIG_UPDATED.getMask();
        }

        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public void bind(int id, ConfigEventType event) {
            if (event == ConfigEventType.CONFIG_IN) {
                // For CONFIG_IN the id is the arriving device. Retargeting the data set here does
                // not itself schedule a refresh.
                DeviceConfigWrapper cfg = DeviceConfigProvider.getDevice(id);
                if ((cfg != null) && cfg.getParentId() == getDataSet().getPlayerId()) {
                    getDataSet().setPlayerId(id);
                }
            } else if (id == getDataSet().getPlayerId()) {
                // Any other event is acted on only when it is for the current player id. Events
                // for other ids are ignored.
                scheduleRefresh();
            }
        }

        @Override
        public String getName() {
            return "PlayerView";
        }

        @Override
        public boolean isExpandable() {
            return false;
        }

        @Override
        public boolean isActive() {
            /* Only while the view itself is active */
            return super.isActive() && PlayerView.this.isActive();
        }
    }

    /**
     * Construct a new view
     *
     * @param context Host context
     */
    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attribute) {
        super(context, attribute);
    }

    @Override
    public void onNetworkEvent(NetworkMonitor.NetworkEvent event) {
        // Only UI_RESUME triggers a rebuild. Every other network event is ignored.
        if (event == NetworkMonitor.NetworkEvent.UI_RESUME) {
            scheduleRefresh();
        }
    }

    /**
     * Schedule a delayed refresh, done only if the view is still active
     */
    public void scheduleRefresh() {
        // The indicator with id 16 is shown at once, and it is dismissed with that id only when
        // the delayed refresh finds the view active. Each call posts its own delayed refresh, so
        // calls that arrive close together lead to several rebuilds.
        Tracker.show(new Tracker(16));
        UiThread.postDelayed(() -> refreshIfConnected(), 1000L);
    }

    /**
     * Runs one second after scheduleRefresh. It clears the list rows before rebuildItems
     * repopulates the sparse array and ends in refresh.
     */
    private void refreshIfConnected() {
        /*
         * Refresh is allowed only when the view is active
         */
        if (isActive()) {
            clearItems();
            rebuildItems();
            Tracker.dismiss(16);
        }
    }

    /**
     * Set the listener for view updates, called when items are refreshed
     */
    public void setListener(ItemsListener itemsListener) {
        // Replaces any earlier listener. Pass null to stop the notifications.
        listener = itemsListener;
    }

    /**
     * Notify listeners when list is refreshed
     */
    private void notifyListener() {
        if (listener != null) {
            listener.onItemsChanged(items);
        }
    }

    @Override
    public PlayerSettingsPage getDataSet() {
        // The cast assumes the bound data set is a PlayerSettingsPage. Every player id and parent
        // id lookup in this class goes through it.
        return (PlayerSettingsPage) super.getDataSet();
    }

    @Override
    public void refresh() {
        // The listener is told before the rows are rebuilt, and it gets the same array these rows
        // are built from.
        notifyListener();
        // The list shows the data set's rows: the items, in their keys' order.
        clearItems();
        // valueAt walks the keys in ascending order, so the rows follow ItemType ordinal order.
        for (int i = 0; i < items.size(); i++) {
            addItem(items.valueAt(i));
        }
        super.refresh();
    }

    /**
     * Release resources when the view is detached
     */
    @Override
    public void onDetach() {
        // Undoes the registrations made in onAttach.
        NetworkMonitor.removeListener(this);
        DetectorRegistry.unregister(watcher);
        if (subscriptionListener != null) {
            SubscriptionConfig.removeListener(subscriptionListener);
        }
        clearItems();
        super.onDetach();
    }

    /**
     * Cancel any pending actions on cancel
     */
    @Override
    public void onCancel() {
        // Only drops references. Unregistering from DetectorRegistry and SubscriptionConfig is
        // done in onDetach, not here.
        watcher = null;
        if (pendingToggle != null) {
            pendingToggle.release();
        }
        pendingToggle = null;
        subscriptionListener = null;
        super.onCancel();
    }

    /**
     * Build the items and start listening for configuration updates
     */
    @Override
    public void onAttach(Page previousDataSet) {
        super.onAttach(previousDataSet);
        // The list is built synchronously here, before the watcher and the network listener start
        // delivering events.
        rebuildItems();
        DetectorRegistry.register(watcher);
        NetworkMonitor.addListener(this);
        DeviceConfigWrapper cfg = DeviceConfigProvider.getDevice(getDataSet().getPlayerId());
        // A listener is added only for devices that have the subscription capability and an
        // available subscription config. Otherwise nothing is registered.
        if ((cfg != null) && cfg.hasCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_SUBSCRIPTION)) {
            SubscriptionConfig subscriptionConfig = cfg.getSubscriptionConfig();
            if (subscriptionConfig != null && subscriptionConfig.isAvailable()) {
                if (subscriptionListener == null) {
                    subscriptionListener = new SubscriptionConfig.Listener() {
                        @Override
                        public int getZoneId() {
                            // Reads the player id at call time, so it follows the data set if the
                            // watcher moves it to a new id.
                            return PlayerView.this.getDataSet().getPlayerId();
                        }

                        @Override
                        public void onStateChanged(int result, boolean isActive) {

                        }

                        @Override
                        public void onDetailChanged(int result, boolean isTryAndBuy, boolean isSubscribed, int daysLeft) {

                        }

                        @Override
                        public void onRefreshed(int result, boolean isActive, long when) {
                            // Only refresh notifications matter. State and detail changes are
                            // ignored, and a refresh leads to the usual one-second delayed
                            // rebuild.
                            PlayerView.this.scheduleRefresh();
                        }
                    };
                }
                SubscriptionConfig.addListener(subscriptionListener);
            }
        }
        // Sets the host navigation to the device settings screen value on every attach.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsDeviceSettings);
    }

    /**
     * Called when the view is bound.
     *
     * @param groupId Bound id
     */
    @Override
    public void initViews(int groupId) {
        super.initViews(groupId);
        // A fresh watcher is made on every bind, before onAttach registers it.
        watcher = new ConfigWatcher();
    }

    /**
     * Rebuilds the sparse array from the current device config and ends with refresh. If there is
     * no config for the player id, it returns before clearing: the previous items stay, and
     * refresh and the listener are not called. Extender devices get only the name, extender mode,
     * reboot, advanced and subscription rows. Other devices get every row whose capability checks
     * below pass.
     */
    public void rebuildItems() {
        final int playerId = getDataSet().getPlayerId();

        final DeviceConfigWrapper cfg = DeviceConfigProvider.getDevice(playerId);
        if (cfg == null) {
            return;
        }

        items.clear();

        final ConfigDevice.DeviceModel model = cfg.getDeviceModel();
        final boolean isExtender = cfg.isExtender();

        GeneralConfig gc = cfg.getGeneralConfig();

        // True for the bar, base and home cinema families. It caps the device name at 30
        // characters and turns on the name length check.
        final boolean isBPlayer = cfg.isSoundbar() || cfg.isHeosHomeCinema() || cfg.isSoundBase()
                || cfg.isCompactBar() || cfg.isCompactBase();

        if (cfg.hasCapability(ConfigDevice.Capabilities.CAP_SET_NAME)) {
            final BindableItem node = new SubtitledItem(StringResources.get(AppResources.StringIds.device_name),
                    getDataSet().getPlayerName(), ItemType.NAME);
            node.setEndIconVisible(true);
            node.setAction(new java.lang.Runnable() {
                @Override
                public void run() {
                    // Each tap configures the shared NameEditPresenter with a fresh wizard item
                    // for this player id. B players get a maximum of 30 and LENGTH_CHECK; other
                    // players get the default maximum and a null check.
                    NameEditPresenter nameEdit = (NameEditPresenter) ServiceLocator.get(NameEditPresenter.class);
                    nameEdit.setItem(new NameEditPresenter.NameWizardItem(playerId) {
                        @Override
                        public int getMaxLength() {
                            if (isBPlayer) {
                                return 30;
                            }
                            return super.getMaxLength();
                        }

                        @Override
                        public String getHint() {
                            return StringResources.get(AppResources.StringIds.device_name_hint);
                        }

                        @Override
                        public boolean showKeyboard() {
                            return true;
                        }

                        @Override
                        public boolean showBack() {
                            return false;
                        }

                        @Override
                        public boolean showSkip() {
                            return false;
                        }
                    }.withLengthCheck(isBPlayer ? NameEditPresenter.LENGTH_CHECK : null));
                }
            });
            items.append(ItemType.NAME.ordinal(), node);
        }

        // Extender mode devices get only the extender mode item
        if (!isExtender) {
            // Only tested for null later, to decide whether the filter rows are disabled in direct
            // sound mode.
            DevicePlayer vlpPlayer = PlayerManager.getPlayerById(getDataSet().getPlayerId());

            if (cfg.hasCapability(ConfigDevice.Capabilities.CAP_WIRELESS_PROF)) {
                SubtitledItem node;

                // When network settings are supported and the device network page is in use, the
                // row opens NetworkSettingPage with an empty subtitle. Otherwise its subtitle is
                // wired, the SSID or not connected, and a tap starts the network setup step for
                // this player.
                if (gc != null && gc.supportsNetworkSettings() && gc.usesDeviceNetworkPage()) {
                    node = (SubtitledItem) new SubtitledItem(StringResources.get(AppResources.StringIds.network), "", ItemType.NETWORK).setEndIconVisible(true);
                    node.setAction(() -> ViewHandlerProvider.pushView(new NetworkSettingPage(playerId)));
                } else {
                    node = (SubtitledItem) new SubtitledItem(StringResources.get(AppResources.StringIds.network), getNetworkStatusText(cfg), ItemType.NETWORK).setEndIconVisible(true);
                    node.setAction(() -> ((NetworkSetupStep) ServiceLocator.get(NetworkSetupStep.class)).initialize(playerId));
                }
                items.append(ItemType.NETWORK.ordinal(), node);
            }

            final boolean hasAudioControl = cfg.hasCapability(ConfigDevice.Capabilities.CAP_AUDIO_CONTROL);
            // Null when the device lacks audio control or has no audio config. The audio rows
            // below test it before use.
            final AudioConfigWrapper ac = hasAudioControl ? cfg.getAudioConfig() : null;
            // The results of several capability queries below are not used
            if (ac != null) {
                ac.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_TREBLE_BASS);
            }
            final boolean hasSubwooferLevel = ac != null && ac.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL);
            if (ac != null) {
                ac.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_BALANCE);
            }
            if (ac != null) {
                ac.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SOURCE_DIRECT);
            }
            if (ac != null) {
                ac.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_BASS_BOOST);
            }
            if (ac != null) {
                ac.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_TONE_CONTROL);
            }
            final boolean hasOutputConfig = ac != null && ac.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_OUTPUT_CONFIG);
            if (ac != null) {
                ac.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_DIGITAL_FILTER);
            }
            // The action keeps the ac from this build. showDiracSettings picks a page from its
            // Dirac history at tap time.
            if (ac != null && ac.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_DIRAC)) {
                SubtitledItem node = (SubtitledItem) new SubtitledItem(StringResources.get(AppResources.StringIds.dirac), "", ItemType.DIRAC).setEndIconVisible(true);
                node.setAction(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        showDiracSettings(ac);
                    }
                });
                items.append(ItemType.DIRAC.ordinal(), node);
            }

            if (hasOutputConfig) {
                // The subtitle is the name of the current output config. A tap opens
                // OutputConfigurationPage for the player.
                outputConfigItem = (SubtitledItem) new SubtitledItem(
                        StringResources.get(AppResources.StringIds.output_config), ac.getOutputConfigName(ac.getOutputConfig()),
                        ItemType.OUTPUT_CONFIG).setEndIconVisible(true);
                outputConfigItem.setAction(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        showOutputConfig();
                    }
                });
                items.append(ItemType.OUTPUT_CONFIG.ordinal(), outputConfigItem);
            }

            // Shown only on the two sub models, and only with the subwoofer level capability.
            if (hasSubwooferLevel && (model == ConfigDevice.DeviceModel.DEVICE_HEOS_SUB || model == ConfigDevice.DeviceModel.DEVICE_BW_BASS)) {
                // The level is shown relative to the middle of its range, using integer halving.
                // Level 15 with max 24 gives 15 - 12 and shows "+3". Level 12 shows "0" with no
                // sign. Level 9 shows "-3", because %d prints the minus sign itself.
                final int val = ac.getSubwooferLevel() - ac.getMaxSubwooferLevel() / 2;
                final String levelString = String.format(Locale.getDefault(), "%s%d", val > 0 ? "+" : "", val);
                final BindableItem levelItem = new SubtitledItem(StringResources.get(AppResources.StringIds.subwoofer_level), levelString, ItemType.LEVEL);
                levelItem.setEndIconVisible(true);
                levelItem.setAction(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        // BW_BASS opens the levels page. HEOS_SUB opens sound options in surround
                        // mode, with the parent id copied over.
                        if (model == ConfigDevice.DeviceModel.DEVICE_BW_BASS) {
                            ViewHandlerProvider.pushView(LevelsPage.create(playerId));
                            return;
                        }
                        SoundOptionsPage page = new SoundOptionsPage(getDataSet().getPlayerId());
                        page.setParentId(getDataSet().getParentId());
                        page.setSurroundMode(true);
                        ViewHandlerProvider.pushView(page);
                    }
                });
                items.append(ItemType.LEVEL.ordinal(), levelItem);
            }

            if (cfg.hasCapability(ConfigDevice.Capabilities.CAP_DEVICE_ORIENTATION)) {
                final String orientationString = OrientationSettingItem.getOrientationTitle(cfg.getOrientation());
                SubtitledItem node = (SubtitledItem) new SubtitledItem(StringResources.get(AppResources.StringIds.orientation), orientationString,
                        ItemType.ORIENTATION).setEndIconVisible(true);
                node.setAction(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        BaseFragmentPage page = new OrientationSettingItem(playerId);
                        page.setParentId(getDataSet().getParentId());
                        ViewHandlerProvider.pushView(page);
                    }
                });
                items.append(ItemType.ORIENTATION.ordinal(), node);
            }

            // Hidden on the two sub models. The subtitle reads high only for
            // TranscodeQuality.HIGH; every other value reads as normal.
            if (cfg.hasCapability(ConfigDevice.Capabilities.CAP_TRANSCODE) && !(model == ConfigDevice.DeviceModel.DEVICE_HEOS_SUB || model == ConfigDevice.DeviceModel.DEVICE_BW_BASS)) {
                final TranscodeQuality quality = QualityPage.getQuality(playerId);
                final String qualityName = getResources().getString(quality == TranscodeQuality.HIGH ? AppResources.StringIds.quality_high : AppResources.StringIds.quality_normal);
                SubtitledItem node = (SubtitledItem) new SubtitledItem(StringResources.get(AppResources.StringIds.quality), qualityName,
                        ItemType.QUALITY).setEndIconVisible(true);
                node.setAction(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        ViewHandlerProvider.pushView(new QualityPage(playerId));
                    }
                });
                items.append(ItemType.QUALITY.ordinal(), node);
            }

            final boolean isPaired = cfg.isPaired();
            // An amplifier counts as available only for a paired device whose stereo role is 2 or
            // 4.
            final boolean isAmplifierAvailable = isPaired && (cfg.getStereoRole() == 2 || cfg.getStereoRole() == 4);

            if (hasAudioControl && ac != null && isPaired) {
                // False only in preamp mode with an amplifier available. For the two preamp models
                // this makes hide zone and preamp out exclusive, because preamp out needs exactly
                // that case, so no device gets both rows. The power link model can show hide zone
                // whatever its preamp state.
                final boolean useMaxVolume = !ac.isPreampMode() || !isAmplifierAvailable;
                final boolean isPreampModel = model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_M4 || model == ConfigDevice.DeviceModel.DEVICE_HEOS_DRIVE;
                final boolean isPreampSupported = isPreampModel && useMaxVolume;
                final boolean isPowerLinkModel = model == ConfigDevice.DeviceModel.DEVICE_HEOS_SUPER_LINK;

                // Needs the disable-device capability plus either a preamp model outside
                // preamp-with-amplifier mode or the power link model.
                if (cfg.hasCapability(ConfigDevice.Capabilities.CAP_DISABLE_DEVICE) && (isPreampSupported || isPowerLinkModel)) {
                    boolean checked = cfg.isPlayerDisabled();
                    final ToggleRow toggle = new ToggleRow(StringResources.get(AppResources.StringIds.hide_zone), checked, ItemType.HIDE_ZONE);
                    final int finalRes = cfg.getParentId();
                    toggle.setResultCallback(new DeviceResultCallback(finalRes) {
                        @Override
                        public void onResult(int res) {
                            // Reads the toggle when the result arrives and takes the inverse as
                            // the state to log and apply. On failure it posts an error and leaves
                            // the toggle as it is. On success it stores a new update time, sets
                            // the toggle and re-adds the rows without rebuilding them.
                            boolean originalState = !toggle.isChecked();

                            Logger4.log("Config", String.format(Locale.US, "%s.disablePlayer(%s)=%d", cfg, originalState, res));
                            if (!EventBus.isSuccess(res)) {
                                EventBus.post(EventBus.createError(res));
                                return;
                            }
                            PlayerView.this.getDataSet().setLastUpdateTime(SystemClock.elapsedRealtime());
                            toggle.setChecked(originalState);
                            PlayerView.this.refresh();
                        }
                    });
                    items.append(ItemType.HIDE_ZONE.ordinal(), toggle);
                }
            }

            if (hasAudioControl && ac != null && isPaired) {
                final boolean isPreampModel = model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_M4 || model == ConfigDevice.DeviceModel.DEVICE_HEOS_DRIVE;

                if (isPreampModel && isAmplifierAvailable && ac.isPreampMode()) {
                    // Inside this branch isPreampModel is true, so checked is just "the player is
                    // not disabled".
                    final boolean checked = isPreampModel == !cfg.isPlayerDisabled();
                    final ToggleRow toggle = new ToggleRow(StringResources.get(AppResources.StringIds.preamp_out),
                            checked, ItemType.PREAMP_OUT);
                    final int finalRes = cfg.getParentId();
                    toggle.setResultCallback(new DeviceResultCallback(finalRes) {
                        @Override
                        public void onResult(int res) {
                            // Follows the hide zone callback: the inverse of the current checked
                            // state is logged and, on success, applied along with a new update
                            // time and a row refresh.
                            boolean isPreampOutOnly = !toggle.isChecked();

                            Logger4.log("Config", String.format(Locale.US, "%s.disablePlayer(%s)=%d", cfg, isPreampOutOnly, res));
                            if (!EventBus.isSuccess(res)) {
                                EventBus.post(EventBus.createError(res));
                                return;
                            }
                            PlayerView.this.getDataSet().setLastUpdateTime(SystemClock.elapsedRealtime());
                            toggle.setChecked(isPreampOutOnly);
                            PlayerView.this.refresh();
                        }
                    });
                    items.append(ItemType.PREAMP_OUT.ordinal(), toggle);
                }
            }

            if (cfg.hasCapability(ConfigDevice.Capabilities.CAP_VOLUME_LIMIT)) {
                int volume = cfg.getVolumeLimit();
                // A limit of 100 shows the off string. Any other value shows as a percentage, for
                // example 75 shows "75%".
                final String limitLevel = String.format(Locale.US, "%s", volume == 100 ? StringResources.get(AppResources.StringIds.off) : String.format(Locale.US, "%d%%", volume));
                final BindableItem node = new SubtitledItem(StringResources.get(AppResources.StringIds.volume_limit), limitLevel, ItemType.VOLUME_LIMIT);
                final boolean hasSlider = cfg.isVolumeSliderEnabled();
                node.setEndIconVisible(true);
                node.setAction(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        // Devices with a volume slider get a detail page whose parent id is read
                        // at tap time. Other devices get VolumeLimitSettings.
                        if (hasSlider) {
                            final int parentId = getDataSet().getParentId();
                            ViewHandlerProvider.pushView(new VolumeLimitDetailPage(playerId) {
                                @Override
                                public int getParentId() {
                                    return parentId;
                                }
                            });
                            return;
                        }
                        BaseFragmentPage page = new VolumeLimitSettings(playerId);
                        page.setParentId(getDataSet().getParentId());
                        ViewHandlerProvider.pushView(page);
                    }
                });

                // Unpaired devices always get the row. Paired devices get it only when they have
                // an audio config and are not in preamp mode with an amplifier available. Example:
                // paired, amplifier available and preamp mode on gives no row; paired with no
                // audio config also gives no row.
                if (isPaired) {
                    if (ac != null) {
                        if (isAmplifierAvailable) {
                            if (!ac.isPreampMode()) {
                                items.append(ItemType.VOLUME_LIMIT.ordinal(), node);
                            }
                        } else {
                            items.append(ItemType.VOLUME_LIMIT.ordinal(), node);
                        }
                    }
                } else {
                    items.append(ItemType.VOLUME_LIMIT.ordinal(), node);
                }
            }

            if (cfg.hasCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_ROOM_EQ)) {
                // Room EQ is not offered to group members or leaders
                final AiosDeviceHandle dc = GroupRegistry.getPlayerById(playerId);
                // A missing handle counts as GS_NONE, so the row still shows. The group status is
                // queried again on each build.
                final AiosDevice.GroupStatus gst = (dc != null) ? dc.updateGroupStatus(false) : AiosDevice.GroupStatus.GS_NONE;
                if (gst != AiosDevice.GroupStatus.GS_MEMBER && gst != AiosDevice.GroupStatus.GS_LEADER) {
                    String rics = null;
                    RoomEqConfig requc = cfg.getRoomEqConfig();
                    // The subtitle stays null when there is no room EQ config or it reports
                    // unsupported. Otherwise it shows on or off.
                    if (requc != null && !requc.isUnsupported()) {
                        rics = StringResources.get(requc.isEnabled() ? AppResources.StringIds.room_eq_on : AppResources.StringIds.room_eq_off);
                    }
                    final BindableItem node = new SubtitledItem(StringResources.get(AppResources.StringIds.room_eq), rics, ItemType.ROOM_EQ);
                    node.setEndIconVisible(true);
                    node.setAction(new java.lang.Runnable() {
                        @Override
                        public void run() {
                            showRoomEqSettings(playerId);
                        }
                    });
                    items.append(ItemType.ROOM_EQ.ordinal(), node);
                }
            }

            if (cfg.hasCapability(ConfigDevice.Capabilities.CAP_LINE_OUT_LEVEL)) {
                String level = LineOutLevelPage.getLevelName(cfg);
                String hdr = StringResources.get(AppResources.StringIds.line_out_level);
                // Preamp out takes priority over amp output level, which takes priority over the
                // default line out level header.
                if (cfg.hasPreampOut()) {
                    hdr = StringResources.get(AppResources.StringIds.preamp_out);
                } else if (cfg.isAmpModel()) {
                    hdr = StringResources.get(AppResources.StringIds.amp_output_level);
                }

                final BindableItem node = new SubtitledItem(hdr, level, ItemType.LOL);
                node.setEndIconVisible(true);
                node.setAction(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        BaseFragmentPage page = new LineOutLevelPage(playerId);
                        page.setParentId(getDataSet().getParentId());
                        ViewHandlerProvider.pushView(page);
                    }
                });
                items.append(ItemType.LOL.ordinal(), node);
            }

            if (cfg.hasCapability(ConfigDevice.Capabilities.CAP_EXTERNAL_DEVICE_SUPPORT)) {
                ExternalDeviceConfig edc = getExternalDevice();
                // At least one of the five control options is needed. The subtitle names the
                // control type only when neither mobile connect nor external control is enabled;
                // otherwise it stays null.
                if (edc != null &&
                        (edc.hasNetworkControl() || edc.hasSerialControl() || edc.hasIrControl() || edc.isMobileConnectEnabled() || edc.isExternalControlEnabled())) {
                    String current = null;
                    if (!edc.isMobileConnectEnabled() && !edc.isExternalControlEnabled()) {
                        current = ExternalDeviceControl.describeControlOption(edc.getControlType());
                    }
                    final BindableItem node = new SubtitledItem(StringResources.get(AppResources.StringIds.control), current, ItemType.CONTROL);
                    node.setEndIconVisible(true);
                    node.setAction(new java.lang.Runnable() {
                        @Override
                        public void run() {
                            BaseFragmentPage page = new ExternalDeviceControl(playerId);
                            page.setParentId(getDataSet().getParentId());
                            ViewHandlerProvider.pushView(page);
                        }
                    });
                    items.append(ItemType.CONTROL.ordinal(), node);
                }
            }

            if (hasAudioControl && ac != null && ac.hasOutputMode()) {
                final String modeName = OutputModeSettings.getModeLabel(ac.getOutputMode());
                final SubtitledItem outItem = (SubtitledItem) new SubtitledItem(StringResources.get(AppResources.StringIds.output_mode), modeName, ItemType.OUTPUT_MODE).setEndIconVisible(true);
                outItem.setAction(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        BaseFragmentPage page = new OutputModeSettings(playerId);
                        page.setParentId(getDataSet().getParentId());
                        ViewHandlerProvider.pushView(page);
                    }
                });
                items.append(ItemType.OUTPUT_MODE.ordinal(), outItem);
            }

            if (cfg.hasCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_LED_CONFIG)) {
                LedConfig ledConf = cfg.getLedConfig();
                // ledConf is null-checked, like the sensor block below.
                if (ledConf != null && ledConf.isLedSupported(LEDConfigCapability.LED.LED_STATUS)) {
                    // The header is plural when there is more than one LED, and the subtitle
                    // formats the status LED brightness. Single-LED devices replace both with the
                    // LED indicator header and an empty subtitle. The final header becomes the
                    // pushed page's title.
                    String hdr = StringResources.get(ledConf.getNumLeds2() > 1 ? AppResources.StringIds.status_lights : AppResources.StringIds.status_light);
                    String sub = String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.brightness_format), ledConf.getStatusLedBrightness());
                    if (cfg.hasSingleLed()) {
                        hdr = StringResources.get(AppResources.StringIds.led_indicator);
                        sub = "";
                    }
                    final BindableItem node = new SubtitledItem(hdr, sub, ItemType.STATUS_LIGHT);
                    node.setEndIconVisible(true);
                    final String title = hdr;
                    node.setAction(new java.lang.Runnable() {
                        @Override
                        public void run() {
                            BasePage page = new SpeakerLightsPage(playerId) {
                                @Override
                                public String getTitle() {
                                    return title;
                                }
                            };
                            page.setParentId(getDataSet().getParentId());
                            ViewHandlerProvider.pushView(page);
                        }
                    });
                    items.append(ItemType.STATUS_LIGHT.ordinal(), node);
                }
            }

            if (cfg.hasCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_LED_CONFIG)) {
                LedConfig ledConfig = cfg.getLedConfig();
                if (ledConfig != null) {
                    if (ledConfig.isAmbientLightSensorSupported()) {
                        final String mlslHeader = getResources().getString(AppResources.StringIds.ambient_light_sensor);
                        // The ambient sensor subtitle reflects its enable flag. The proximity row
                        // below instead asks ProximitySensorPage whether the player is proximity
                        // capable.
                        final String mlslEnability = getResources().getString(ledConfig.getAmbientLightSensorEnable() ? AppResources.StringIds.on : AppResources.StringIds.off);
                        final BindableItem node = new SubtitledItem(mlslHeader, mlslEnability, ItemType.AMBIENT_LIGHT_SENSOR);
                        node.setEndIconVisible(true);
                        node.setAction(new java.lang.Runnable() {
                            @Override
                            public void run() {
                                ViewHandlerProvider.pushView(new AmbientLightSensorPage(playerId));
                            }
                        });
                        items.append(ItemType.AMBIENT_LIGHT_SENSOR.ordinal(), node);
                    }
                    if (ledConfig.isProximitySensorSupported2()) {
                        final String psHeader = getResources().getString(AppResources.StringIds.proximity_sensor);
                        final String psEnability = getResources().getString(ProximitySensorPage.isProximityCapable(playerId) ? AppResources.StringIds.on : AppResources.StringIds.off);
                        final BindableItem node = new SubtitledItem(psHeader, psEnability, ItemType.PROXIMITY_SENSOR);
                        node.setEndIconVisible(true);
                        node.setAction(new java.lang.Runnable() {
                            @Override
                            public void run() {
                                ViewHandlerProvider.pushView(new ProximitySensorPage(playerId));
                            }
                        });
                        items.append(ItemType.PROXIMITY_SENSOR.ordinal(), node);
                    }
                }
            }

            // Calls getLedConfig again and checks it for null, like the status light block.
            if (cfg.hasCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_LED_CONFIG) &&
                    cfg.getLedConfig() != null &&
                    cfg.getLedConfig().isLedSupported(LEDConfigCapability.LED.LED_TOUCH)) {
                String header = StringResources.get(AppResources.StringIds.touch_controls);
                // A touch panel gives the controls format filled with buttons. Otherwise an amp
                // model gives amp controls, and anything else keeps touch controls.
                if (cfg.hasTouchPanel()) {
                    header = StringResources.format(AppResources.StringIds.controls_format,
                            StringResources.get(AppResources.StringIds.buttons));
                } else if (cfg.isAmpModel()) {
                    header = StringResources.get(AppResources.StringIds.amp_controls);
                }

                final BindableItem node = new SubtitledItem(header, "", ItemType.TOUCH_CONTROLS);
                node.setEndIconVisible(true);
                node.setAction(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        // hasButtonControls is checked on the captured config at tap time, not at
                        // build time.
                        if (cfg.hasButtonControls()) {
                            BasePage page = new ButtonControlsPage(playerId);
                            page.setParentId(getDataSet().getParentId());
                            ViewHandlerProvider.pushView(page);
                            return;
                        }
                        BaseFragmentPage page = new TouchControlsPage(playerId);
                        page.setParentId(getDataSet().getParentId());
                        ViewHandlerProvider.pushView(page);
                    }
                });
                items.append(ItemType.TOUCH_CONTROLS.ordinal(), node);
            }

            if (gc != null && gc.supportsNetworkStandby()) {
                String header = StringResources.get(AppResources.StringIds.network_standby);
                // Shown as enabled unless power saving is reported as disabled for the player.
                boolean isEnabled = !PowerSavingPage.isPowerSavingDisabled(playerId);
                String enability = getResources().getString(isEnabled ? AppResources.StringIds.enabled : AppResources.StringIds.disabled);
                SubtitledItem node = (SubtitledItem) new SubtitledItem(header, enability, ItemType.NETWORK_STANDBY).setEndIconVisible(true);
                node.setAction(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        ViewHandlerProvider.pushView(new PowerSavingPage(playerId));
                    }
                });
                items.append(ItemType.NETWORK_STANDBY.ordinal(), node);
            }

            // Needs all three: the Google Cast service, a cast config on the device, and the
            // accepted state.
            if ((ServiceProvider2.getGoogleCast() != null) &&
                    (cfg.getCastConfig() != null) &&
                    GoogleCastAcceptPresenter.hasState(GoogleCastAcceptPresenter.State.ACCEPTED)) {
                final String name = StringResources.get(AppResources.StringIds.google_cast);
                SubtitledItem node = (SubtitledItem) new SubtitledItem(name, "", ItemType.GOOGLE_CAST).setEndIconVisible(true);
                node.setAction(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        BaseFragmentPage page = new GoogleCastDeviceSettingsModel(playerId);
                        page.setParentId(getDataSet().getParentId());
                        ViewHandlerProvider.pushView(page);
                    }
                });
                items.append(ItemType.GOOGLE_CAST.ordinal(), node);
            }

            final boolean hasSurroundSpeakerControl = cfg.hasCapability(ConfigDevice.Capabilities.CAP_SURROUND_SPEAKER_CONTROL);

            if (cfg.hasTvConnection()) {
                final String tv = StringResources.get(AppResources.StringIds.tv_connection);
                // The subtitle is null. A tap goes through showTvConnectionSettings, which checks
                // HDMI ARC support.
                final BindableItem tvConnectionItem = new SubtitledItem(tv, null, ItemType.TV_CONNECTION).setEndIconVisible(true);
                tvConnectionItem.setAction(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        showTvConnectionSettings(cfg, playerId);
                    }
                });
                items.append(ItemType.TV_CONNECTION.ordinal(), tvConnectionItem);
            }

            if (cfg.hasCapability(ConfigDevice.Capabilities.CAP_DEVICE_PLACEMENT)) {
                ConfigDevice.Placement placement = cfg.getPlacement();
                // The subtitle is empty when placement is hidden. Below TV on a cinema model is
                // replaced by the below TV string, even when placement is hidden.
                String placeStr = cfg.isPlacementHidden() ? "" : PlacementSettingsController.getPlacementLabel(placement);

                String placeHdr = placeStr;
                if ((placement == ConfigDevice.Placement.PLACEMENT_BELOW_TV) &&
                        (cfg.isCinemaModel() || cfg.isCinemaCompact() || cfg.isCinemaMini() || cfg.isCinemaMax())) {
                    placeHdr = StringResources.get(AppResources.StringIds.below_tv);
                }

                final String hdr = StringResources.get(AppResources.StringIds.placement);
                final BindableItem placementItem = new SubtitledItem(hdr, placeHdr, ItemType.PLACEMENT).setEndIconVisible(true);
                placementItem.setAction(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        PlacementSettingsController sc = (PlacementSettingsController) ServiceLocator.get(PlacementSettingsController.class);
                        // Loads this player into the shared controller before advancing, so the
                        // placement flow starts on this device.
                        sc.loadDevice(playerId);
                        sc.advance();
                    }
                });
                items.append(ItemType.PLACEMENT.ordinal(), placementItem);
            }

            // TV input and remote rows are skipped for these devices. The audio delay row checks
            // TV control on its own, so it can still appear for them.
            boolean isHdmiCecDevice = model == ConfigDevice.DeviceModel.DEVICE_BW_FLEX ||
                    model == ConfigDevice.DeviceModel.DEVICE_BW_PANO ||
                    cfg.hasCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_AVR_NOW_PLAYING);

            if (cfg.hasCapability(ConfigDevice.Capabilities.CAP_TV_CONTROL) && !isHdmiCecDevice) {
                final String tvInput = StringResources.get(AppResources.StringIds.tv_input);

                final BindableItem tvInputNode = new SubtitledItem(tvInput, "", ItemType.TV_INPUT);
                tvInputNode.setEndIconVisible(true);
                tvInputNode.setAction(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        BaseFragmentPage page = new TVInputSettingsPage(playerId);
                        page.setParentId(getDataSet().getParentId());
                        ViewHandlerProvider.pushView(page);
                    }
                });
                items.append(ItemType.TV_INPUT.ordinal(), tvInputNode);

                final TvConfigWrapper tvConfig = cfg.getTvConfig();
                // The remote row needs IR control support and, being nested, also TV control on a
                // non HDMI-CEC device.
                if (tvConfig != null && tvConfig.supportsIrControl()) {
                    final String remoteLabel = StringResources.get(AppResources.StringIds.remote);
                    final BindableItem remoteNode = new SubtitledItem(remoteLabel, "", ItemType.REMOTE);
                    remoteNode.setEndIconVisible(true);
                    remoteNode.setAction(new java.lang.Runnable() {
                        @Override
                        public void run() {
                            // A device with none of IR learning, IR receiver or IR sensor gets the
                            // basic remote page. Any one of the three leads to the cinema IR
                            // settings.
                            if (!cfg.hasIrLearning() && !cfg.hasIrReceiver() && !cfg.hasIrSensor()) {
                                BaseFragmentPage page = new RemoteControlSettingsPage(playerId);
                                page.setParentId(getDataSet().getParentId());
                                ViewHandlerProvider.pushView(page);
                                return;
                            }
                            BaseFragmentPage page = new CinemaIrSettings(playerId);
                            page.setParentId(getDataSet().getParentId());
                            ViewHandlerProvider.pushView(page);
                        }
                    });
                    items.append(ItemType.REMOTE.ordinal(), remoteNode);
                }
            }

            LowLatencyConfig llc = cfg.getLowLatencyConfig();
            // The row appears whenever a low latency config exists. A tap opens
            // MediumLatencySettings.
            if (llc != null) {
                llc.isEnabled();
                llc.isSupported();
                final String header = getResources().getString(AppResources.StringIds.low_latency);
                final SubtitledItem llNode = (SubtitledItem) new SubtitledItem(header, "", ItemType.LOW_LATENCY).setEndIconVisible(true);
                llNode.setAction(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        BaseFragmentPage page = new MediumLatencySettings(playerId);
                        page.setParentId(getDataSet().getParentId());
                        ViewHandlerProvider.pushView(page);
                    }
                });
                items.append(ItemType.LOW_LATENCY.ordinal(), llNode);
            }

            // Both the surround speaker flag and the surround speaker control capability are
            // required.
            if (cfg.hasSurroundSpeakers() && hasSurroundSpeakerControl) {
                final String surround = StringResources.get(AppResources.StringIds.speakers);
                SubtitledItem node = (SubtitledItem) new SubtitledItem(surround, "", ItemType.SPEAKERS).setEndIconVisible(true);
                node.setAction(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        BaseFragmentPage page = new SpeakerSetupPage(playerId);
                        page.setParentId(getDataSet().getParentId());
                        ViewHandlerProvider.pushView(page);
                    }
                });
                items.append(ItemType.SPEAKERS.ordinal(), node);
            }

            if (cfg.hasCapability(ConfigDevice.Capabilities.CAP_TV_CONTROL)) {
                final TvConfigWrapper tvConfigW = cfg.getTvConfig();
                if (tvConfigW != null && tvConfigW.supportsAudioDelay()) {
                    final int ms = tvConfigW.getAudioDelay();
                    final String audioDelay = StringResources.get(AppResources.StringIds.audio_delay);
                    // The delay is read once, at build time, and formatted in milliseconds through
                    // the audio delay format string.
                    final String audioDelaySub = String.format(Locale.US,
                            StringResources.get(AppResources.StringIds.audio_delay_format), ms);
                    final BindableItem audioDelayItem = new SubtitledItem(audioDelay, audioDelaySub, ItemType.AUDIO_DELAY);
                    audioDelayItem.setEndIconVisible(true);
                    audioDelayItem.setAction(new java.lang.Runnable() {
                        @Override
                        public void run() {
                            AudioDelayItem.AudioDelayHost adh = new AudioDelayItem.AudioDelayHost() {
                                public int getPlayerId() {
                                    return playerId;
                                }

                                // The delay the page starts from: the TV config's, as the row shows it.
                                @Override
                                public int getValue() {
                                    return tvConfigW.getAudioDelay();
                                }

                                @Override
                                public void setValue(int value) {
                                    // Writes straight to the TV config and posts an error on
                                    // failure. Success does nothing more here, so the row subtitle
                                    // changes only on the next rebuild.
                                    int result = tvConfigW.setAudioDelay(value);
                                    Logger4.log("AudioDelay", String.format(Locale.US, "%s.setAudioDelay(%d ms)=%d", cfg.toString(), value, result));
                                    if (!EventBus.isSuccess(result)) {
                                        EventBus.post(EventBus.createError(result));
                                    }
                                }
                            };
                            BaseFragmentPage page = new AudioDelayItem(adh);
                            page.setParentId(getDataSet().getParentId());
                            ViewHandlerProvider.pushView(page);
                        }
                    });
                    items.append(ItemType.AUDIO_DELAY.ordinal(), audioDelayItem);
                }
            }

            if (hasAudioControl && ac != null) {
                if (ac.hasHiPassFilter()) {
                    final int hpf = ac.getHiPassFilter();
                    final String hpfHeader = StringResources.get(AppResources.StringIds.high_pass_filter);
                    // The subtitle is the cutoff formatted by HighPassFilterSettingsPage.
                    final String hpfSub = HighPassFilterSettingsPage.formatCutoff(hpf);
                    final BindableItem hpfNode = new SubtitledItem(hpfHeader, hpfSub, ItemType.HIGH_PASS_FILTER);
                    hpfNode.setEndIconVisible(true);
                    hpfNode.setAction(new java.lang.Runnable() {
                        @Override
                        public void run() {
                            BaseFragmentPage page = new HighPassFilterSettingsPage(playerId);
                            page.setParentId(getDataSet().getParentId());
                            ViewHandlerProvider.pushView(page);
                        }
                    });
                    // Not adjustable in direct sound mode
                    if (vlpPlayer != null && (cfg.hasSubwooferOutput() || cfg.hasLfeOutput())
                            && ac.getSoundMode() == AudioConfigCapability.SoundMode.SOUND_MODE_DIRECT) {
                        // The row is still added, but disabled and accented. This needs a player
                        // object, a sub or LFE output, and direct sound mode.
                        hpfNode.setEnabled(false);
                        hpfNode.setUseAccentColor(true);
                    }
                    items.append(ItemType.HIGH_PASS_FILTER.ordinal(), hpfNode);
                }

                if (ac.hasSubwoofer() && ac.hasLowPassFilter()) {
                    final int lpf = ac.getLowPassFilter();
                    final boolean isSubwooferConnected = ac.isSubwooferEnabled();

                    // The title is line subwoofer if any of the three outputs exists. With a sub
                    // or LFE output the subtitle is always a frequency; otherwise it is a
                    // frequency only when the subwoofer is enabled, else off. Example: a line sub
                    // output only, with the subwoofer disabled, gives line subwoofer and off.
                    final boolean isLineOut = cfg.hasSubwooferOutput() || cfg.hasLfeOutput() || cfg.hasLineSubOutput();
                    final String lpfTitle = isLineOut ? StringResources.get(AppResources.StringIds.line_subwoofer) : StringResources.get(AppResources.StringIds.subwoofer);
                    final String lpfCurrentVal = (cfg.hasSubwooferOutput() || cfg.hasLfeOutput()) ? LowPassFilterSettingsPage.formatFrequency(lpf) : (isSubwooferConnected ? LowPassFilterSettingsPage.formatFrequency(lpf) : StringResources.get(AppResources.StringIds.off));
                    final BindableItem lpfNode = new SubtitledItem(lpfTitle, lpfCurrentVal, ItemType.SUB_WOOFER);
                    lpfNode.setEndIconVisible(true);
                    lpfNode.setAction(new java.lang.Runnable() {
                        @Override
                        public void run() {
                            // Sub or LFE outputs open the wired subwoofer page. Otherwise
                            // SubwooferSettingsPage opens.
                            if (!cfg.hasSubwooferOutput() && !cfg.hasLfeOutput()) {
                                BaseFragmentPage page = new SubwooferSettingsPage(playerId);
                                page.setParentId(getDataSet().getParentId());
                                ViewHandlerProvider.pushView(page);
                                return;
                            }
                            BaseFragmentPage page = new WiredSubwooferSettingsPage(playerId);
                            page.setParentId(getDataSet().getParentId());
                            ViewHandlerProvider.pushView(page);
                        }
                    });
                    if (vlpPlayer != null && (cfg.hasSubwooferOutput() || cfg.hasLfeOutput())
                            && ac.getSoundMode() == AudioConfigCapability.SoundMode.SOUND_MODE_DIRECT) {
                        lpfNode.setEnabled(false);
                        lpfNode.setUseAccentColor(true);
                    }
                    items.append(ItemType.SUB_WOOFER.ordinal(), lpfNode);
                }
            }

            if (model == ConfigDevice.DeviceModel.DEVICE_HEOS_SUB || model == ConfigDevice.DeviceModel.DEVICE_BW_BASS) {

                final AiosDeviceHandle dch = GroupRegistry.getPlayerById(playerId);
                final AiosDevice.GroupStatus gs = (dch != null) ? dch.updateGroupStatus(false) : AiosDevice.GroupStatus.GS_NONE;
                final boolean isFlex = model == ConfigDevice.DeviceModel.DEVICE_BW_BASS;

                // BW_BASS as a group member gives LFE_OPTIMIZED. BW_BASS otherwise gives LFE.
                // HEOS_SUB gives WIRELESS_LOWPASS.
                final LowPassMode lowPassMode = isFlex ? (gs == AiosDevice.GroupStatus.GS_MEMBER ? LowPassMode.LFE_OPTIMIZED : LowPassMode.LFE) : LowPassMode.WIRELESS_LOWPASS;

                if (ac != null && ac.hasLowPassFilter()) {
                    int lowPassHz = ac.getLowPassFilter();
                    // A value of 255 shows the LFE string instead of a frequency. In LFE mode the
                    // subtitle is empty either way.
                    final String lpfCurrentVal = (lowPassHz == 255) ? StringResources.get(AppResources.StringIds.lfe) : LowPassFilterSettingsPage.formatFrequency(lowPassHz);
                    final String subTitle = lowPassMode == LowPassMode.LFE ? "" : lpfCurrentVal;
                    final String hdr = StringResources.get(AppResources.StringIds.low_pass_filter);
                    final BindableItem lpfNode = new SubtitledItem(hdr, subTitle, ItemType.LOW_PASS_FILTER);
                    lpfNode.setEndIconVisible(true);
                    lpfNode.setAction(new java.lang.Runnable() {
                        @Override
                        public void run() {
                            showLowPassFilter(playerId, lowPassMode);
                        }
                    });
                    items.append(ItemType.LOW_PASS_FILTER.ordinal(), lpfNode);
                }
            }

            if (ac != null && ac.hasPhase()) {
                int phase = ac.getPhase();
                // 0 reads as normal and any other value as inverted. This label is used as the row
                // subtitle under the phase title.
                final String phaseTitle = phase == 0 ? StringResources.get(AppResources.StringIds.phase_normal) :
                        StringResources.get(AppResources.StringIds.phase_inverted);
                final String phaseVal = StringResources.get(AppResources.StringIds.phase);
                final BindableItem item = new SubtitledItem(phaseVal, phaseTitle, ItemType.PHASE);
                item.setEndIconVisible(true);
                item.setAction(() -> ViewHandlerProvider.pushView(new SubPhasePage(playerId)));
                items.append(ItemType.PHASE.ordinal(), item);
            }

            if (ac != null && ac.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_INPUT_SENSITIVITY)) {
                SensitivityLevel sensitivityInfo = SensitivityRepository.load(playerId);
                // When nothing is loaded for the player, the default sensitivity label is shown.
                int sensitivityDetailsRes = sensitivityInfo != null ? sensitivityInfo.getLabelRes() : AppResources.StringIds.sensitivity_default;
                final String sensitivityTitle = StringResources.get(AppResources.StringIds.lfe_sensitivity);
                final String sensitivityVal = StringResources.get(sensitivityDetailsRes);
                BindableItem item = new SubtitledItem(sensitivityTitle, sensitivityVal, ItemType.LFE_SENSITIVITY);
                item.setEndIconVisible(true);
                item.setAction(() -> ViewHandlerProvider.pushView(new LFESensitivityPage(playerId, new SensitivityRepository(playerId))));
                items.append(ItemType.LFE_SENSITIVITY.ordinal(), item);
            }

            if (ac != null && ac.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_AUTO_TURN_ON)) {

                LfeAutoTurnOnUseCase useCase = new LfeAutoTurnOnUseCase(playerId);
                final Boolean current = useCase.getAutoTurnOn();
                final String autoTurnOnTitle = StringResources.get(AppResources.StringIds.auto_turn_on);
                // A null value from the use case shows as unchecked. Toggling goes through
                // updateAutoTurnOn, which reads the value again.
                ToggleRow item = new ToggleRow(autoTurnOnTitle, current != null && current,
                        ItemType.LFE_AUTO_TURN_ON);
                item.setEndIconVisible(true);
                item.setOnToggle(() -> updateAutoTurnOn(useCase, item));
                items.append(ItemType.LFE_AUTO_TURN_ON.ordinal(), item);
            }

            if (cfg.hasCapability(ConfigDevice.Capabilities.CAP_QUICK_SELECT)) {
                final String quickSelectName = QuickSelectStore.getQuickSelectLabel(playerId);
                // The quick select label is formatted into the title. The same label is passed to
                // the page as its value label.
                final String quickSelectTitle = String.format(Locale.US, StringResources.get(AppResources.StringIds.quick_select_format),
                        QuickSelectStore.getQuickSelectLabel(Integer.valueOf(playerId)));
                SubtitledItem node = (SubtitledItem) new SubtitledItem(quickSelectTitle, "", ItemType.QUICK_SELECT).setEndIconVisible(true);
                node.setAction(() -> showQuickSelect(playerId, quickSelectName));
                items.append(ItemType.QUICK_SELECT.ordinal(), node);
            }

        } else {
            // Extender mode
            boolean isWired = cfg.isEthernet();
            final String extenderTitle = StringResources.get(AppResources.StringIds.extender_mode);
            // Ethernet shows wired; anything else shows wireless.
            final String extenderVal = StringResources.get(isWired ? AppResources.StringIds.mode_wired : AppResources.StringIds.mode_wireless);
            SubtitledItem node = (SubtitledItem) new SubtitledItem(extenderTitle, extenderVal, ItemType.EXTENDER_MODE).setEndIconVisible(true);
            node.setAction(new java.lang.Runnable() {
                @Override
                public void run() {
                    BaseFragmentPage page = new ExtenderModeItem(playerId);
                    page.setParentId(getDataSet().getParentId());
                    ViewHandlerProvider.pushView(page);
                }
            });
            items.append(ItemType.EXTENDER_MODE.ordinal(), node);
        }

        // Restart device
        if (cfg.hasCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_REBOOT_RESET)) {
            // Unlike the other rows, the end icon is hidden. A tap opens the restart confirmation
            // dialog.
            final SubtitledItem node = (SubtitledItem) new SubtitledItem(
                    StringResources.get(AppResources.StringIds.restart_device), "", ItemType.REBOOT).setEndIconVisible(false);
            node.setAction(new java.lang.Runnable() {
                @Override
                public void run() {
                    showRebootConfirm(cfg);
                }
            });
            items.append(ItemType.REBOOT.ordinal(), node);
        }

        // Advanced
        if (cfg.hasCapability(ConfigDevice.Capabilities.CAP_NETWORK_CONFIG)) {
            // Non-extenders get the advanced label and extenders get network settings. Both open
            // NetworkSettingPage.
            int res = !isExtender ? AppResources.StringIds.advanced : AppResources.StringIds.network_settings;
            final SubtitledItem node = (SubtitledItem) new SubtitledItem(StringResources.get(res), "", ItemType.ADVANCED).setEndIconVisible(true);
            node.setAction(new java.lang.Runnable() {
                @Override
                public void run() {
                    BaseFragmentPage page = new NetworkSettingPage(playerId);
                    page.setParentId(getDataSet().getParentId());
                    ViewHandlerProvider.pushView(page);
                }
            });
            items.append(ItemType.ADVANCED.ordinal(), node);
        }

        // Subscription management
        if ((cfg.hasCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_SUBSCRIPTION)) &&
                (cfg.getSubscriptionConfig().isAvailable())) {
            final BindableItem node = new SubtitledItem(StringResources.get(AppResources.StringIds.subscription), "", ItemType.SUBSCRIPTION_PLUS);
            // The value returned by setAction is what gets stored. A tap calls
            // SubscriptionHelper.open.
            items.append(ItemType.SUBSCRIPTION_PLUS.ordinal(), node.setAction(SubscriptionHelper::open));
        }

        /* Notify about refresh */
        refresh();
    }

    /**
     * Get the player's external device configuration
     *
     * @return Configuration or null
     */
    private ExternalDeviceConfig getExternalDevice() {
        // Fetches the config again by the current player id. Returns null when there is none.
        DeviceConfigWrapper cfg = DeviceConfigProvider.getDevice(getDataSet().getPlayerId());
        return cfg != null ? cfg.getExternalDeviceConfig() : null;
    }

    private String getNetworkStatusText(DeviceConfigWrapper cfg) {
        // Ethernet is checked first. A wireless device with no profile falls through to not
        // connected, like a device with neither connection type.
        if (cfg.isEthernet()) {
            return StringResources.get(AppResources.StringIds.wired_connection);
        }
        if (cfg.isWireless()) {
            WirelessProfile info = cfg.getWirelessProfile(false);
            if (info != null) {
                return info.getSsid();
            }
        }
        return StringResources.get(AppResources.StringIds.not_connected);
    }

    private void showLowPassFilter(int playerId, LowPassMode mode) {
        // Opens the crossover page for the subwoofer speaker, using the mode chosen in
        // rebuildItems.
        ViewHandlerProvider.pushView(new InRoomGroupCrossoversPage(null, playerId, null,
                AppResources.StringIds.low_pass_filter,
                new CrossoversUseCaseImpl(playerId, null, SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER, mode)));
    }

    private void showTvConnectionSettings(DeviceConfigWrapper device, int playerId) {
        // With neither HDMI ARC nor eARC support, the cinema setup flow starts instead of the TV
        // connection page.
        if (!device.supportsHdmiArc() && !device.supportsHdmiEarc()) {
            ((CinemaController) ServiceLocator.get(CinemaController.class)).startCinemaSetup(playerId, false);
            return;
        }

        BasePage page = new TvConnectionPage(playerId);
        page.setParentId(getDataSet().getParentId());
        ViewHandlerProvider.pushView(page);
    }

    private void showDiracSettings(AudioConfigWrapper acCfg) {
        // Without Dirac history the no-filter page opens. Otherwise the Dirac filter page opens.
        if (!acCfg.getDiracHistory()) {
            ViewHandlerProvider.pushView(new NoFilterItem(getDataSet().getPlayerId()));
            return;
        }
        ViewHandlerProvider.pushView(new DiracFilterPage(getDataSet().getPlayerId()));
    }

    private void showOutputConfig() {
        ViewHandlerProvider.pushView(new OutputConfigurationPage(getDataSet().getPlayerId()));
    }

    private void showRoomEqSettings(int playerId) {
        BasePage eqPage = new RoomEqPage(playerId);
        eqPage.setParentId(getDataSet().getParentId());
        ViewHandlerProvider.pushView(eqPage);
    }

    private void updateAutoTurnOn(LfeAutoTurnOnUseCase useCase, ToggleRow item) {
        // Reads the stored value again rather than trusting the toggle. A null value does nothing.
        // Otherwise the new value is the inverse, and it is applied to the toggle and rows only on
        // success; on failure an error is posted.
        final Boolean current = useCase.getAutoTurnOn();
        if (current != null) {
            boolean newValue = !current;
            int result = useCase.setAutoTurnOn(newValue);
            if (EventBus.isSuccess(result)) {
                item.setChecked(newValue);
                refresh();
                return;
            }
            EventBus.post(EventBus.createError(result));
        }
    }

    private void showQuickSelect(int playerId, String playerName) {
        BaseFragmentPage page = new QuickSelectLabelPage(playerId, playerName);
        page.setParentId(getDataSet().getParentId());
        ViewHandlerProvider.pushView(page);
    }

    private void showRebootConfirm(DeviceConfigWrapper device) {
        // The title is formatted with the player name. Cancel carries no action; restart carries a
        // RebootConfirmAction for this view and device. The dialog is delivered through EventBus.
        DialogModel md = new DialogModel(getResources().getString(AppResources.StringIds.restart_confirm_title,
                getDataSet().getPlayerName()), getResources().getString(AppResources.StringIds.restart_confirm_message));
        md.addButton(new ActionButton(getResources().getString(AppResources.StringIds.cancel),
                null, ActionButton.ButtonType.POSITIVE));
        md.addButton(new ActionButton(getResources().getString(AppResources.StringIds.restart),
                new RebootConfirmAction(this, device), ActionButton.ButtonType.NEGATIVE));
        EventBus.post(md);
    }
}
