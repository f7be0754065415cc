/*
 * Builds the subwoofer setup list for one player index: an on/off switch, a low pass filter row
 * and a phase row, each summarised from the player's SpeakerSet. refresh clears the list and
 * rebuilds all three rows from the device; the view calls it on attach and on each update for this
 * speaker. The switch writes the enabled state and, on success, enables or disables both rows. The
 * rows push a low pass filter list through PhaseDialogOpener or a PhaseSettingsPresenter, and each
 * does nothing while disabled. A player grouped as a surround subwoofer hides the switch and keeps
 * both rows enabled.
 */
package com.velrofen.heos.control.ui.settings.lsavr.sub;

import android.os.SystemClock;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AiosDeviceHandle;
import unnamed.BasePage2;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.GroupRegistry;
import unnamed.SpeakerGroupDescriber;
import unnamed.SpeakerSet;
import unnamed.StringResources;
import unnamed.SubtitledItem;
import unnamed.SwitchItem;

public class SubwooferSetupPresenter extends BasePage2 {
    //
    // SetupChangeListener callback
    //

    public interface SetupChangeListener {
        void onRefresh();
    }

    //
    // Switch item
    //
    private SwitchItem loadingDialog;
    
    //
    // Data members
    //

    private SetupChangeListener listener;
    private int subwooferIndex;
    /**
     * The speaker whose filter, phase and enabled state this page reads and writes; the other
     * classes here compare speaker updates against it.
     */
    public SurroundSpeakerConfigCapability.Speaker speaker = SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER;
    private String levelSummary;
    private String phaseSummary;
    /**
     * Elapsed-realtime value of the last toggle that reached a device, used for the two second
     * guard; it starts at 0.
     */
    private long lastToggleTime;
    /**
     * True when the player is in a surround group and is described as its subwoofer; set by
     * refresh and passed to the low pass filter opener.
     */
    boolean subwooferGroup;
    private SubtitledItem levelItem;
    private SubtitledItem phaseItem;

    //
    // Convenience
    //

    private SpeakerSet findDevice() {
        // Looks up the device wrapper by the subwoofer index and returns null when there is no
        // wrapper; refresh, the toggle and the phase row skip their work in that case.
        DeviceConfigWrapper wrapper = DeviceConfigProvider.getDevice(getSubwooferIndex());
        return wrapper != null ? wrapper.getSurroundSpeakerConfig() : null;
    }

    // Access for the low pass filter page opener
    SubtitledItem getLevelItem() {
        return levelItem;
    }

    SpeakerSet deviceOf() {
        return findDevice();
    }

    //
    // Construction
    //

    public SubwooferSetupPresenter(int index) {
        subwooferIndex = index;
    }

    public int getSubwooferIndex() {
        return subwooferIndex;
    }

    //
    // Overrides
    //

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.subwooferSetupView;
    }

    @Override
    public LS_SubwooferSetupView getView() {
        LS_SubwooferSetupView view = (LS_SubwooferSetupView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());

        return view;
    }

    /**
     * Releases the switch item before clearing it so it is not leaked.
     */
    @Override
    public void cancel() {
        listener = null;

        if (loadingDialog != null)
            loadingDialog.clearListeners();
        loadingDialog = null;

        levelItem = null;
        phaseItem = null;

        super.cancel();
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.subwooferSetup);
    }

    //
    // Wrapper API
    //

    public void refresh() {
        // Clears first, so when no SpeakerSet is found the page is left empty and the listener is
        // not notified.
        clear();

        SpeakerSet set = findDevice();
        if (set != null) {
            int level = set.getLowPassFilter(speaker);
            // 0 and 255 are shown as named states, and any other level fills the value format; for
            // example, 80 is formatted into it.
            if (level == 0) {
                levelSummary = StringResources.getString(AppResources.StringIds.lowPassNone);
            } else if (level == 255) {
                levelSummary = StringResources.getString(AppResources.StringIds.lowPassOff);
            } else {
                levelSummary = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.lowPassValueFormat), level);
            }

            // Only 0 and 180 set the phase summary; any other value keeps the summary that the
            // last refresh set.
            if (set.getPhase(speaker) == 0) {
                phaseSummary = StringResources.getString(AppResources.StringIds.phaseNormal);
            } else if (set.getPhase(speaker) == 180) {
                phaseSummary = StringResources.getString(AppResources.StringIds.phaseReverse);
            }

            loadingDialog = new SwitchItem(StringResources.getString(AppResources.StringIds.subwooferSwitch), false);
            loadingDialog.setToggleAction(new Runnable() {
                public void run() {
                    // Example: with the last accepted toggle at 10000 ms, a tap at 11500 ms gives
                    // 1500 and is dropped, while a tap at 12000 ms passes; the time is recorded
                    // before the write, so a failed write still starts a new window.
                    long now = SystemClock.elapsedRealtime();
                    // Ignore toggles that come within two seconds of the last one
                    if (now - lastToggleTime >= 2000) {
                        SpeakerSet set = findDevice();
                        if (set != null) {
                            lastToggleTime = now;
                            // The new state is the opposite of what the switch shows, and the
                            // switch itself changes only after a successful write.
                            boolean enable = !loadingDialog.isSwitchChecked();

                            int error = set.setSpeakerEnabled(speaker, enable);
                            if (ErrorController.isSuccessCode(error)) {
                                loadingDialog.setSwitchChecked(enable);
                                levelItem.setEnabled(enable);
                                phaseItem.setEnabled(enable);

                                if (listener != null)
                                    listener.onRefresh();
                            } else {
                                ErrorController.showError(ErrorController.createErrorFromCode(error));
                            }
                        }
                    }
                }
            });
            
            AiosDeviceHandle handle = GroupRegistry.getPlayerById(subwooferIndex);
            // Reset before each check, so a player that has left its group is treated as
            // standalone again on the next refresh.
            subwooferGroup = false;
            if (handle != null && handle.isGrouped() && handle.getGroupType() == AiosDevice.GroupType.GT_SURROUND_GROUP) {
                SpeakerGroupDescriber describer = new SpeakerGroupDescriber(handle);
                // The describer visits each registered player to decide whether this one is the
                // group's subwoofer.
                GroupRegistry.forEachPlayer(describer);
                subwooferGroup = describer.isSubwoofer();
            }

            // The opener receives the group flag, so the low pass filter list includes its
            // optional item only for a grouped subwoofer.
            levelItem = (SubtitledItem) new SubtitledItem(StringResources.getString(AppResources.StringIds.lowPassFilter), levelSummary).setEndIconVisible(true).setItemAction(new PhaseDialogOpener(this, subwooferGroup));
            phaseItem = (SubtitledItem) new SubtitledItem(StringResources.getString(AppResources.StringIds.phase), phaseSummary).setEndIconVisible(true).setItemAction(new Runnable() {
                public void run() {
                    if (phaseItem.isEnabled()) {
                        final SpeakerSet set = findDevice();
                        if (set == null)
                            return;
                        final int index = getSubwooferIndex();

                        // The value source captures the SpeakerSet found at tap time and this
                        // page's speaker; getId returns the player index, so the phase view
                        // matches updates against it.
                        PhaseSettingsPresenter page = new PhaseSettingsPresenter(new PhaseSettingsPresenter.PhaseValueSource() {
                            @Override
                            public int setValue(int value) {
                                return set.setPhase(speaker, value);
                            }

                            @Override
                            public int get() {
                                return set.getPhase(speaker);
                            }

                            @Override
                            public int getId() {
                                return index;
                            }
                        });
                        page.setContainerId(getContainerId());
                        
                        ViewHandlerProvider.pushView(page);
                    }
                }
            });

            // A grouped subwoofer gets no switch row, although the switch is still built and set
            // below.
            if (!subwooferGroup)
                addItem(loadingDialog);

            addItem(levelItem);
            addItem(phaseItem);

            // Grouped subwoofers are always treated as enabled; otherwise the device's enabled
            // state drives the switch and both rows.
            boolean enable = subwooferGroup ? true : set.isSpeakerEnabled(speaker);

            loadingDialog.setSwitchChecked(enable);
            levelItem.setEnabled(enable);
            phaseItem.setEnabled(enable);

            if (listener != null)
                listener.onRefresh();
        }
    }

    public void setListener(SetupChangeListener listener) {
        this.listener = listener;
    }

}
