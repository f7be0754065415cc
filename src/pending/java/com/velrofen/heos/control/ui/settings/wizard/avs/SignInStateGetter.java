package com.velrofen.heos.control.ui.settings.wizard.avs;

import Aios.Avs.Proto.Avs$Setup;
import Aios.Avs.Proto.Avs$SignInState;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.Logger4;

/**
 * Reads a device's sign-in state, stores it on the device wrapper and reports it; every failure
 * path reports SIGN_IN_UNKNOWN instead of null.
 */
public class SignInStateGetter
{
    private static final String TAG = "AVS GetterSignInState";

    public interface SignInStateCallback
    {
        void onResult(Avs$SignInState result);
    }

    private int deviceId;
    private SignInStateCallback callback;

    public SignInStateGetter(int deviceId, SignInStateCallback callback)
    {
        this.deviceId = deviceId;
        this.callback = callback;
        requestSignInState();
    }

    private void requestSignInState()
    {
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
        if (device == null)
        {
            Logger4.log(TAG, "Error: Device not found");
            // With no device there is nothing to update, so only the callback gets the unknown
            // state.
            callback.onResult(Avs$SignInState.SIGN_IN_UNKNOWN);
            return;
        }

        final String deviceName = device.getDeviceName();

        DeviceConfigWrapper.ProtoAction action = new DeviceConfigWrapper.ProtoAction()
        {
            @Override
            public String getActionName()
            {
                return "Aios.Avs.Proto.Setup.Actions.GetSignInState";
            }
        };

        DeviceConfigWrapper.ActionListener responseListener = new DeviceConfigWrapper.ActionListener()
        {
            @Override
            public void onError(byte[] payload)
            {
                byte[] ascii = (payload == null) ? new byte[0] : payload;
                Logger4.log(TAG, String.format(Locale.US,
                    "%s.GetSignInState Error: %s",
                    deviceName, new String(ascii, StandardCharsets.US_ASCII)));
                // The cached state is reset on error so the device does not keep showing an
                // earlier answer.
                device.setSignInState(Avs$SignInState.SIGN_IN_UNKNOWN);
                callback.onResult(Avs$SignInState.SIGN_IN_UNKNOWN);
            }

            @Override
            public void onSuccess(byte[] payload)
            {
                byte[] ascii = (payload == null) ? new byte[0] : payload;
                Logger4.log(TAG, String.format(Locale.US,
                    "%s.GetSignInState raw: %s",
                    deviceName, new String(ascii, StandardCharsets.US_ASCII)));

                try
                {
                    Avs$Setup.Actions.GetSignInState.SignInStateResponse response =
                        Avs$Setup.Actions.GetSignInState.SignInStateResponse.parseFrom(payload);
                    Avs$SignInState state = response.getSignInState();
                    Logger4.log(TAG, String.format(Locale.US,
                        "%s.GetSignInState: %s",
                        deviceName, state.name()));
                    // The device wrapper is updated before the callback so the callback sees the
                    // new state on the device.
                    device.setSignInState(state);
                    callback.onResult(state);
                }
                catch (Exception e)
                {
                    Logger4.logException(TAG,
                        String.format(Locale.US, "%s.Error parsing SignInStateResponse", deviceName), e);
                    device.setSignInState(Avs$SignInState.SIGN_IN_UNKNOWN);
                    callback.onResult(Avs$SignInState.SIGN_IN_UNKNOWN);
                }
            }
        };

        device.sendProtoAction(action, responseListener);
    }

}
