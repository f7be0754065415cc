/*
 * Abstract browse request whose items are playlists shown as PlaylistRowView rows. It leaves the
 * paging decision to DeezerContentService.hasMoreResults, using the loaded, total and available
 * counts and the page size. It cancels queries through the service from
 * ServiceProvider2.getDeezer() and reports itself as not enabled.
 */
package unnamed;

import com.velrelor.aios.aci.Playlist;

public abstract class PlaylistActionBase extends BrowseRequest {
    @Override
    public int getDefaultFlags() {
        return -50000;
    }

    @Override
    protected void cancelQuery(int queryId) {
        ContentServiceWrapper service = ServiceProvider2.getDeezer();
        // When no service is available, cancelling does nothing.
        if (service != null) {
            service.cancel(queryId);
        }
    }

    @Override
    protected boolean hasMoreResults() {
        return DeezerContentService.hasMoreResults(getLoadedCount(), getTotalResults(), getAvailableResults(), getPageSize());
    }

    @Override
    public BindableItem createPlaylistItem(Playlist playlist) {
        return new PlaylistRowView(playlist);
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }
}
