package com.velrelor.aios.aci;

public interface GroupPresetObserver {
    void groupPresetActivated(String text);

    void groupPresetAvailable(String text);

    void groupPresetDeactivated(String text);

    void groupPresetUnavailable(String text);
}
