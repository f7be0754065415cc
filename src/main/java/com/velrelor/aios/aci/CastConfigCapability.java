package com.velrelor.aios.aci;

public interface CastConfigCapability extends ConfigCapability {
    int castToSShown();

    int enableCast();

    String getVersion();

    boolean hasToSBeenShown();

    boolean isCastEnabled();

    boolean isUsageDataEnabled();

    int setCastConfigObserver(CastConfigObserver castConfigObserver);

    int usageData(boolean usageData);
}
