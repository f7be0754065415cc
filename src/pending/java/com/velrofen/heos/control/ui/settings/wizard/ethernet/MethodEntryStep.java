package com.velrofen.heos.control.ui.settings.wizard.ethernet;

import android.graphics.drawable.Drawable;

import java.util.Locale;

import unnamed.AppInfo;
import unnamed.DrawableHelper;
import unnamed.SetupPart;
import unnamed.StringResources;

import com.velrofen.heos.phone.AppResources;

/**
 * Method entry. Primary leads to the fallback. Secondary calls advanceAfterLed, which pushes the
 * LED confirmation or the no-port choice. Reaching this step back through goBack counts as a
 * cancel.
 */
class MethodEntryStep extends SetupPart.ToggleablePrompt {
    final EthernetWizard wizard;

    MethodEntryStep(EthernetWizard wizard, boolean fromStart) {
        wizard.super(fromStart);
        this.wizard = wizard;
    }

    @Override
    public boolean isEnabled() {
        // Disabled once model selection is done, that is, when the selected model has a single
        // option.
        return !wizard.checkModelSelectionDone();
    }

    @Override
    public Drawable getIcon() {
        return DrawableHelper.getDrawable(
                StringResources.getResources(),
                AppResources.ColorIds2.X2,
                null
        );
    }

    @Override
    public String getName() {
        return "ethernet.stepMethodEntry";
    }

    @Override
    public void onPrimary() {
        wizard.pushStep(new FallbackStep(this, true));
    }

    @Override
    public void onSecondary() {
        wizard.advanceAfterLed();
    }

    @Override
    public String[] getMessages() {
        return new String[]{
                StringResources.getString(AppResources.StringIds.uK),
                String.format(
                        Locale.getDefault(),
                        StringResources.getString(AppResources.StringIds.tK),
                        StringResources.getString(AppInfo.isTablet() ? AppResources.StringIds.Dy : AppResources.StringIds.Cy),
                        wizard.getDeviceName()
                )
        };
    }

}
