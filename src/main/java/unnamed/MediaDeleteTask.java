/*
 * Supplies the success and failure titled messages for one Media item. Both messages share one
 * title string and format the item's type label into their text, while the continue and retry
 * hooks do nothing.
 */
package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.phone.AppResources;

public class MediaDeleteTask extends ServiceRequestHandler {

    private Media media;

    public MediaDeleteTask(Media mediaItem) {
        this.media = mediaItem;
    }

    /**
     * Static accessor that the anonymous message classes call with MediaDeleteTask.this to read
     * the private media field.
     */
    static Media mediaOf(MediaDeleteTask task) {
        return task.media;
    }

    @Override
    protected ServiceRequestHandler.TitledMessage getFailureInfo() {
        return new ServiceRequestHandler.TitledMessage() {
            @Override
            public String getMessage() {
                // The format receives the type label first and the messageArgument string second,
                // so the resource's placeholders must take them in that order.
                return String.format(StringResources.getString(AppResources.StringIds.failureMessageFormat), ContentServiceWrapper.getMediaTypeLabel(MediaDeleteTask.mediaOf(MediaDeleteTask.this)), StringResources.getString(AppResources.StringIds.messageArgument));
            }

            @Override
            public String getTitle() {
                return StringResources.getString(AppResources.StringIds.resultTitle);
            }
        };
    }

    @Override
    protected ServiceRequestHandler.TitledMessage getSuccessInfo() {
        return new ServiceRequestHandler.TitledMessage() {
            @Override
            public String getMessage() {
                return String.format(StringResources.getString(AppResources.StringIds.successMessageFormat), ContentServiceWrapper.getMediaTypeLabel(MediaDeleteTask.mediaOf(MediaDeleteTask.this)), StringResources.getString(AppResources.StringIds.messageArgument));
            }

            @Override
            public String getTitle() {
                return StringResources.getString(AppResources.StringIds.resultTitle);
            }
        };
    }

    @Override
    protected void onContinue() {
    }

    @Override
    protected void onRetry() {
    }

}
