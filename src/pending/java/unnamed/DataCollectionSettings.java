/*
 * Decides whether automatic initialization is on. A stored auto_init preference wins, then a
 * metadata flag, and otherwise a runtime value that starts from the app's data-collection setting
 * and follows ToggleState events.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class DataCollectionSettings {
    private PreferenceFlags settings;
    private AtomicBoolean autoInitEnabled;

    public DataCollectionSettings(AppEnvironment app, PreferenceFlags settings, Dependency2 subscriber) {
        super();
        this.settings = settings;
        this.autoInitEnabled = new AtomicBoolean(app.isDataCollectionEnabled());
        // Each ToggleState event overwrites the fallback value; the AtomicBoolean lets the event
        // callback and readers share it without locking.
        subscriber.subscribe(ToggleState.class, event -> {
            ToggleState state = event.getPayload();
            this.autoInitEnabled.set(state.enabled);
        });
    }

    private boolean isMetadataCollectionEnabled() {
        return this.settings.hasMetadata("firebase_inapp_messaging_auto_data_collection_enabled");
    }

    private boolean hasAutoInitMetadata() {
        return this.settings.hasPreference("auto_init");
    }

    public boolean isAutoInitEnabled() {
        // Precedence example: with auto_init stored as false, the result is false even when the
        // metadata flag and the latest event both say true.
        boolean enabled = this.hasAutoInitMetadata() ? this.settings.getPreference("auto_init", true)
                : this.isMetadataCollectionEnabled() ? this.settings.getMetadata(
                        "firebase_inapp_messaging_auto_data_collection_enabled", true)
                        : this.autoInitEnabled.get();
        return enabled;
    }
}
