package com.velrelor.aios.aci;

public enum GroupPresetState {
    S_UNKNOWN,
    S_ACTIVE,
    S_DISABLED;
}
