/*
 * Configuration record whose fixed fields are abstract getters and whose free-form properties live
 * in a String-to-String map. Typed reads parse the stored strings, and the Builder's typed puts
 * store values as text, so numbers round-trip through strings. newBuilder starts from an empty map
 * and toBuilder copies the current map. Both return the concrete
 * AutoValue_MapBackedConfig.Builder.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Configuration with support for custom properties stored in a {@code Map<String,String>}. */
public abstract class MapBackedConfig {
    public abstract String getId();

    public abstract String getName();

    public final String getString(final String key) {
        String value = getRawMap().get(key);
        // A missing key reads as an empty string rather than null.
        return value == null ? "" : value;
    }

    public final int getInt(final String key) {
        String value = getRawMap().get(key);
        // A missing key reads as 0. A stored value that is not a decimal int makes Integer.valueOf
        // throw NumberFormatException.
        return value == null ? 0 : Integer.valueOf(value);
    }

    public final long getLong(final String key) {
        String value = getRawMap().get(key);
        // Same rule as getInt, but parsed as a long, so a stored "9000000000" works here but would
        // throw in getInt.
        return value == null ? 0 : Long.valueOf(value);
    }

    // Trivial getters
    public abstract Integer getSequence();

    public abstract Integer getStatus();

    public abstract byte[] getPayload();

    public abstract byte[] getSignature();

    public abstract long getStartTime();

    public abstract long getEndTime();

    public abstract NetworkType getNetworkType();

    protected abstract Map<String, String> getRawMap();

    public final Map<String, String> getProperties() {
        // Read-only view, so callers cannot write through it.
        return Collections.unmodifiableMap(getRawMap());
    }

    /**
     * Convert this config back to a {@link Builder} with a copy of its property map.
     *
     * @return the builder instance
     */
    public Builder toBuilder() {
        // The map is copied, so puts on the builder leave this config's map untouched.
        return new AutoValue_MapBackedConfig.Builder()
                .setId(getId())
                .setSequence(getSequence())
                .setStatus(getStatus())
                .setName(getName())
                .setPayload(getPayload())
                .setSignature(getSignature())
                .setNetworkType(getNetworkType())
                .setStartTime(getStartTime())
                .setEndTime(getEndTime())
                .setRawMap(new HashMap<>(getRawMap()));
    }

    public static Builder newBuilder() {
        // The empty HashMap gives putString a map to write into from the start.
        return new AutoValue_MapBackedConfig.Builder().setRawMap(new HashMap<>());
    }

    public abstract static class Builder {
        public abstract Builder setId(String id);

        public abstract Builder setSequence(Integer sequence);

        public abstract Builder setStatus(Integer status);

        public abstract Builder setName(String name);

        public abstract Builder setPayload(byte[] payload);

        public abstract Builder setSignature(byte[] signature);

        public abstract Builder setNetworkType(NetworkType networkType);

        public abstract Builder setStartTime(long startTime);

        public abstract Builder setEndTime(long endTime);

        public final Builder putInt(final String key, int value) {
            // The value is stored as decimal text: putInt("k", 42) stores "42", which getInt("k")
            // reads back as 42.
            return putString(key, String.valueOf(value));
        }

        public final Builder putLong(final String key, long value) {
            return putString(key, String.valueOf(value));
        }

        public final Builder putString(final String key, String value) {
            getProperties().put(key, value);
            return this;
        }

        protected abstract Builder setRawMap(Map<String, String> map);

        protected abstract Map<String, String> getProperties();

        public abstract MapBackedConfig build();
    }
}
