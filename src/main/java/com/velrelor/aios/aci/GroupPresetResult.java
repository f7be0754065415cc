package com.velrelor.aios.aci;

/**
 * Outcome of creating a group preset: the library's result code and the new preset's id.
 */
public class GroupPresetResult {
    public final int aciCode;

    public final String presetId;

    public GroupPresetResult(int aciCode, String presetId) {
        this.aciCode = aciCode;
        this.presetId = presetId;
    }
}
