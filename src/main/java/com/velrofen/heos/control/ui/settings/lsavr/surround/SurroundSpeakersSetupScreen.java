/*
 * Builds the settings list for one speaker of one device's surround setup. refresh clears the
 * list, reads the device's SpeakerSet and surround-group state, then adds an enable toggle and a
 * channel item and tells the listener. Tapping the toggle changes the speaker's enabled state on
 * the device; the list items change only when the device reports success. Tapping the channel item
 * pushes a CrossoverFrequencyMenu, which reads and assigns the channel through an adapter. cancel
 * drops the listener and the items.
 */
package com.velrofen.heos.control.ui.settings.lsavr.surround;

import android.os.SystemClock;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.lsavr.CrossoverFrequencyMenu;
import com.velrofen.heos.control.ui.settings.wizard.lsavr.surround.SurroundWizard;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import java.util.Locale;

import unnamed.AiosDeviceHandle;
import unnamed.BasePage2;
import unnamed.BaseFragmentPage;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.GroupRegistry;
import unnamed.ToggleRow;
import unnamed.SpeakerGroupDescriber;
import unnamed.SpeakerSet;
import unnamed.StringResources;
import unnamed.SubtitledItem;

public class SurroundSpeakersSetupScreen extends BasePage2 {



  /**
   * Called after the list has been rebuilt and after a toggle change succeeds.
   */
  public interface SetupChangeListener {
    void onRefresh();
  }

  private SetupChangeListener listener;
  private SubtitledItem channelItem;
  private ToggleRow enableToggle;
  /**
   * Time of the last accepted toggle tap, used to drop taps that come less than 2000 ms after it.
   */
  private long lastToggleTime;
  private int deviceId;
  /**
   * The speaker whose settings this screen shows; the view reads it to filter speaker updates.
   */
  public SurroundSpeakerConfigCapability.Speaker speaker = SurroundSpeakerConfigCapability.Speaker.SPKR_REAR_LEFT;
  /**
   * Set only when the player is in a surround group, and then read when the items are built.
   */
  private boolean rearSurround, rearStereo;

  public SurroundSpeakersSetupScreen(int did) {
    deviceId = did;
  }

  /**
   * Looks the config up again on every call, so each caller sees the device's current SpeakerSet
   * or null.
   */
  private SpeakerSet findSurroundDevice() {
    DeviceConfigWrapper dc = DeviceConfigProvider.getDevice(getDeviceId());
    return (dc != null ? dc.getSurroundSpeakerConfig() : null);
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.ls_surround_speakers_setup_view;
  }


  /**
   * Releases the toggle and clears the item references so that a later tap or refresh does not
   * reach a cancelled screen.
   */
  @Override
  public void cancel() {
    listener = null;
    if (enableToggle != null)
      enableToggle.release();
    enableToggle = null;
    channelItem = null;
    super.cancel();
  }


  @Override
  public String getTitle() {
    return StringResources.getString(StringIds.surround_speakers_setup_title);
  }


  public int getDeviceId() {

    return deviceId;
  }


  @Override
  public LS_SurroundSpeakersSetupView getView() {

    // The layout id is passed to initViews as its type argument.
    LS_SurroundSpeakersSetupView out = (LS_SurroundSpeakersSetupView) createLayoutInflater().inflate(getLayoutId(), null);
    out.initViews(getLayoutId());
    return out;

  }

  public void refresh() {


    // Clearing first means repeated refreshes replace the items rather than adding to them.
    clear();
    SpeakerSet dev = findSurroundDevice();
    if (dev != null) {
      int id = getDeviceId();
      AiosDeviceHandle gp = GroupRegistry.getPlayerById(id);
      if (gp != null && gp.isGrouped() && gp.getGroupType() == AiosDevice.GroupType.GT_SURROUND_GROUP) {
        SpeakerGroupDescriber sgd = new SpeakerGroupDescriber(gp);
        GroupRegistry.forEachPlayer(sgd);
        rearSurround = sgd.isRearSurround();
        rearStereo = sgd.isRearStereo();
      }

      // Inside a surround group with rear surround, the speaker counts as enabled even when it is
      // unassigned.
      boolean enabled = (rearSurround || dev.isAssigned(speaker));
      DeviceConfigWrapper dc = DeviceConfigProvider.getDevice(getDeviceId());
      if (dc != null && dc.getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DT_3DMINI) {

      } else {
        // Channel 0 and 255 have their own labels; other values are shown as numbers.
        String channelLabel;
        // Example: channel 0 gives the min label, 255 gives the max label, and 12 gives the format
        // string filled with 12.
        int channel = dev.getChannel(speaker);
        if (channel == 0)
          channelLabel = StringResources.getString(StringIds.speaker_channel_min_label);
        else if (channel == 255)
          channelLabel = StringResources.getString(StringIds.speaker_channel_max_label);
        else
          channelLabel = String.format(Locale.getDefault(), StringResources.getString(StringIds.speaker_channel_format), channel);
        SurroundSpeakerConfigCapability.SurroundMode sm = dev.getSurroundMode(SurroundSpeakerConfigCapability.Speaker.SPKR_REAR_LEFT);
        String modeLabel = null;
        if(sm == SurroundSpeakerConfigCapability.SurroundMode.SM_OFF)
          modeLabel = StringResources.getString(StringIds.surround_mode_off);
        else if(sm == SurroundSpeakerConfigCapability.SurroundMode.SM_MULTICHANNEL)
          modeLabel = StringResources.getString(StringIds.surround_mode_multichannel);

        enableToggle = new ToggleRow(StringResources.getString(StringIds.speaker_enable_toggle), false);
        enableToggle.setAction(new Runnable() {
          public void run() {
            // Ignore repeated taps within two seconds.
            long now = SystemClock.elapsedRealtime();
            if (now - lastToggleTime < 2000)
              return;
            lastToggleTime = now;
            // The target is the opposite of the current check state; the check is set only after a
            // success code, so a failed call leaves the row unchanged and shows an error.
            boolean en = !enableToggle.isChecked();
            SpeakerSet dev = findSurroundDevice();
            if (dev != null) {
              int result = dev.setSpeakerEnabled(speaker, en);
              if (ErrorController.isSuccessCode(result)) {
                enableToggle.setChecked(en);
                channelItem.setEnabled(en);
                if (listener != null)
                  listener.onRefresh();
              } else {
                ErrorController.showError(ErrorController.createErrorFromCode(result));
              }
            }
          }
        });
        // With rear surround the toggle is still built and checked but is not added to the list.
        if (!rearSurround)
          addItem(enableToggle);

        enableToggle.setChecked(enabled);

        // True with rear surround but without rear stereo; the channel menu adapter reports it as
        // its selected state.
        final boolean masterOnly = (rearSurround && !rearStereo);


        channelItem = (SubtitledItem) new SubtitledItem(StringResources.getString(StringIds.speaker_channel_title), channelLabel)
                .setEndIconVisible(true)
                .setItemAction(new Runnable() {
                  public void run() {
                    SpeakerSet dev = findSurroundDevice();
                    final int id = getDeviceId();


                    // Adapter for the channel menu. getValue assigns the given channel and returns
                    // the status code, and getCount returns the current channel. Both return the
                    // INVALID_NULL_ARG code when no SpeakerSet was found at the time of the tap.
                    SurroundWizard.SurroundSettings ss = new SurroundWizard.SurroundSettings() {
                      @Override
                      public void setEnabled(boolean enabled) {

                      }

                      @Override
                      public String getLabel() {
                        return StringResources.getString(StringIds.speaker_channel_max_label);
                      }

                      @Override
                      public boolean isSelected() {
                        return masterOnly;
                      }


                      @Override
                      public int getValue(int channel) {
                        if (dev != null)
                          return dev.assignChannel(speaker, channel);
                        return Status.Result.INVALID_NULL_ARG.getCode();
                      }


                      @Override
                      public int getCount() {
                        return (dev != null) ? dev.getChannel(speaker) : Status.Result.INVALID_NULL_ARG.getCode();
                      }


                      @Override
                      public int getId() {
                        return id;
                      }
                    };
                    // The menu uses this screen's container, so it opens in the same place.
                    BaseFragmentPage mnu = new CrossoverFrequencyMenu(ss);
                    mnu.setContainerId(getContainerId());
                    ViewHandlerProvider.pushView(mnu);

                  }
                });
        addItem(channelItem);

        // Follows the same enabled rule as the toggle, and the toggle action updates it later.
        channelItem.setEnabled(enabled);

      }
      // Runs only when a SpeakerSet was found, after the items have been added.
      if (listener != null)
        listener.onRefresh();
    }
  }

  public void setListener(SetupChangeListener listener) {
    this.listener = listener;
  }
}
