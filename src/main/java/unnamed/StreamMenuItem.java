package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Stream;

/**
 * A menu row for one input stream of a media server (the input list of a bar or home cinema):
 * titled with the stream's short description; its media is the stream, played when the row is
 * chosen.
 */
public class StreamMenuItem extends MenuItem2 {
    private final int serverId;
    private final Stream stream;

    public StreamMenuItem(int serverId, Stream stream) {
        super(stream != null ? stream.getMetadata(Media.MetadataKey.MD_SHORT_DESC) : "", 0);
        this.serverId = serverId;
        this.stream = stream;
    }

    /** The id of the media server the stream belongs to. */
    public int getServerId() {
        return serverId;
    }

    public Stream getMedia() {
        return stream;
    }

    /** Marks the row as the chosen input (a colour resource); 0 restores the normal background. */
    public void setHighlightColor(int colorRes) {
        setHighlight(colorRes);
    }
}
