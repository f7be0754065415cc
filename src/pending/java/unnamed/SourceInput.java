package unnamed;

/**
 * An input of a device: its source type, the label shown for it and the origin path the device
 * reports for it (e.g. "inputs/cd").
 */
public class SourceInput {
    private final SourceType sourceType;
    private final String label;
    private final String path;

    public SourceInput(SourceType sourceType, String label, String path) {
        this.sourceType = sourceType;
        this.label = label;
        this.path = path;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public String getLabel() {
        return label;
    }

    public String getPath() {
        return path;
    }
}
