package com.velrelor.aios.aci;

public interface TunerConfigCapability extends ConfigCapability {
    public enum SearchMode {
        SM_UNKNOWN(0);

        private final int code;

        SearchMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum TunerBand {
        BAND_UNKNOWN(0);

        private final int code;

        TunerBand(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    int clearPreset(int presetId);

    int getCurrentPreset();

    String getPresetName(int presetId);

    TunerConfigCapability.SearchMode getSearchMode();

    TunerBand getTunerBand();

    boolean isTunerBandSupported(TunerBand band);

    int setPreset(int presetId);

    int setSearchMode(SearchMode mode);

    int setTunerBand(TunerBand band);

    int setTunerConfigObserver(TunerConfigObserver observer);

    int storePreset(int presetId);
}
