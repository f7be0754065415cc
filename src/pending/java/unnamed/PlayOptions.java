package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.phone.AppResources;

/**
 * Result handler of a remove-from-library request. Like MediaPopulateDialog for adding, it supplies
 * the texts shown on success and failure. The last flag is true only when removing from the
 * favourites list.
 */
public class PlayOptions extends ServiceRequestHandler {
    private Media media;
    private boolean showSuccess;
    private boolean fromFavourites;

    public PlayOptions(Media media, boolean showSuccess, boolean fromFavourites) {
        this.media = media;
        this.showSuccess = showSuccess;
        this.fromFavourites = fromFavourites;
    }

    public boolean isFromFavourites() {
        return fromFavourites;
    }

    @Override
    protected ServiceRequestHandler.TitledMessage getFailureInfo() {
        return new ServiceRequestHandler.TitledMessage() {
            @Override
            public String getMessage() {
                return String.format(Localizer.getString(AppResources.StringIds.removeFailedFormat), ContentServiceWrapper.getMediaTypeLabel(PlayOptions.this.media));
            }

            @Override
            public String getTitle() {
                return Localizer.getString(AppResources.StringIds.removeFromLibrary);
            }
        };
    }

    @Override
    protected ServiceRequestHandler.TitledMessage getSuccessInfo() {
        if (!showSuccess) {
            return null;
        }
        return new ServiceRequestHandler.TitledMessage() {
            @Override
            public String getMessage() {
                return String.format(Localizer.getString(AppResources.StringIds.removedFormat), ContentServiceWrapper.getMediaTypeLabel(PlayOptions.this.media));
            }

            @Override
            public String getTitle() {
                return Localizer.getString(AppResources.StringIds.removeFromLibrary);
            }
        };
    }

    @Override
    protected void onRetry() {
    }

    @Override
    protected void onContinue() {
    }
}
