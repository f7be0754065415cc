package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The locations checked during Alexa setup, by country code: whether each one was verified as
 * supported. The verify-location page stores its result here; the wizard looks the user's country up.
 */
public class LocationStore {

    public static class LocationEntry {
        public final String countryCode;
        public final boolean verified;

        public LocationEntry(String countryCode, boolean verified) {
            this.countryCode = countryCode;
            this.verified = verified;
        }
    }

    private final Map<String, LocationEntry> entries = new HashMap<>();

    /**
     * Starts with the countries of the Alexa setup's supported locales, verified (the rule the
     * verify-location page applies to a picked country), so a signed-in user's country is found.
     */
    public LocationStore() {
        for (String tag : com.velrofen.heos.control.ui.settings.wizard.avs.AvsSetupWizard.getSupportedLocales()) {
            String country = java.util.Locale.forLanguageTag(tag).getCountry();
            put(new LocationEntry(country, true));
        }
    }

    /**
     * Null when the country has not been checked.
     */
    public LocationEntry find(String countryCode) {
        return entries.get(countryCode);
    }

    public void put(LocationEntry entry) {
        entries.put(entry.countryCode, entry);
    }
}
