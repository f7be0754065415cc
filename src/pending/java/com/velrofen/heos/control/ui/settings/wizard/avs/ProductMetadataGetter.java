package com.velrofen.heos.control.ui.settings.wizard.avs;

import Aios.Avs.Proto.Avs$ProductMetadata;
import Aios.Avs.Proto.Avs$Setup;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.Logger4;

/**
 * Asks one device for its product metadata and reports the result once through the callback, which
 * gets null on any failure.
 */
public class ProductMetadataGetter
{
    private static final String TAG = "AVS GetterProductMetadata";

    public interface ProductMetadataCallback
    {
        void onResult(Avs$ProductMetadata metadata);
    }

    private int deviceId;
    private ProductMetadataCallback callback;

    public ProductMetadataGetter(int deviceId, ProductMetadataCallback callback)
    {
        this.deviceId = deviceId;
        this.callback = callback;
        // The request starts in the constructor, so the callback may run before the constructor
        // returns if the device is missing.
        requestProductMetadata();
    }

    private void requestProductMetadata()
    {
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
        if (device == null)
        {
            Logger4.log(TAG, "Error: Device not found");
            callback.onResult(null);
            return;
        }

        final String deviceName = device.getDeviceName();

        DeviceConfigWrapper.ProtoAction action = new DeviceConfigWrapper.ProtoAction()
        {
            @Override
            public String getActionName()
            {
                return "Aios.Avs.Proto.Setup.Actions.GetProductMetadata";
            }
        };

        DeviceConfigWrapper.ActionListener responseListener = new DeviceConfigWrapper.ActionListener()
        {
            @Override
            public void onError(byte[] payload)
            {
                // A null payload is logged as an empty string instead of throwing in the String
                // constructor.
                byte[] ascii = (payload == null) ? new byte[0] : payload;
                Logger4.log(TAG, String.format(Locale.US,
                    "%s.GetProductMetadata Error: %s",
                    deviceName, new String(ascii, StandardCharsets.US_ASCII)));
                callback.onResult(null);
            }

            @Override
            public void onSuccess(byte[] payload)
            {
                Avs$ProductMetadata metadata;
                byte[] ascii = (payload == null) ? new byte[0] : payload;
                Logger4.log(TAG, String.format(Locale.US,
                    "%s.GetProductMetadata raw: %s",
                    deviceName, new String(ascii, StandardCharsets.US_ASCII)));

                try
                {
                    // Parsing uses the raw payload, not the null-safe copy; a parse failure or a
                    // null payload ends in the catch and yields null.
                    Avs$Setup.Actions.GetProductMetadata.MetadataResponse response =
                        Avs$Setup.Actions.GetProductMetadata.MetadataResponse.parseFrom(payload);
                    metadata = response.getProductMetadata();
                    Logger4.log(TAG, String.format(Locale.US,
                        "%s.GetProductMetadata: %s",
                        deviceName, metadata.toString()));
                    callback.onResult(metadata);
                }
                catch (Exception e)
                {
                    Logger4.logException(TAG,
                        String.format(Locale.US, "%s.Error parsing MetadataResponse", deviceName), e);
                    callback.onResult(null);
                }
            }
        };

        device.sendProtoAction(action, responseListener);
    }
}
