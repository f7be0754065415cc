/*
 * Shows a two-item selectable list for a device's line-out level, variable or fixed, and applies
 * the tapped choice to the device. On attach it labels the items from the device's locked state
 * and label variant. It then checks the item matching the level read from the device and registers
 * for network events so that level is re-read when the UI resumes. A tap runs a LevelSelector,
 * which writes the level and re-marks the list from the result. Detach unregisters and clears the
 * items; cancel drops the item references.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.ConfigDevice.LineOutLevel;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.LineOutLevelPage;
import unnamed.MenuItem2;
import unnamed.NetworkMonitor;
import unnamed.Page;
import unnamed.StringResources;

public class LineOutLevelView
    extends BaseDataListView
    implements NetworkMonitor.NetworkListener {
  private MenuItem2 fixedLevelItem;

  /**
   * Set on each attach from the device's isHeosLink and hasModule40 checks. When true, the
   * variable item gets its locked label and choosing variable shows a warning first.
   */
  private boolean isLevelLocked;

  private MenuItem2 variableLevelItem;

  /**
   * Constructs the view.
   *
   * @param context reference to application context.
   */
  public LineOutLevelView(final Context context) {
    super(context);
  }

  public LineOutLevelView(final Context context, final AttributeSet set) {
    super(context, set);
  }

  @Override
  public void onNetworkEvent(final NetworkMonitor.NetworkEvent event) {
    // Only UI_RESUME triggers a re-read; every other network event is ignored.
    if (event == NetworkMonitor.NetworkEvent.UI_RESUME) {
      refreshLevel();
    }
  }

  @Override
  public LineOutLevelPage getDataSet() {
    // The cast requires the page attached to this view to be a LineOutLevelPage.
    return (LineOutLevelPage) super.getDataSet();
  }

  @Override
  public void onDetach() {
    // Unregistering first keeps a resume event from re-marking items while they are being removed.
    NetworkMonitor.unregister(this);

    clearItems();
    super.onDetach();
  }

  @Override
  public void onCancel() {
    variableLevelItem = null;
    fixedLevelItem = null;

    super.onCancel();
  }

  @Override
  public void onAttach(final Page page) {
    super.onAttach(page);

    DeviceConfigWrapper device =
        DeviceConfigProvider.getDevice(getDataSet().getDeviceId());
    // If device is null this is false, and the label choices below fall back to the default
    // labels.
    isLevelLocked =
        (device != null) && device.isHeosLink()
            && device.hasModule40();

    // The variable label is chosen in order: locked label, then the alternate label if the device
    // uses alternate labels, then the default. The fixed item has no locked variant.
    variableLevelItem =
        (MenuItem2) (new MenuItem2(
            isLevelLocked ? StringResources
                .getString(AppResources.StringIds.variableLevelLocked)
                : (device != null) && device.usesAlternateLabels() ? StringResources
                    .getString(AppResources.StringIds.variableLevelAlt)
                    : StringResources
                        .getString(AppResources.StringIds.variableLevel), 0)
                            .setLayoutId(AppResources.LayoutIds.selectableItem))
                                .setItemAction(new LevelSelector(
                                    LineOutLevel.LOL_VARIABLE));
    fixedLevelItem =
        (MenuItem2) (new MenuItem2(
            (device != null) && device.usesAlternateLabels() ? StringResources
                .getString(AppResources.StringIds.fixedLevelAlt)
                : StringResources
                    .getString(AppResources.StringIds.fixedLevel), 0)
                        .setLayoutId(AppResources.LayoutIds.selectableItem))
                        .setItemAction(new LevelSelector(LineOutLevel.LOL_FIXED));

    addItem(variableLevelItem);
    addItem(fixedLevelItem);

    onRefresh();

    // The item checks are filled from the device after the list is first refreshed. selectLevel
    // refreshes the list again to show them.
    refreshLevel();

    NetworkMonitor.register(this);
  }

  @Override
  public void initViews(final int layoutRes) {
    super.initViews(layoutRes);

    addMenuButton();
  }

  private void refreshLevel() {
    DeviceConfigWrapper device =
        DeviceConfigProvider.getDevice(getDataSet().getDeviceId());
    // With no device, both items keep their current marks.
    if (device != null) {
      selectLevel(device.getLineOutLevel());
    }
  }

  /**
   * Clears the highlight and check on both items, then marks only the item matching theLevel. Any
   * other value, such as LOL_UNKNOWN, leaves both items unmarked; the failure paths below rely on
   * this.
   */
  private void selectLevel(final ConfigDevice.LineOutLevel theLevel) {
    variableLevelItem.setHighlight(0);
    variableLevelItem.setChecked(false);
    fixedLevelItem.setHighlight(0);
    fixedLevelItem.setChecked(false);

    MenuItem2 applyMenuItem = null;
    switch (theLevel) {
      case LOL_VARIABLE:
        applyMenuItem = variableLevelItem;
        break;

      case LOL_FIXED:
        applyMenuItem = fixedLevelItem;
        break;
    }
    if (applyMenuItem != null) {
      applyMenuItem
          .setHighlight(AppResources.ColorIds2.selectedIndicator);
      applyMenuItem.setChecked(true);
    }

    onRefresh();
  }

  /**
   * Bound to one item at construction and holds the level that item requests. Each run re-fetches
   * the device, so a device that has gone away is detected at tap time.
   */
  private class LevelSelector
      implements
      Runnable {
    private ConfigDevice.LineOutLevel level;

    public LevelSelector(final LineOutLevel theLevel) {
      level = theLevel;
    }

    @Override
    public void run() {
      DeviceConfigWrapper device =
          DeviceConfigProvider
              .getDevice(getDataSet().getDeviceId());
      if (device != null) {
        // The warning does not stop the write; setLineOutLevel still runs with LOL_VARIABLE.
        if (isLevelLocked
            && (level == LineOutLevel.LOL_VARIABLE)) {
          ErrorController.showError(new ErrorMessage(
              StringResources
                  .getString(AppResources.StringIds.lineOutWarningTitle),
              StringResources
                  .getString(AppResources.StringIds.lineOutWarningMessage)));
        }

        int theResult =
            device.setLineOutLevel(level);
        // On a failed write the error for the code is shown and both items are unmarked, because
        // the device's level is then unknown. On success only the requested item is checked.
        if (!ErrorController
            .isSuccessCode(theResult)) {
          ErrorController
              .showError(ErrorController
                  .createErrorFromCode(theResult));
          selectLevel(
              LineOutLevel.LOL_UNKNOWN);
        } else {
          selectLevel(level);
        }
      } else {
        // With no device at tap time, nothing is written and both items are unmarked.
        selectLevel(
            LineOutLevel.LOL_UNKNOWN);
      }
    }
  }
}
