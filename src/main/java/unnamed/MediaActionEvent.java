package unnamed;

import android.os.Bundle;

/**
 * Analytics payload of a choice in a media action sheet (play now, add to the end of the queue,
 * replace the queue, play next, more, or cancelling the sheet), reported under the action key.
 */
public class MediaActionEvent extends EventBase.Payload {

    /**
     * The choices of the media action sheet.
     */
    public enum MediaActionType {
        PlayNow,
        AddToEndOfQueue,
        PlayNowAndReplaceQueue,
        PlayNext,
        More,
        Cancel
    }

    private final MediaActionType actionType;

    public MediaActionEvent(MediaActionType actionType) {
        this.actionType = actionType;
    }

    public MediaActionType getActionType() {
        return actionType;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        if (this.actionType != null) {
            bundle.putString(EventKey.ACTION.getKey(), this.actionType.name());
        }
        return bundle;
    }
}
