package com.velrofen.heos.control.ui.settings.wizard.avs;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceControl;
import unnamed.Logger4;
import unnamed.Tracker;

/**
 * Sends a sign-out action to the device; true means the action was accepted, not that the device
 * already reports itself signed out.
 */
public class SignOutSetter
{
    private static final String TAG = "AVS SetterSignOut";

    public interface Callback
    {
        void onResult(boolean signedOut);
    }

    private final int deviceId;
    private final Callback callback;

    public SignOutSetter(int deviceId, Callback callback)
    {
        this.deviceId = deviceId;
        this.callback = callback;

        sendSignOut();
    }

    private void sendSignOut()
    {
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
        if (device == null)
        {
            Logger4.log(TAG, "Error: Device not found");
            callback.onResult(false);
            return;
        }

        final String deviceName = device.getDeviceName();

        DeviceConfigWrapper.ProtoAction action = new DeviceConfigWrapper.ProtoAction()
        {
            @Override
            public String getActionName()
            {
                return "Aios.Avs.Proto.Setup.Actions.SignOut";
            }
        };

        DeviceConfigWrapper.ActionListener responseListener = new DeviceConfigWrapper.ActionListener()
        {
            @Override
            public void onError(byte[] payload)
            {
                byte[] ascii = (payload == null) ? new byte[0] : payload;
                Logger4.log(TAG, String.format(Locale.US,
                    "%s.SignOut Error: %s",
                    deviceName, new String(ascii, StandardCharsets.US_ASCII)));
                callback.onResult(false);
            }

            @Override
            public void onSuccess(byte[] payload)
            {
                Logger4.log(TAG, String.format(Locale.US,
                    "%s.SignOut: Success",
                    deviceName));

                DeviceControl.recordAvsPauseTime();

                callback.onResult(true);
            }
        };

        device.sendProtoAction(action, responseListener);
    }

    /**
     * Starts tracker 16 with a 60-second timeout, then signs out and waits until the device
     * reports SIGN_IN_SIGNED_OUT.
     */
    public static void signOut(final int deviceId, final Runnable onSignedOut)
    {
        // The tracker is finished only when the poll matches; a failed or timed-out sign-out
        // leaves it running.
        Tracker.start(new Tracker(16)
        {
            @Override
            public long getTimeout()
            {
                return 60000L;
            }
        });

        new SignOutSetter(deviceId, new SignOutStep(deviceId, onSignedOut));
    }
}
