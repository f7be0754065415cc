package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Metadata;

import java.util.Locale;

/**
 * The observer handed to FeedbackService.retrieveSettings: the requested remote setting arrives as
 * an entry whose description holds the setting's text (usually JSON) and is passed to
 * onSettingReceived on the callback thread. An error is only logged here.
 */
public abstract class FeedbackSettingsCallback extends ContentCallbackAdapter {

    public abstract void onSettingReceived(String value);

    @Override
    public void addEntry(MediaEntry entry) {
        onSettingReceived(entry.getMetadata(Media.MetadataKey.MD_DESC));
    }

    @Override
    public void error(int errorCode, Metadata errorData) {
        Logger4.log("Feedback", String.format(Locale.US, "retrieveSettings.error(%d)", errorCode));
        super.error(errorCode, errorData);
    }
}
