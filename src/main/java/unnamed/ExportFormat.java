/*
 * Export file formats, each holding its extension; toString returns it, and temp names prefix
 * ".temp", e.g. ".temp.zip".
 */
package unnamed;

public enum  ExportFormat {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz");

    public final String extension;

    private ExportFormat(String extension) {
        this.extension = extension;
    }

    public String getTempFileName() {
        return ".temp" + this.extension;
    }

    @Override
    public String toString() {
        return this.extension;
    }
}
