package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

public final class ContentHelper {

    private static final SettingsReader dataStore;

    static {
        // reading the field initializes the contract class before the reader is created
        Uri contentUri = SettingsContract.CONTENT_URI;
        // Created once, when ContentHelper is first loaded, and shared by every caller.
        dataStore = SettingsReaders.create();
    }

    public static String readValue(ContentResolver resolver, String key, String defaultValue) {
        return ContentHelper.dataStore.getString(resolver, key, defaultValue);
    }
}
