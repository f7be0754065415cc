package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The countries (account locations) a user can pick for the account: every ISO 3166 country, named
 * in the phone's language and sorted by name. Codes are lower case, as the account stores them. Each
 * entry holds the addresses of its terms and privacy policy, which the EULA / privacy-policy mapping
 * of the remote settings gives per country code ("" when the mapping has none).
 */
public class CountryList {

    public static class Entry {
        public final String code;
        public final String name;
        public final String termsUrl;
        public final String policyUrl;

        public Entry(String code, String name) {
            this.code = code;
            this.name = name;
            this.termsUrl = AppPreferences.getEulaValue(code);
            this.policyUrl = AppPreferences.getPrivacyPolicyValue(code);
        }

        /**
         * The address a link to the terms opens.
         */
        public String termsLink(String url) {
            return url;
        }

        /**
         * The address a link to the privacy policy opens.
         */
        public String policyLink(String url) {
            return url;
        }
    }

    private final List<Entry> entries = new ArrayList<Entry>();

    public CountryList() {
        for (String iso : Locale.getISOCountries()) {
            entries.add(new Entry(iso.toLowerCase(Locale.US), new Locale("", iso).getDisplayCountry()));
        }
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return a.name.compareToIgnoreCase(b.name);
            }
        });
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /**
     * Drops the entries; a released list finds nothing.
     */
    public void release() {
        entries.clear();
    }

    /**
     * The entry with this code in any case, or null (also for a null code).
     */
    public Entry find(String code) {
        if (code == null) {
            return null;
        }
        for (Entry entry : entries) {
            if (entry.code.equalsIgnoreCase(code)) {
                return entry;
            }
        }
        return null;
    }
}
