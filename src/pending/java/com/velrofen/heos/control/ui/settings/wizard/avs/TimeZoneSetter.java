package com.velrofen.heos.control.ui.settings.wizard.avs;

import Aios.Avs.Proto.Avs$Setup;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.Logger4;

/**
 * Sends a time zone string to the device and reports only whether the action succeeded.
 */
public class TimeZoneSetter
{
    private static final String TAG = "AVS SetterTimezone";

    public interface Callback
    {
        void onResult(boolean result);
    }

    private final int deviceId;
    private final Callback callback;
    private final Avs$Setup.Actions.SetTimeZone.Params params;

    public TimeZoneSetter(int deviceId, String timeZone, Callback callback)
    {
        this.deviceId = deviceId;
        this.callback = callback;

        // The params are built once in the constructor, and getPayload serializes them each time
        // it is asked.
        params = Avs$Setup.Actions.SetTimeZone.Params.newBuilder()
            .setTimeZone(timeZone)
            .build();

        sendTimeZone();
    }

    private void sendTimeZone()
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
            public byte[] getPayload()
            {
                return params.toByteArray();
            }

            @Override
            public String getActionName()
            {
                return "Aios.Avs.Proto.Setup.Actions.SetTimeZone";
            }
        };

        DeviceConfigWrapper.ActionListener responseListener = new DeviceConfigWrapper.ActionListener()
        {
            @Override
            public void onError(byte[] payload)
            {
                byte[] ascii = (payload == null) ? new byte[0] : payload;
                Logger4.log(TAG, String.format(Locale.US,
                    "%s Error: %s",
                    deviceName, new String(ascii, StandardCharsets.US_ASCII)));
                callback.onResult(false);
            }

            // The success payload is ignored; any reply that reaches onSuccess counts as true.
            @Override
            public void onSuccess(byte[] payload)
            {
                Logger4.log(TAG, String.format(Locale.US,"%s: Success", deviceName));
                callback.onResult(true);
            }
        };

        device.sendProtoAction(action, responseListener);
    }
}
