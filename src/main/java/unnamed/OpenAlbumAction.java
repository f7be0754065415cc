/*
 * Album callback that opens the detail page of the fetched album, carrying over the source's
 * selection state and browse position, or shows album_not_found when no album was found.
 */
package unnamed;

import com.velrelor.aios.aci.Album;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.rhapsody.MediaDetailPage;
import com.velrofen.heos.phone.AppResources.StringIds;

class OpenAlbumAction extends NapsterBrowseSource.AlbumCallback
{
    private final NapsterBrowseSource source;

    OpenAlbumAction(NapsterBrowseSource source)
    {
        // AlbumCallback is an inner class of NapsterBrowseSource, so the source is supplied as its
        // enclosing instance; the same reference is kept to read its state in run.
        source.super();
        this.source = source;
    }

    @Override
    public void run()
    {
        Album album = this.album;
        if (album != null)
        {
            MediaDetailPage page = new MediaDetailPage(album);
            page.setStreamSelected(source.isStreamSelected());
            page.getChild(source.getBrowsePosition());
            ViewHandlerProvider.pushView(page);
            return;
        }
        // Reached only when the fetched album is null.
        SnackbarProvider.showError(new ErrorMessage(StringResources.getString(StringIds.album_not_found)));
    }
}
