package com.velrelor.aios.aci;

public interface GroupPresetObserver {
    void groupPresetActivated(String arg0);

    void groupPresetAvailable(String arg0);

    void groupPresetDeactivated(String arg0);

    void groupPresetUnavailable(String arg0);
}
