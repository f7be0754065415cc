package com.velrelor.aios.aci;

public interface AccessPoint {
    ConfigDevice.AuthMode getAuthMode();

    int getChannel();

    ConfigDevice.Encryption getEncryptionMethod();

    int getSignalQuality();

    int getSignalRssi();

    int getSignalStrength();

    String getSsid();

    boolean hasWpsSupport();
}
