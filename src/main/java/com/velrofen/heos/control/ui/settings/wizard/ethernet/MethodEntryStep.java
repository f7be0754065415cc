/*
 * Entry prompt of the Ethernet method, pushed by startFirmwareUpdate. Its option calls
 * advanceAfterLed, which from this ToggleablePrompt records the setup start and moves to the LED
 * confirmation or the no-port choice. Its action pushes a fallback step flagged true. Arriving
 * back here through goBack reports CANCEL.
 */
package com.velrofen.heos.control.ui.settings.wizard.ethernet;

import android.graphics.drawable.Drawable;

import java.util.Locale;

import unnamed.AppInfo;
import androidx.core.content.res.ResourcesCompat;
import unnamed.SetupPart;
import unnamed.StringResources;

import com.velrofen.heos.phone.AppResources;

class MethodEntryStep extends SetupPart.ToggleablePrompt {
    final EthernetWizard wizard;

    MethodEntryStep(EthernetWizard wizard, boolean fromStart) {
        wizard.super(fromStart);
        this.wizard = wizard;
    }

    @Override
    public boolean hasNote() {
        // The note is shown unless checkModelSelectionDone holds, including when no selection
        // exists.
        return !wizard.checkModelSelectionDone();
    }

    @Override
    public Drawable getIcon() {
        return ResourcesCompat.getDrawable(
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
    public void onAction() {
        wizard.pushStep(new FallbackStep(this, true));
    }

    @Override
    public void onOption() {
        wizard.advanceAfterLed();
    }

    @Override
    public String[] getDetails() {
        // The second line fills the tK format with a tablet or phone word first, then the device
        // name.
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
