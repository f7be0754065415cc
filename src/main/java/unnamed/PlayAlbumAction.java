/*
 * Album callback that builds the fetched album's page through the source's createAlbumScreen,
 * starts playback and pushes the page, or shows album_not_found when no album was found.
 */
package unnamed;

import com.velrelor.aios.aci.Album;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.StringIds;

class PlayAlbumAction extends NapsterBrowseSource.AlbumCallback
{
    private final NapsterBrowseSource source;

    PlayAlbumAction(NapsterBrowseSource source)
    {
        // The source is both the enclosing instance that the inner AlbumCallback requires and the
        // object whose album page, selection state and position are used in run.
        source.super();
        this.source = source;
    }

    @Override
    public void run()
    {
        Album album = this.album;
        if (album != null)
        {
            AlbumScreen screen = source.createAlbumScreen(album);
            screen.setStreamSelected(source.isStreamSelected());
            screen.getChild(source.getBrowsePosition());
            // Playback starts through the page's controller before the page is pushed.
            screen.getController().play();
            ViewHandlerProvider.pushView(screen);
            return;
        }
        SnackbarProvider.showError(new ErrorMessage(StringResources.getString(StringIds.album_not_found)));
    }
}
