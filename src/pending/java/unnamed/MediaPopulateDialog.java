package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.phone.AppResources;

/**
 * Supplies dialog text for adding media. Messages are built when read, so they use the result code
 * at that moment.
 */
public class MediaPopulateDialog extends ServiceRequestHandler {
    private Media media;

    public MediaPopulateDialog(Media media) {
        this.media = media;
    }

    @Override
    protected ServiceRequestHandler.TitledMessage getFailureInfo() {
        return new ServiceRequestHandler.TitledMessage() {
            @Override
            public String getMessage() {
                // An already-populated result gets its own message, without the media type.
                if (MediaPopulateDialog.this.getResultCode() == Status.Result.ALREADY_POPULATED.getCode()) {
                    return String.format(Localizer.getString(AppResources.StringIds.alreadyAddedMessage));
                }
                return String.format(Localizer.getString(AppResources.StringIds.addFailedFormat), ContentServiceWrapper.getMediaTypeLabel(MediaPopulateDialog.this.media));
            }

            @Override
            public String getTitle() {
                return Localizer.getString(AppResources.StringIds.addDialogTitle);
            }
        };
    }

    @Override
    protected ServiceRequestHandler.TitledMessage getSuccessInfo() {
        return new ServiceRequestHandler.TitledMessage() {
            @Override
            public String getMessage() {
                return String.format(Localizer.getString(AppResources.StringIds.addedFormat), ContentServiceWrapper.getMediaTypeLabel(MediaPopulateDialog.this.media));
            }

            @Override
            public String getTitle() {
                return Localizer.getString(AppResources.StringIds.addDialogTitle);
            }
        };
    }

    /**
     * Retry and continue take no action for this dialog.
     */
    @Override
    protected void onRetry() {
    }

    @Override
    protected void onContinue() {
    }
}
