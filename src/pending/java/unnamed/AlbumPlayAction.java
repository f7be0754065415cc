package unnamed;

import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

/**
 * Opens the found album's track list and starts loading it at the service's position. A null album
 * shows the album-not-found message.
 */
class AlbumPlayAction extends DeezerContentService.AlbumAction
{

    final DeezerContentService service;

    AlbumPlayAction(DeezerContentService deezercontentservice)
    {
        // AlbumAction is an inner class, so its super constructor needs an enclosing service
        // instance.
        deezercontentservice.super();
        service = deezercontentservice;
    }

    @Override
    public void run()
    {
        if (album != null)
        {
            ItemSource itemsource = DeezerContentService.buildAlbumScreenFor(service, album);
            itemsource.setPosition(DeezerContentService.positionOf(service));
            // Loading is started before the push, as elsewhere in the service.
            itemsource.getLoader().startLoading();
            ViewHandlerProvider.pushView(itemsource);
            return;
        } else
        {
            ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.albumNotFound)));
            return;
        }
    }

}
