package com.velrofen.heos.control.ui.settings.wizard.analog;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;

import java.util.Locale;

import unnamed.AppInfo;
import unnamed.Drawables;
import unnamed.SetupPart;
import unnamed.SetupStatus;
import unnamed.StringResources;
import com.velrofen.heos.phone.AppResources;

/**
 * Method entry screen. Starting records the analytics start time first, so the audio-focus failure
 * below is reported.
 */
class MethodEntryStep extends SetupPart.MethodChoiceStep {
    @Override
    public Drawable getImage() {
        return Drawables.getDrawable(StringResources.getResources(), AppResources.DrawableIds.V2, null);
    }

    @Override
    public String getName() {
        return "analog.stepMethodEntry";
    }

    @Override
    public String[] getMessages() {
        return new String[]{StringResources.getString(AppResources.StringIds.sK), String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.rK), StringResources.getString(AppInfo.isTablet() ? AppResources.StringIds.Dy : AppResources.StringIds.Cy), wizard.getDeviceName())};
    }

    @Override
    public void onFallback() {
        wizard.pushStep(new MethodEntryFallbackStep(this, true));
    }

    @Override
    public void onStart() {
        AnalogWizard.setStartTime(wizard, System.currentTimeMillis());
        int result = AnalogWizard.getAudioFocusResult(wizard);
        // Without audio focus, commands cannot be played reliably, so the method fails before any
        // permission checks.
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            wizard.reportResultWithReason(SetupStatus.Result.FAIL, SetupStatus.Reason.AUDIO_FOCUS);
            String[] lines = new String[2];
            int deviceType = AppInfo.isTablet() ? AppResources.StringIds.Dy : AppResources.StringIds.Cy;
            Object[] formatArgs = new Object[2];
            formatArgs[0] = StringResources.getString(deviceType);
            // The format string takes the device type word in both places.
            formatArgs[1] = formatArgs[0];
            lines[0] = StringResources.getString(AppResources.StringIds.EU);
            lines[1] = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.o7), formatArgs);
            wizard.showErrorOnlyStep(lines);
            return;
        }
        wizard.checkConditions();
    }

    final AnalogWizard wizard;

    MethodEntryStep(AnalogWizard analogWizard, boolean selectStepOpen) {
        analogWizard.super(selectStepOpen);
        this.wizard = analogWizard;
    }
}
