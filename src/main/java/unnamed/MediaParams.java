package unnamed;

import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.Status;

/**
 * A browse of the selected music server (MediaServerManager's active server): a container's
 * entries, or the server's top level for no container.
 *
 * LocalView opens a server that is not searchable with
 * new MediaParams(null) and a MediaScreenBase over it, then startRequest(); MediaBrowseScreen
 * opens a container with new MediaParams(container). The browse is the one BrowseContentView
 * makes for a server's container (chunks of 20 for UPnP servers, else 100).
 */
public class MediaParams extends BrowseRequest {
    private final MediaContainer mediaContainer;

    public MediaParams(MediaContainer mediaContainer) {
        this.mediaContainer = mediaContainer;
    }

    @Override
    protected int getChunkSize() {
        MediaServerWrapper server = MediaServerManager.getActiveServer();
        if (server != null && server.isUpnp()) {
            return 20;
        }
        return 100;
    }

    @Override
    protected void cancelQuery(int queryId) {
        MediaServerWrapper server = MediaServerManager.getActiveServer();
        if (server != null) {
            server.cancel(queryId);
        }
    }

    @Override
    protected int sendRequest(int startIndex, int numItems) {
        MediaServerWrapper server = MediaServerManager.getActiveServer();
        if (server != null) {
            return server.browse(mediaContainer, startIndex, numItems, this);
        }
        return Status.Result.INVALID_NULL_ARG.getCode();
    }
}
