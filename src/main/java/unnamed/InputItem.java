package unnamed;

import com.velrelor.aios.aci.Stream;

/**
 * A row of the inputs page (InputsView): one input of a speaker, the stream the media server
 * of its inputs lists, with the id of that server (a removed server takes its rows with it).
 *
 * Its callers are InputsView and AVRInputsView (new InputItem(serverId, stream), getServerId(), getStream()); the
 * row is the stream row the app draws for a stream (StreamItem).
 */
public class InputItem extends StreamItem {
    private final int serverId;

    public InputItem(int serverId, Stream stream) {
        super(serverId, stream);
        this.serverId = serverId;
    }

    public int getServerId() {
        return serverId;
    }
}
