package com.velrelor.aios.aci;

public interface WirelessProfile {
    ConfigDevice.AuthMode getAuthMode();

    ConfigDevice.Encryption getEncryptionMethod();

    java.lang.String getSsid();

    java.lang.String getBssid();

    java.lang.String getPassphrase();

    int getKeyIndex();

    java.lang.String getWepKeys();

    int getRssi();

    int getBitRate();

    int getChannel();

    int getQuality();

    java.lang.String getPhyMode();

    int retrieveExtendedDetails(WirelessDetailsRequestObserver observer);

    void cancel(int requestID);
}
