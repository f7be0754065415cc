package com.velrofen.heos.control.ui.settings.wizard.avs;

import Aios.Avs.Proto.Avs$Setup;
import Aios.Avs.Proto.Avs$SignInState;

import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceControl;
import unnamed.Logger4;
import unnamed.UiThread;

/**
 * Sends an auth code, client id and redirect URI to the device to sign it in; true means the
 * device accepted the action, not that sign-in has finished.
 */
public class SignInSetter
{
    private static final String TAG = "AVS SetterSignIn";

    public interface Callback
    {
        void onResult(boolean signedIn);
    }

    private int deviceId;
    private Callback callback;
    private Avs$Setup.Actions.SignIn.Params params;

    public SignInSetter(int deviceId, Credentials credentials, Callback callback)
    {
        this.deviceId = deviceId;
        this.callback = callback;

        params = Avs$Setup.Actions.SignIn.Params.newBuilder()
            .setAuthCode(credentials.authCode)
            .setClientId(credentials.clientId)
            .setRedirectUri(credentials.redirectUri)
            .build();

        sendSignIn();
    }

    /**
     * Polls the sign-in state every 3 seconds until it equals expectedState or about 50 seconds
     * have passed since this call, then runs exactly one of onMatch or onTimeout.
     */
    public static void pollSignInStateUntil(int deviceId, Avs$SignInState expectedState,
                                            Runnable onMatch, Runnable onTimeout)
    {
        // The start time uses elapsedRealtime so wall-clock changes do not stretch or cut the
        // timeout.
        long startTime = SystemClock.elapsedRealtime();

        // first query after 3 seconds
        UiThread.postDelayed(new PollTask(deviceId, expectedState, onMatch, startTime, onTimeout), 3000L);
    }

    private void sendSignIn()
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
                return "Aios.Avs.Proto.Setup.Actions.SignIn";
            }
        };

        DeviceConfigWrapper.ActionListener responseListener = new DeviceConfigWrapper.ActionListener()
        {
            @Override
            public void onError(byte[] payload)
            {
                byte[] ascii = (payload == null) ? new byte[0] : payload;
                Logger4.log(TAG, String.format(Locale.US,
                    "%s.SignIn Error: %s",
                    deviceName, new String(ascii, StandardCharsets.US_ASCII)));
                callback.onResult(false);
            }

            @Override
            public void onSuccess(byte[] payload)
            {
                Logger4.log(TAG, String.format(Locale.US,
                    "%s.SignIn: Success",
                    deviceName));

                // The pause time is recorded only on success, the same as after a sign-out.
                DeviceControl.recordAvsPauseTime();

                callback.onResult(true);
            }
        };

        device.sendProtoAction(action, responseListener);
    }

    /**
     * Fields default to empty strings so the builder setters are not handed null unless a caller
     * assigns it.
     */
    public static class Credentials
    {
        public String authCode = "";
        public String clientId = "";
        public String redirectUri = "";
    }
}
