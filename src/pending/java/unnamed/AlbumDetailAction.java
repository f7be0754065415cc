package unnamed;

import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

/**
 * Opens the found album's detail view at the service's position. A null album shows the
 * album-not-found message.
 */
class AlbumDetailAction extends DeezerContentService.AlbumAction
{

    final DeezerContentService service;

    AlbumDetailAction(DeezerContentService deezercontentservice)
    {
        // AlbumAction is an inner class, so it needs an enclosing service instance.
        deezercontentservice.super();
        service = deezercontentservice;
    }

    @Override
    public void run()
    {
        if (album != null)
        {
            BaseFragmentPage page = new PlaylistView2(album);
            page.setPosition(DeezerContentService.positionOf(service));
            ViewHandlerProvider.pushView(page);
            return;
        } else
        {
            ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.albumNotFound)));
            return;
        }
    }

}
