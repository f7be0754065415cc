/*
 * Fluent builder around a TrackMetadata message that starts from its default instance. Each
 * mutator calls ensureMutable before writing to this.instance and returns the builder for
 * chaining. Setters map onto fields as follows: setTimestamp writes durationMillis and setCount
 * writes positionMillis. setTitle, setSubtitle and setUrl write imageUrl, sourceName and
 * serviceName. setDescription, setSummary and setOwner write title, artist and album. The two map
 * pairs edit the attributes and extras maps in place.
 */
package unnamed;

import java.util.Map;

public final class ConfigBuilder extends AbstractProtoMessage implements MessageLiteOrBuilder {
    /**
     * The byte array is not read; the builder always begins from TrackMetadata.DEFAULT_INSTANCE.
     */
    ConfigBuilder(byte[] bArr) {
        super(TrackMetadata.DEFAULT_INSTANCE);
    }

    public final ConfigBuilder setTimestamp(long j) {
        // ensureMutable is called before every write to the instance, and any new mutator should
        // keep that order.
        ensureMutable();
        ((TrackMetadata) this.instance).setDurationMillis(j);
        return this;
    }

    public final ConfigBuilder setTitle(String str) {
        ensureMutable();
        ((TrackMetadata) this.instance).setImageUrl(str);
        return this;
    }

    public final ConfigBuilder clearTitle() {
        ensureMutable();
        ((TrackMetadata) this.instance).clearImageUrl();
        return this;
    }

    public final ConfigBuilder setSubtitle(String str) {
        ensureMutable();
        ((TrackMetadata) this.instance).setSourceName(str);
        return this;
    }

    public final ConfigBuilder clearSubtitle() {
        ensureMutable();
        ((TrackMetadata) this.instance).clearSourceName();
        return this;
    }

    public final ConfigBuilder setUrl(String str) {
        ensureMutable();
        ((TrackMetadata) this.instance).setServiceName(str);
        return this;
    }

    public final ConfigBuilder clearUrl() {
        ensureMutable();
        ((TrackMetadata) this.instance).clearServiceName();
        return this;
    }

    /**
     * Reads positionMillis, the field that setCount writes.
     */
    public final long getCount() {
        return ((TrackMetadata) this.instance).getPositionMillis();
    }

    public final ConfigBuilder setCount(long j) {
        ensureMutable();
        ((TrackMetadata) this.instance).setPositionMillis(j);
        return this;
    }

    public final ConfigBuilder clearItems() {
        ensureMutable();
        ((TrackMetadata) this.instance).mutableAttributes().clear();
        return this;
    }

    /**
     * Merges into attributes with Map.putAll semantics, replacing values under keys already
     * present; call clearItems first to replace the map wholesale.
     */
    public final ConfigBuilder putAllItems(Map map) {
        ensureMutable();
        ((TrackMetadata) this.instance).mutableAttributes().putAll(map);
        return this;
    }

    public final ConfigBuilder clearLabels() {
        ensureMutable();
        ((TrackMetadata) this.instance).mutableExtras().clear();
        return this;
    }

    /**
     * Merges into extras the same way; clearLabels empties extras beforehand if a full replacement
     * is wanted.
     */
    public final ConfigBuilder putAllLabels(Map map) {
        ensureMutable();
        ((TrackMetadata) this.instance).mutableExtras().putAll(map);
        return this;
    }

    public final ConfigBuilder setDescription(String str) {
        ensureMutable();
        ((TrackMetadata) this.instance).setTitle(str);
        return this;
    }

    public final ConfigBuilder clearDescription() {
        ensureMutable();
        ((TrackMetadata) this.instance).clearTitle();
        return this;
    }

    public final ConfigBuilder setSummary(String str) {
        ensureMutable();
        ((TrackMetadata) this.instance).setArtist(str);
        return this;
    }

    public final ConfigBuilder clearSummary() {
        ensureMutable();
        ((TrackMetadata) this.instance).clearArtist();
        return this;
    }

    public final ConfigBuilder setOwner(String str) {
        ensureMutable();
        ((TrackMetadata) this.instance).setAlbum(str);
        return this;
    }

    public final ConfigBuilder clearOwner() {
        ensureMutable();
        ((TrackMetadata) this.instance).clearAlbum();
        return this;
    }

    /**
     * Reads durationMillis, the field that setTimestamp writes.
     */
    public final long getTotal() {
        return ((TrackMetadata) this.instance).getDurationMillis();
    }
}
