package com.velrelor.aios.aci;

public interface Metadata {
    public enum MetadataKey {
        MD_ID(0),
        MD_NAME(1);

        private final int code;

        MetadataKey(int code) {
            this.code = code;
        }

        public int getKey() {
            return code;
        }
    }

    String getMetadata(MetadataKey key);

    int getIntMetadata(MetadataKey key);

    boolean getBoolMetadata(MetadataKey key);

    float getFloatMetadata(MetadataKey key);
}
