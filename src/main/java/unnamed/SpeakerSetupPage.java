/*
 * Builds the speaker-setup menu for one player and opens a detail page for each speaker role.
 * refreshItems reads the device model, the audio config and the surround-group membership. It then
 * adds menu items whose presence and enabled state depend on whether the device is a sound bar, a
 * mini system or neither. Each item's action creates a page for the same player id, gives it this
 * page's container id and pushes it through ViewHandlerProvider. The front entry is the exception:
 * it starts a flow fetched from ServiceLocator. cancel drops the item references before the base
 * cancel runs.
 */
package unnamed;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.ImpedancePage;
import com.velrofen.heos.control.ui.settings.lsavr.LS_SetupSpeakersView;
import com.velrofen.heos.control.ui.settings.lsavr.center.CenterSpeakerSetupPage;
import com.velrofen.heos.control.ui.settings.wizard.lsavr.front.FrontSpeakersFlow;
import com.velrofen.heos.control.ui.settings.lsavr.level.SpeakerLevelController;
import com.velrofen.heos.control.ui.settings.lsavr.sub.SubwooferSetupPresenter;
import com.velrofen.heos.control.ui.settings.lsavr.surround.SurroundSpeakersSetupScreen;
import com.velrofen.heos.phone.AppResources;

public class SpeakerSetupPage extends BasePage2
{
    /**
     * Item references are reassigned on every refreshItems call and nulled in cancel; the front
     * and center items are only set on devices that are neither sound bars nor mini systems.
     */
    private MenuItem2 frontItem;
    private MenuItem2 centerItem;
    private MenuItem2 surroundItem;
    private MenuItem2 subwooferItem;
    private MenuItem2 levelItem;
    private MenuItem2 testItem;
    private SubtitledItem impedanceItem;
    /**
     * Fixed at construction; used for every device and group lookup and passed to each child page.
     */
    private int playerId;
    /**
     * These four fields cache what the most recent refreshItems call found; impedanceText becomes
     * the subtitle of the impedance item.
     */
    private boolean isSoundBar;
    private boolean isMiniSystem = false;
    private boolean hasImpedance = false;
    private String impedanceText = "";

    public SpeakerSetupPage(int playerId) {
        this.playerId = playerId;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.setup_speakers_view;
    }

    public void refreshItems() {
        // The list is cleared first, so each call rebuilds the items from the current device
        // state.
        this.clear();
        final DeviceConfigWrapper device = DeviceConfigProvider.getDevice(this.getPlayerId());
        // When no device is known for this player id, nothing is added after the clear.
        if(device != null) {
            // Two device models count as sound bars; this flag and the mini-system flag below
            // drive every visibility and enable decision that follows.
            final boolean soundBar = device.getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_HEOS_BAR || device.getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DENON_BAR_550;
            this.isSoundBar = soundBar;
            final boolean miniSystem = device.getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DT_3DMINI;
            this.isMiniSystem = miniSystem;
            boolean hasAudioControl = device.hasCapability(ConfigDevice.Capabilities.CAP_AUDIO_CONTROL);
            AudioConfigWrapper audioConfig = null;
            // The audio config is only read when the device reports audio control; otherwise it
            // stays null and impedance is treated as unsupported.
            if(hasAudioControl) {
                audioConfig = device.getAudioConfig();
            }
            // Reset on every refresh, so the impedance item disappears if the capability is no
            // longer reported.
            this.hasImpedance = false;
            if(audioConfig != null) {
                final boolean impedanceSupported = audioConfig.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_IMPEDENCE);
                this.hasImpedance = impedanceSupported;
                if(impedanceSupported) {
                    AudioConfigCapability.Impedance impedance = audioConfig.getImpedance();
                    // An unknown impedance gives an empty subtitle; the two known values map to
                    // localized labels.
                    if(impedance == AudioConfigCapability.Impedance.IMPEDANCE_UNKNOWN) {
                        this.impedanceText = "";
                    }
                    else if(impedance == AudioConfigCapability.Impedance.IMPEDANCE_4_OHMS) {
                        this.impedanceText = StringResources.getString(AppResources.StringIds.impedance_4_ohms);
                    }
                    else if(impedance == AudioConfigCapability.Impedance.IMPEDANCE_6_16_OHMS) {
                        this.impedanceText = StringResources.getString(AppResources.StringIds.impedance_6_16_ohms);
                    }
                }
            }
            boolean hasSubwoofer = false;
            boolean hasRearSurround = false;
            // The subwoofer and rear-surround flags can only become true when this player belongs
            // to a surround group; the describer is run over every registered player to collect
            // them.
            final AiosDeviceHandle group = GroupRegistry.getPlayerById(this.getPlayerId());
            if(group != null && group.isGrouped() && group.getGroupType() == AiosDevice.GroupType.GT_SURROUND_GROUP) {
                final SpeakerGroupDescriber describer = new SpeakerGroupDescriber(group);
                GroupRegistry.forEachPlayer(describer);
                hasSubwoofer = describer.isSubwoofer();
                hasRearSurround = describer.isRearSurround();
            }
            // Front and center entries are shown only for devices that are neither sound bars nor
            // mini systems.
            if(!soundBar && !miniSystem) {
                MenuItem2 front = new MenuItem2(StringResources.getString(AppResources.StringIds.front_speakers), 0);
                this.frontItem = front;
                front.setLayoutId(AppResources.LayoutIds.speaker_setup_item);
                this.frontItem.setEndIconVisible(true);
                // Unlike the other entries, the front entry starts a multi-step flow instead of
                // pushing a single page.
                this.frontItem.setAction((Runnable)(() -> {
                    ((FrontSpeakersFlow) ServiceLocator.get(FrontSpeakersFlow.class)).start(this.getPlayerId());
                }));
                this.addItem(this.frontItem);
                MenuItem2 center = new MenuItem2(StringResources.getString(AppResources.StringIds.center_speaker), 0);
                this.centerItem = center;
                center.setLayoutId(AppResources.LayoutIds.speaker_setup_item);
                this.centerItem.setEndIconVisible(true);
                this.centerItem.setAction((Runnable)(() -> {
                    BaseFragmentPage page = new CenterSpeakerSetupPage(this.getPlayerId());
                    // The child page is given this page's container id, so it is shown in the same
                    // container.
                    page.setContainerId(this.getContainerId());
                    ViewHandlerProvider.pushView(page);
                }));
                this.addItem(this.centerItem);
            }
            // The surround and subwoofer entries are left out only on mini systems.
            if(!miniSystem) {
                MenuItem2 surround = new MenuItem2(StringResources.getString(AppResources.StringIds.surround_speakers), 0);
                this.surroundItem = surround;
                surround.setLayoutId(AppResources.LayoutIds.speaker_setup_item);
                this.surroundItem.setAction((Runnable)(() -> {
                    BaseFragmentPage page = new SurroundSpeakersSetupScreen(this.getPlayerId());
                    page.setContainerId(this.getContainerId());
                    ViewHandlerProvider.pushView(page);
                }));
                // On sound bars the entry is only usable when the surround group provides the speakers
                boolean enabled = !hasRearSurround && soundBar ? false : true;
                this.surroundItem.setEnabled(enabled);
                this.surroundItem.setEndIconVisible(enabled);
                // Dimmed is always the inverse of enabled, and the end icon is shown only when the
                // item is enabled.
                this.surroundItem.setDimmed(enabled ^ true);
                this.addItem(this.surroundItem);
                MenuItem2 subwoofer = new MenuItem2(StringResources.getString(AppResources.StringIds.subwoofer), 0);
                this.subwooferItem = subwoofer;
                subwoofer.setLayoutId(AppResources.LayoutIds.speaker_setup_item);
                this.subwooferItem.setAction((Runnable)(() -> {
                    BaseFragmentPage page = new SubwooferSetupPresenter(this.getPlayerId());
                    page.setContainerId(this.getContainerId());
                    ViewHandlerProvider.pushView(page);
                }));
                // Same rule as surround: a sound bar without a grouped subwoofer disables the
                // entry, and other devices keep it enabled.
                enabled = !hasSubwoofer && soundBar ? false : true;
                this.subwooferItem.setEnabled(enabled);
                this.subwooferItem.setEndIconVisible(enabled);
                this.subwooferItem.setDimmed(enabled ^ true);
                this.addItem(this.subwooferItem);
            }
            MenuItem2 level = new MenuItem2(StringResources.getString(AppResources.StringIds.speaker_level), 0);
            this.levelItem = level;
            level.setLayoutId(AppResources.LayoutIds.speaker_setup_item);
            this.levelItem.setAction((Runnable)(() -> {
                BaseFragmentPage page = new SpeakerLevelController(this.getPlayerId());
                page.setContainerId(this.getContainerId());
                ViewHandlerProvider.pushView(page);
            }));
            // On sound bars, the level entry needs a grouped subwoofer or rear surround. On mini
            // systems it depends on the speaker config. Other devices keep the item's default
            // state.
            if(soundBar) {
                boolean levelEnabled = hasSubwoofer || hasRearSurround;
                this.levelItem.setEnabled(levelEnabled);
                this.levelItem.setEndIconVisible(levelEnabled);
                this.levelItem.setDimmed(levelEnabled ^ true);
            }
            else if(miniSystem) {
                // If a mini system reports no surround speaker config, the level item keeps its
                // default state.
                SpeakerSet speakers = device.getSurroundSpeakerConfig();
                if(speakers != null) {
                    // Enabled when the config has a rear-left speaker or a subwoofer; false only
                    // when both are absent.
                    boolean levelEnabled = !speakers.hasSpeaker(SurroundSpeakerConfigCapability.Speaker.SPKR_REAR_LEFT) && !speakers.hasSpeaker(SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER) ? false : true;
                    this.levelItem.setEnabled(levelEnabled);
                    this.levelItem.setEndIconVisible(levelEnabled);
                    this.levelItem.setDimmed(levelEnabled ^ true);
                }
            }
            this.addItem(this.levelItem);
            MenuItem2 test = new MenuItem2(StringResources.getString(AppResources.StringIds.test_speakers), 0);
            this.testItem = test;
            test.setLayoutId(AppResources.LayoutIds.speaker_setup_item);
            this.testItem.setAction((Runnable)(() -> {
                BaseFragmentPage page = new SpeakerTestPage(this.getPlayerId());
                page.setContainerId(this.getContainerId());
                ViewHandlerProvider.pushView(page);
            }));
            // The test entry follows exactly the same enable rules as the level entry.
            if(soundBar) {
                boolean testEnabled = hasSubwoofer || hasRearSurround;
                this.testItem.setEnabled(testEnabled);
                this.testItem.setEndIconVisible(testEnabled);
                this.testItem.setDimmed(testEnabled ^ true);
            }
            else if(miniSystem) {
                SpeakerSet speakers = device.getSurroundSpeakerConfig();
                if(speakers != null) {
                    boolean testEnabled = !speakers.hasSpeaker(SurroundSpeakerConfigCapability.Speaker.SPKR_REAR_LEFT) && !speakers.hasSpeaker(SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER) ? false : true;
                    this.testItem.setEnabled(testEnabled);
                    this.testItem.setEndIconVisible(testEnabled);
                    this.testItem.setDimmed(testEnabled ^ true);
                }
            }
            this.addItem(this.testItem);
            // Shown only when impedance is supported and the device is neither a sound bar nor a
            // mini system.
            if(this.hasImpedance && !soundBar && !miniSystem) {
                SubtitledItem impedance = new SubtitledItem(StringResources.getString(AppResources.StringIds.speaker_impedance), this.impedanceText);
                this.impedanceItem = impedance;
                impedance.setEndIconVisible(true);
                this.impedanceItem.setAction((Runnable)(() -> {
                    BaseFragmentPage page = new ImpedancePage(this.getPlayerId());
                    page.setContainerId(this.getContainerId());
                    ViewHandlerProvider.pushView(page);
                }));
                this.addItem(this.impedanceItem);
            }
        }
    }

    public int getPlayerId() {
        return this.playerId;
    }

    @Override
    public LS_SetupSpeakersView getView() {
        // Inflated with no parent, then initialised with the same layout id.
        LS_SetupSpeakersView view = (LS_SetupSpeakersView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
        view.initViews(this.getLayoutId());
        return view;
    }

    @Override
    public void cancel() {
        // Item references are released before the base cancel runs.
        this.frontItem = null;
        this.centerItem = null;
        this.surroundItem = null;
        this.subwooferItem = null;
        this.levelItem = null;
        this.testItem = null;
        this.impedanceItem = null;
        super.cancel();
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.setup_speakers);
    }
}
