package com.velrelor.aios.aci;

public enum GroupPresetState {
    S_UNKNOWN,
    S_ACTIVE,
    S_DISABLED,
    // A preset that is usable but not playing now (PresetRepository.loadPresets counts "inactive states" as usable)
    S_INACTIVE;
}
