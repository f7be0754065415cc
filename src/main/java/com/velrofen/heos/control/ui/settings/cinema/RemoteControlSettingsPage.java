/*
 * Builds the remote control settings list for one player: a checkbox row whose state refresh
 * copies from the device's CEC status, and a row that opens the IR settings page. Amp models that
 * have a TV config also get a switch that turns the device's TV remote codes on or off, followed
 * by a highlighted info row that cannot be selected. The device and its TV config are looked up
 * once in the constructor and reused by refresh.
 */
package com.velrofen.heos.control.ui.settings.cinema;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.BaseFragmentPage;
import unnamed.BasePage2;
import unnamed.CheckboxItem;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.StringResources;
import unnamed.SubtitledItem;
import unnamed.SwitchItem;
import unnamed.TvConfigWrapper;

public class RemoteControlSettingsPage extends BasePage2 {

    private int playerId;
    private RemoteControlListener listener;
    /**
     * Cached at construction. It is null when the player or its TV config was missing then, and
     * refresh does nothing in that case.
     */
    private TvConfigWrapper tvConfig;
    private DeviceConfigWrapper player;
    private CheckboxItem enabledItem;
    private SubtitledItem settingsItem;
    private SwitchItem switchItem;
    private SubtitledItem infoItem;

    public RemoteControlSettingsPage(int playerId) {
        this.playerId = playerId;
        this.player = DeviceConfigProvider.getDevice(playerId);
        RemoteControlSettingsPage p = this;
        if(this.player != null) {
            this.tvConfig = this.player.getTvConfig();
        }

        this.enabledItem =
                new CheckboxItem(StringResources.getString(AppResources.StringIds.lm), false);
        p.addItem(this.enabledItem);
        this.settingsItem =
                new SubtitledItem(StringResources.getString(AppResources.StringIds.es), "");
        this.settingsItem.setAction(new Runnable() {
            @Override
            public void run() {
                // The IR page gets the same player id and this page's parent id, so it is placed
                // under the same parent as this page.
                BaseFragmentPage frag = new CinemaIrSettings(RemoteControlSettingsPage.this.getPlayerId());
                frag.setParentId(RemoteControlSettingsPage.this.getParentId());
                ViewHandlerProvider.pushView(frag);
            }
        });
        p.addItem(this.settingsItem);
        if(this.player != null) {
            if(this.player.isAmpModel()) {
                // An amp model without a TV config returns here, leaving only the checkbox and
                // settings rows. In that case switchItem and infoItem stay null.
                if(this.tvConfig == null) {
                    return;
                }

                this.switchItem =
                        new SwitchItem(StringResources.getString(AppResources.StringIds.VG), false);
                this.switchItem.setToggleAction(p::toggleSwitchItem);
                p.addItem(this.switchItem);
                // The switch starts from the device's current remote-code setting rather than the
                // false passed to its constructor.
                this.switchItem.setSwitchChecked(this.tvConfig.isTvRemoteCodesEnabled());
                // The model check on this line picks which info string is shown.
                String msg = StringResources.getString(!this.player.isMarantzM1() ?
                        AppResources.StringIds.TG : AppResources.StringIds.SG);
                this.infoItem =
                        new SubtitledItem(msg, "");
                this.infoItem.setEndIconVisible(false);
                this.infoItem.setSelectable(false);
                this.infoItem.setHighlighted(true);
                p.addItem(this.infoItem);
            }
        }

    }

    /**
     * Only reachable from the switch, which exists only when the player and its TV config were
     * present at construction. The switch flips only on a success code. On failure it keeps its
     * state and an error is shown. The listener is notified in both cases.
     */
    private void toggleSwitchItem() {
        boolean enabled = !this.switchItem.isSwitchChecked();
        int result = this.player.getTvConfig().setTvRemoteCodesEnabled(enabled);
        if(!ErrorController.isSuccessCode(result)) {
            ErrorController.showError(ErrorController.createErrorFromCode(result));
        } else {
            this.switchItem.setSwitchChecked(enabled);
        }

        if(this.listener != null) {
            this.listener.onRefresh();
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.W4;
    }

    public int getPlayerId() {
        return this.playerId;
    }

    @Override
    public RemoteControlSettingsView getView() {
        RemoteControlSettingsView view =
                (RemoteControlSettingsView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
        view.initViews(this.getLayoutId());
        return view;
    }

    public void refresh() {
        if(this.player != null) {
            if(this.tvConfig != null) {
                boolean enabled = this.tvConfig.getCecStatus();
                this.enabledItem.setState(enabled);
                if(this.listener != null) {
                    this.listener.onRefresh();
                }
            }

        }
    }

    public void setListener(RemoteControlListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {
        this.listener = null;
        super.cancel();
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.GC);
    }

    public interface RemoteControlListener {
        void onRefresh();
    }
}
