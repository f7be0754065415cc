package unnamed;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.Metadata;

/**
 * Fills an error dialog from the metadata a service sent with its error.
 */
public class MetadataDialogs {

    /**
     * The service's own error description (MD_ERR_DESC), when it sent one, replaces the message
     * text; otherwise the message stays as built.
     */
    public static void attachMetadata(ErrorMessage errorMessage, Metadata metadata, AiosDevice device) {
        if (errorMessage == null || metadata == null) {
            return;
        }
        String description = metadata.getMetadata(Metadata.MetadataKey.MD_ERR_DESC);
        if (!StringUtils.isEmpty(description)) {
            errorMessage.setMessage(description);
        }
    }
}
