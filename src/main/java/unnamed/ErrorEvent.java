package unnamed;

import android.os.Bundle;

/**
 * Analytics payload for a content (service) error: the name of the result code and the service it
 * came from.
 */
public class ErrorEvent extends EventBase.Payload
{
    private final String errorMessage;
    private final String origin;

    public ErrorEvent(String err, String src)
    {
        errorMessage = err;
        // "[]" marks a missing origin, as in ErrorBundle.
        origin = (src != null) ? src : "[]";
    }

    @Override
    public Bundle toBundle()
    {
        Bundle b = super.toBundle();
        b.putString(EventKey.ERROR.getKey(), errorMessage);
        b.putString(EventKey.ORIGIN.getKey(), origin);
        return b;
    }
}
