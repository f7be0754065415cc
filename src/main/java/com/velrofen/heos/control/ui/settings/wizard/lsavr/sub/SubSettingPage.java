/*
 * Builds a low-pass step of the setup wizard as a page with two options over one SubwooferConfig.
 * The default option reapplies the config's current low-pass value to the device and, only on
 * success, selects itself and marks the config valid. The custom option marks the config valid
 * only when a custom value exists, then starts editing it. A SubPageListener, such as
 * ConfigureSubView, hears a refresh after each selection and enabled changes for its Next button.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.sub;

import com.velrofen.heos.control.ui.settings.lsavr.sub.LowPassFilterSettingsPresenter;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Iterator;
import java.util.Locale;

import unnamed.BindableItem;
import unnamed.BasePage2;
import unnamed.ErrorController;
import unnamed.Logger4;
import unnamed.MenuItem2;
import unnamed.StringResources;
import unnamed.SubwooferConfig;

public class SubSettingPage extends BasePage2 {
    /**
     * Optional listener; every call site checks it for null before use.
     */
    private SubPageListener callback;
    private SubwooferConfig settings;

    public interface SubPageListener {
        void onRefresh();

        void onEnabledChanged(boolean enabled);
    }

    public int getFlags() {
        return 8192;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.configureSubView;
    }

    private MenuItem2 primaryItem;

    private MenuItem2 secondaryItem;

    public SubwooferConfig getSettings() {
        return this.settings;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(StringIds.subSetupTitle);
    }

    // Applies the current low-pass value and shows an error if the device rejects it.
    private boolean applyLowPass() {
        // Writes back the value the config already holds and keeps the returned code. The log line
        // records name, value and code with Locale.US, so numbers are formatted the same way on
        // every device.
        int code = this.settings.setLowPass(this.settings.getLowPass());
        Logger4.log("Sub", String.format(Locale.US, "%s.setLowPass(%d)=%d", new Object[]{this.settings.getName(), Integer.valueOf(this.settings.getLowPass()), Integer.valueOf(code)}));
        if (ErrorController.isSuccess(code)) {
            return true;
        }
        ErrorController.showError(ErrorController.createErrorFromCode(code));
        return false;
    }

    public SubSettingPage(SubwooferConfig settings2) {
        this.settings = settings2;
        this.primaryItem = new MenuItem2(settings2.getDefaultLabel(), 0);
        this.primaryItem.setItemCode(LayoutIds.wizardOptionItem);
        this.primaryItem.setItemAction(new Runnable() {
            public void run() {
                // If the device rejects the value, nothing here changes: the previous selection,
                // validity and button state stay as they were, and only the error is shown.
                if (SubSettingPage.this.applyLowPass()) {
                    SubSettingPage.this.selectPrimary();
                    SubSettingPage.this.settings.setValid(true);
                    if (SubSettingPage.this.callback != null) {
                        SubSettingPage.this.callback.onEnabledChanged(true);
                    }
                }
            }
        });
        addItem(this.primaryItem);
        this.secondaryItem = new MenuItem2(StringResources.getString(StringIds.customLowPass), 0);
        this.secondaryItem.setItemCode(LayoutIds.wizardOptionItem);
        this.secondaryItem.setItemAction(new Runnable() {
            public void run() {
                boolean valid = true;
                // A negative custom value counts as not set; for example, -1 leaves the config
                // invalid and the listener disables Next, while zero or more makes it valid.
                if (SubSettingPage.this.settings.getCustomLowPass() < 0) {
                    valid = false;
                }
                SubSettingPage.this.settings.setValid(valid);
                if (SubSettingPage.this.callback != null) {
                    SubSettingPage.this.callback.onEnabledChanged(valid);
                }
                // Editing starts whatever the validity, and this action does not select the custom
                // option itself.
                SubSettingPage.this.settings.editCustomLowPass();
            }
        });
        addItem(this.secondaryItem);
    }

    @Override
    public void cancel() {
        this.settings = null;
        this.primaryItem = null;
        this.secondaryItem = null;
        super.cancel();
    }

    @Override
    public ConfigureSubView getView() {
        ConfigureSubView configureSubView = (ConfigureSubView) createLayoutInflater().inflate(getLayoutId(), null);
        configureSubView.initViews(getLayoutId());
        return configureSubView;
    }

    /**
     * Checks and highlights only the item identical to target and resets every other MenuItem2.
     * Only onRefresh is sent; the enabled state is left to the callers.
     */
    private void selectItem(BindableItem target) {
        Iterator it = getItems().iterator();
        while (it.hasNext()) {
            BindableItem item = (BindableItem) it.next();
            if (item instanceof MenuItem2) {
                item.setChecked(item == target);
                if (item == target) {
                    ((MenuItem2) item).setHighlight(ColorIds2.selectedOption);
                } else {
                    ((MenuItem2) item).setHighlight(0);
                }
            }
        }
        if (this.callback != null) {
            this.callback.onRefresh();
        }
    }

    public void selectPrimary() {
        // Hides the custom option's value detail while the default option is selected.
        this.secondaryItem.putViewAttribute(ViewIds.valueVisible, false, ViewIds.detailView);
        selectItem(this.primaryItem);
    }

    public void selectSecondary() {
        this.secondaryItem.putViewAttribute(ViewIds.valueVisible, true, ViewIds.detailView);
        // The custom value appears as text built by LowPassFilterSettingsPresenter.formatHz.
        this.secondaryItem.putViewAttribute(ViewIds.valueText, LowPassFilterSettingsPresenter.formatHz(this.settings.getCustomLowPass()), ViewIds.detailView);
        selectItem(this.secondaryItem);
    }

    public void setCallback(SubPageListener subPageListener) {
        this.callback = subPageListener;
        // A new listener is told the current validity at once, so a view registered later starts
        // with the right button state; passing null only unregisters.
        if (this.callback != null) {
            this.callback.onEnabledChanged(this.settings.isValid());
        }
    }
}
