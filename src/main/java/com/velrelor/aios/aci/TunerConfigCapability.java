package com.velrelor.aios.aci;

public interface TunerConfigCapability extends ConfigCapability {
    public enum SearchMode {
        SM_UNKNOWN(0),
        SM_MANUAL(1),
        SM_AUTO(2);

        private final int code;

        SearchMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum TunerBand {
        BAND_UNKNOWN(0),
        BAND_FM(1),
        BAND_DAB(2),
        BAND_AM(3);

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
