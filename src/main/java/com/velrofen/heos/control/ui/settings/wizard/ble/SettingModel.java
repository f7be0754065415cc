/*
 * Defines the wizard page for the "setting" step: it inflates SettingView and has back navigation
 * turned off. One optional listener can be registered, and notifyListener forwards to it;
 * SettingView registers itself while attached so that a notify hides its text.
 */
package com.velrofen.heos.control.ui.settings.wizard.ble;

import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.InputErrorHandler;
import unnamed.StringResources;

public class SettingModel extends InputErrorHandler {

    public interface SettingListener {
        void onHide();
    }

    private SettingListener listener;

    public SettingModel() {
        getChild(getPosition());
    }

    @Override
    public int getFlags() {
        return 524288;
    }

    public void setListener(SettingListener listener) {
        this.listener = listener;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(StringIds.wizard_title);
    }

    public int getLayoutId() {
        return LayoutIds.setting_view;
    }

    @Override
    public SettingView getView() {
        SettingView view =
                (SettingView) getInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    public void notifyListener() {
        // Does nothing when no view is registered, for example after SettingView.onDetach has
        // cleared the listener.
        if(listener != null) {
            listener.onHide();
        }
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }
}
