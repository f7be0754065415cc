package com.velrelor.aios.aci;

public interface AttentionConfigCapability extends ConfigCapability {
    public enum Cue {
        CUE_IDENTIFY(0);

        private final int code;

        Cue(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    int start(Cue cue);

    int stop(int cue);

    int setAttentionConfigObserver(AttentionConfigObserver observer);
}
