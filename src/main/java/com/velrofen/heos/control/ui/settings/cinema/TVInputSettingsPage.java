/*
 * Builds the TV input settings list for one player: a row showing the current default input, which
 * opens DefaultInputSettingsPage, and a switch for the device's auto-play mode. The device and its
 * TV config are looked up again on every toggle and refresh, so the page follows device changes
 * without being rebuilt. refresh fills in the row's subtitle and the switch state from the device.
 * cancel detaches the listener and releases both items.
 */
package com.velrofen.heos.control.ui.settings.cinema;

import com.velrelor.aios.aci.TVConfigCapability.TVInput;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.BaseFragmentPage;
import unnamed.BasePage2;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.StringResources;
import unnamed.SubtitledItem;
import unnamed.SwitchItem;
import unnamed.TvConfigWrapper;

public class TVInputSettingsPage extends BasePage2 {

    private int playerId;
    private SubtitledItem defaultInputItem;
    private SwitchItem switchItem;
    private TVInputSettingsPage.TVInputListener listener;

    public TVInputSettingsPage(int playerId) {
        this.playerId = playerId;
        // The subtitle starts as a fixed string until refresh replaces it.
        this.defaultInputItem = new SubtitledItem(StringResources.getString(AppResources.StringIds.rd),
                                                  StringResources.getString(AppResources.StringIds.kT));
        this.defaultInputItem.setEndIconVisible(true);
        this.defaultInputItem.setAction(new Runnable() {
            @Override
            public void run() {
                // The pushed page gets this page's player id and parent id.
                BaseFragmentPage frag = new DefaultInputSettingsPage(TVInputSettingsPage.this.getPlayerId());
                frag.setParentId(TVInputSettingsPage.this.getParentId());
                ViewHandlerProvider.pushView(frag);
            }
        });
        this.addItem(this.defaultInputItem);
        this.switchItem = new SwitchItem(
                StringResources.getString(AppResources.StringIds.u7),
                false);
        this.switchItem.setToggleAction(new Runnable() {
            @Override
            public void run() {
                // The requested state is the opposite of what the switch shows. With no device or
                // TV config the toggle does nothing. On an error code the message is shown and the
                // method returns before the switch changes or the listener is notified.
                boolean enabled = !TVInputSettingsPage.this.switchItem.isSwitchChecked();
                DeviceConfigWrapper player =
                        DeviceConfigProvider.getDevice(TVInputSettingsPage.this.getPlayerId());
                if(player != null) {
                    TvConfigWrapper tvConfig = player.getTvConfig();
                    if(tvConfig != null) {
                        int result = tvConfig.setAutoPlayMode(enabled);
                        if(!ErrorController.isSuccessCode(result)) {
                            ErrorController.showError(ErrorController.createErrorFromCode(result));
                            return;
                        }

                        TVInputSettingsPage.this.switchItem.setSwitchChecked(enabled);
                        if(TVInputSettingsPage.this.listener != null) {
                            TVInputSettingsPage.this.listener.onRefresh();
                        }
                    }
                }
            }
        });
        this.addItem(this.switchItem);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.I5;
    }

    public int getPlayerId() {
        return this.playerId;
    }

    @Override
    public TVInputSettingsView getView() {
        TVInputSettingsView view =
                (TVInputSettingsView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
        view.initViews(this.getLayoutId());
        return view;
    }

    public void refresh() {
        DeviceConfigWrapper player = DeviceConfigProvider.getDevice(this.getPlayerId());
        if(player != null) {
            TvConfigWrapper tvConfig = player.getTvConfig();
            if(tvConfig != null) {
                TVInput input = tvConfig.getTvInput();
                // For models other than the two checked here, the input name is always shown. For
                // those two models the name is shown unless it is blank, in which case a fallback
                // string is used. Example: a checked model whose current input name is blank gets
                // the fallback, while any other model gets the name even when it is blank.
                if(!player.isMarantzM1() && !player.isDenonHomeAmp() ||
                   !tvConfig.getTvInputName(input, false).isBlank()) {
                    this.defaultInputItem.setSubtitle(tvConfig.getTvInputName(input, false));
                } else {
                    this.defaultInputItem.setSubtitle(StringResources.getString(AppResources.StringIds.bc));
                }

                // The switch is synced to the device after the subtitle, and the listener is told
                // once both are set.
                boolean enabled = tvConfig.getAutoPlayMode();
                this.switchItem.setSwitchChecked(enabled);
                if(this.listener != null) {
                    this.listener.onRefresh();
                }
            }

        }
    }

    public void setListener(TVInputSettingsPage.TVInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {
        this.listener = null;
        // Clearing the switch's listeners before dropping it stops toggles from reaching this page
        // after cancel. refresh dereferences both nulled items, so it must only run before cancel.
        if(this.switchItem != null) {
            this.switchItem.clearListeners();
            this.switchItem = null;
        }

        this.defaultInputItem = null;
        super.cancel();
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.OS);
    }

    public interface TVInputListener {
        void onRefresh();
    }
}
