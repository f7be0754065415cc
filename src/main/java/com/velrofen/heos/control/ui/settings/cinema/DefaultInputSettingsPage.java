/*
 * Builds a settings list with one checkable row for each TV input that the player's TV
 * configuration reports as supported, and lets the user pick the default input. Picking a row
 * sends that input to the device through setTvInput. Only when the device accepts it does
 * selectItem move the check mark and notify the listener. After a successful set, waitForInput
 * polls the device on the UI thread until it reports the new input or about three seconds pass,
 * then asks the home screen to reload its sections. syncSelection reads the device's current input
 * and checks the matching row, and cancel detaches the listener.
 */
package com.velrofen.heos.control.ui.settings.cinema;

import android.os.SystemClock;

import com.velrelor.aios.aci.TVConfigCapability.TVInput;
import com.velrofen.heos.phone.AppResources;

import unnamed.BasePage2;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.HomeScreenStateHolder;
import unnamed.Logger4;
import unnamed.StringResources;
import unnamed.TvConfigWrapper;
import unnamed.TvInputItem;
import unnamed.UiThread;
import unnamed.BindableItem;

public class DefaultInputSettingsPage extends BasePage2 {

    private final int playerId;

    /**
     * Each row field below stays null when the device does not report its input as supported, so
     * selectItem and syncSelection can receive null. Null matches no list item, so every input row
     * ends up unchecked in that case.
     */
    private TvInputItem autoItem;
    private TvInputItem hdmiArcItem;
    private TvInputItem hdmiItem;
    private TvInputItem opticalItem;
    private TvInputItem optical1Item;
    private TvInputItem optical2Item;
    private TvInputItem optical3Item;
    private TvInputItem coaxItem;
    private TvInputItem hdmi1Item;
    private TvInputItem hdmi2Item;
    private TvInputItem hdmi3Item;
    private TvInputItem hdmi4Item;
    private TvInputItem noneItem;

    /**
     * Optional observer that is told to refresh after each selectItem call. setListener sets it
     * and cancel clears it.
     */
    private DefaultInputSettingsPage.InputChangeListener listener;

    public DefaultInputSettingsPage(int playerId) {
        this.playerId = playerId;

        DefaultInputSettingsPage p = this;

        // The config is looked up once here. With no device or no TV config the page is built with
        // no rows at all, so none of the select methods can be triggered.
        TvConfigWrapper tvConfig = getTvConfig();
        if(tvConfig!= null) {

            // Rows are added in a fixed sequence: auto, HDMI ARC, HDMI, optical, optical 1 to 3,
            // coax, HDMI 1 to 4, then none.
            TVInput input = TVInput.TV_AUTO;
            if (tvConfig.isTvInputSupported(input, true)) {
                autoItem = new TvInputItem(0, tvConfig.getTvInputName(input, false), input);
                // Each row's action is a method reference to its own select method, which ties the
                // row to its TVInput so that setTvInput and selectItem refer to the same input.
                autoItem.setAction(p::selectAuto);
                addItem(autoItem);
            }

            input = TVInput.TV_HDMI_ARC;
            if(tvConfig.isTvInputSupported(input, false)) {
                hdmiArcItem = new TvInputItem(AppResources.ColorIds2.Cf,
                                              tvConfig.getTvInputName(input, false), input);
                hdmiArcItem.setAction(p::selectHdmiArc);
                addItem(hdmiArcItem);
            }

            input = TVInput.TV_HDMI;
            if(tvConfig.isTvInputSupported(input, false)) {
                hdmiItem = new TvInputItem(AppResources.ColorIds2.Cf, tvConfig.getTvInputName(input, false),
                                           input);
                hdmiItem.setAction(p::selectHdmi);
                addItem(hdmiItem);
            }

            input = TVInput.TV_OPTICAL;
            if(tvConfig.isTvInputSupported(input, false)) {
                opticalItem = new TvInputItem(AppResources.ColorIds2.Ff, tvConfig.getTvInputName(input, false),
                                              input);
                opticalItem.setAction(p::selectOptical);
                addItem(opticalItem);
            }

            input = TVInput.TV_OPTICAL_1;
            if(tvConfig.isTvInputSupported(input, false)) {
                optical1Item = new TvInputItem(AppResources.ColorIds2.Ff,
                                               tvConfig.getTvInputName(input, false), input);
                optical1Item.setAction(p::selectOptical1);
                addItem(optical1Item);
            }

            input = TVInput.TV_OPTICAL_2;
            if(tvConfig.isTvInputSupported(input, false)) {
                optical2Item = new TvInputItem(AppResources.ColorIds2.Ff,
                                               tvConfig.getTvInputName(input, false), input);
                optical2Item.setAction(p::selectOptical2);
                addItem(optical2Item);
            }

            input = TVInput.TV_OPTICAL_3;
            if(tvConfig.isTvInputSupported(input, false)) {
                optical3Item = new TvInputItem(AppResources.ColorIds2.Ff,
                                               tvConfig.getTvInputName(input, false), input);
                optical3Item.setAction(p::selectOptical3);
                addItem(optical3Item);
            }

            input = TVInput.TV_COAX;
            if(tvConfig.isTvInputSupported(input, false)) {
                coaxItem = new TvInputItem(AppResources.ColorIds2.De, tvConfig.getTvInputName(input, false),
                                           input);
                coaxItem.setAction(p::selectCoax);
                addItem(coaxItem);
            }

            input = TVInput.TV_HDMI_1;
            if(tvConfig.isTvInputSupported(input, false)) {
                hdmi1Item = new TvInputItem(AppResources.ColorIds2.Cf, tvConfig.getTvInputName(input, false),
                                            input);
                hdmi1Item.setAction(p::selectHdmi1);
                addItem(hdmi1Item);
            }

            input = TVInput.TV_HDMI_2;
            if(tvConfig.isTvInputSupported(input, false)) {
                hdmi2Item = new TvInputItem(AppResources.ColorIds2.Cf, tvConfig.getTvInputName(input, false),
                                            input);
                hdmi2Item.setAction(p::selectHdmi2);
                addItem(hdmi2Item);
            }

            input = TVInput.TV_HDMI_3;
            if(tvConfig.isTvInputSupported(input, false)) {
                hdmi3Item = new TvInputItem(AppResources.ColorIds2.Cf, tvConfig.getTvInputName(input, false),
                                            input);
                hdmi3Item.setAction(p::selectHdmi3);
                addItem(hdmi3Item);
            }

            input = TVInput.TV_HDMI_4;
            if(tvConfig.isTvInputSupported(input, false)) {
                hdmi4Item = new TvInputItem(AppResources.ColorIds2.Cf, tvConfig.getTvInputName(input, false),
                                            input);
                hdmi4Item.setAction(p::selectHdmi4);
                addItem(hdmi4Item);
            }

            input = TVInput.TV_NONE;
            if(tvConfig.isTvInputSupported(input, false)) {
                noneItem = new TvInputItem(0, tvConfig.getTvInputName(input, false), input);
                noneItem.setAction(p::selectNone);
                addItem(noneItem);
            }
        }

    }

    /**
     * Each select method follows the same pattern: its row is checked only if setTvInput returns
     * true, so a rejected or failed change keeps the previous check mark.
     */
    private void selectOptical3() {
        if(this.setTvInput(TVInput.TV_OPTICAL_3)) {
            this.selectItem(optical3Item);
        }
    }

    private void selectCoax() {
        if(this.setTvInput(TVInput.TV_COAX)) {
            this.selectItem(coaxItem);
        }
    }

    private void selectHdmi1() {
        if(this.setTvInput(TVInput.TV_HDMI_1)) {
            this.selectItem(hdmi1Item);
        }
    }

    private void selectHdmi2() {
        if(this.setTvInput(TVInput.TV_HDMI_2)) {
            this.selectItem(hdmi2Item);
        }
    }

    public interface InputChangeListener {
        void onRefresh();
    }

    /**
     * Checks exactly the given row and unchecks every other TvInputItem, comparing by reference.
     * Rows of other types are left alone. The listener is notified after every call, even when
     * nothing changed.
     */
    private void selectItem(TvInputItem selectedItem) {
        for(BindableItem wd : this.getItems()) {
            if(wd instanceof TvInputItem) {
                wd.setChecked(wd == selectedItem);
            }
        }

        if(this.listener != null) {
            this.listener.onRefresh();
        }
    }

    // Polls until the device reports the requested input (or 3 s have passed), then refreshes the HOME sources.
    private void waitForInput(TvConfigWrapper tvConfig, TVInput input) {
        // Elapsed realtime is monotonic, so changes to the wall clock do not affect the
        // three-second limit.
        final long startTime = SystemClock.elapsedRealtime();
        Logger4.e("DefaultInputSettingsPage", String.format("waiting for Input (%s)", input.name()));

        // The same Runnable reposts itself every 250 ms. Example: if the device reports the
        // requested input on the third poll, about 750 ms after the set, the sections reload then.
        // If it never does, the elapsed time first exceeds 3000 ms around the thirteenth poll, and
        // the sections reload anyway.
        final Runnable poll = new Runnable() {
            @Override
            public void run() {
                TVInput newInput = tvConfig.getTvInput();
                // A null input ends the polling, with no repost and no section reload.
                if(newInput != null) {
                    Logger4.e("DefaultInputSettingsPage",
                              String.format("waiting for Input: newInput = %s", newInput.name()));
                    if(input == newInput || SystemClock.elapsedRealtime() - startTime > 3000L) {
                        Logger4.e("DefaultInputSettingsPage",
                                  "waiting for Input: update Sources in HOME");
                        // Reached on a match or on timeout. The return below stops any further
                        // reposts.
                        HomeScreenStateHolder.getInstance().reloadSections();
                        return;
                    }

                    Logger4.e("DefaultInputSettingsPage", "waiting for Input more...");

                    UiThread.postDelayed(this, 250L);
                }
            }
        };

        // The first poll runs 250 ms after the set call, not immediately.
        UiThread.postDelayed(poll, 250L);
    }

    /**
     * Returns null when the provider has no device for this player id or the device has no TV
     * config. Every caller checks for null.
     */
    private TvConfigWrapper getTvConfig() {
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(this.getPlayerId());
        return device != null ? device.getTvConfig() : null;
    }

    private void selectAuto() {
        if(this.setTvInput(TVInput.TV_AUTO)) {
            this.selectItem(autoItem);
        }
    }

    private void selectHdmiArc() {
        if(this.setTvInput(TVInput.TV_HDMI_ARC)) {
            this.selectItem(hdmiArcItem);
        }
    }

    private void selectHdmi3() {
        if(this.setTvInput(TVInput.TV_HDMI_3)) {
            this.selectItem(hdmi3Item);
        }
    }

    private void selectHdmi4() {
        if(this.setTvInput(TVInput.TV_HDMI_4)) {
            this.selectItem(hdmi4Item);
        }
    }

    private void selectNone() {
        if(this.setTvInput(TVInput.TV_NONE)) {
            this.selectItem(noneItem);
        }
    }

    private void selectHdmi() {
        if(this.setTvInput(TVInput.TV_HDMI)) {
            this.selectItem(hdmiItem);
        }
    }

    private void selectOptical() {
        if(this.setTvInput(TVInput.TV_OPTICAL)) {
            this.selectItem(opticalItem);
        }
    }

    private void selectOptical1() {
        if(this.setTvInput(TVInput.TV_OPTICAL_1)) {
            this.selectItem(optical1Item);
        }
    }

    private void selectOptical2() {
        if(this.setTvInput(TVInput.TV_OPTICAL_2)) {
            this.selectItem(optical2Item);
        }
    }

    /**
     * Brings the check marks in line with the device's current input without sending anything to
     * the device. The listener is notified, but no polling starts.
     */
    public void syncSelection() {
        TvConfigWrapper tvConfig = this.getTvConfig();
        if(tvConfig != null) {
            TVInput currentInput = tvConfig.getTvInput();

            // When getTvInput returns null the selection is left as it is.
            if(currentInput != null) switch(currentInput) {
                case TV_HDMI_ARC:
                    this.selectItem(hdmiArcItem);
                    break;
                case TV_HDMI:
                    this.selectItem(hdmiItem);
                    break;
                case TV_OPTICAL:
                    this.selectItem(opticalItem);
                    break;
                case TV_OPTICAL_1:
                    this.selectItem(optical1Item);
                    break;
                case TV_OPTICAL_2:
                    this.selectItem(optical2Item);
                    break;
                case TV_OPTICAL_3:
                    this.selectItem(optical3Item);
                    break;
                case TV_COAX:
                    this.selectItem(coaxItem);
                    break;
                case TV_HDMI_1:
                    this.selectItem(hdmi1Item);
                    break;
                case TV_HDMI_2:
                    this.selectItem(hdmi2Item);
                    break;
                case TV_HDMI_3:
                    this.selectItem(hdmi3Item);
                    break;
                case TV_HDMI_4:
                    this.selectItem(hdmi4Item);
                    break;
                case TV_NONE:
                    this.selectItem(noneItem);
                    break;
                // Both auto and unknown map to the auto row. Any enum value not listed here leaves
                // the selection unchanged.
                case TV_AUTO:
                case TV_UNKNOWN:
                    this.selectItem(autoItem);
            }
        }

    }

    public void setListener(DefaultInputSettingsPage.InputChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.V3;
    }

    @Override
    public void cancel() {
        // Dropping the listener first means that any selectItem call after cancel, such as one
        // from syncSelection, no longer reaches it.
        this.listener = null;
        super.cancel();
    }

    /**
     * Returns true only when a TV config exists and the device returns a success code. A missing
     * config returns false silently, while an error code is shown to the user through
     * ErrorController. On success the wait for the device to report the input starts before this
     * returns, so the section reload happens later.
     */
    public boolean setTvInput(TVInput input) {
        boolean success = false;
        Logger4.e("DefaultInputSettingsPage", String.format("setTVInput(%s)", input));
        TvConfigWrapper tvConfig = this.getTvConfig();
        if(tvConfig != null) {
            int error = tvConfig.setTvInput(input);
            if(ErrorController.isSuccessCode(error)) {
                this.waitForInput(tvConfig, input);
                success = true;
            } else {
                ErrorController.showError(ErrorController.createErrorFromCode(error));
            }
        }

        return success;
    }

    /**
     * Inflates the layout with no parent and casts the root. The cast throws ClassCastException if
     * the layout root is not a DefaultInputSettingsView.
     */
    @Override
    public DefaultInputSettingsView getView() {
        DefaultInputSettingsView view =
                (DefaultInputSettingsView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
        view.initViews(this.getLayoutId());
        return view;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.rd);
    }

    public int getPlayerId() {
        return this.playerId;
    }
}
