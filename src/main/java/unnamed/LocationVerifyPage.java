package unnamed;

import com.velrofen.heos.control.ui.settings.wizard.avs.AvsSetupWizard;

import java.util.Locale;

/**
 * The Alexa setup's location check for a user who is not signed in: the user picks the country the
 * speakers are in, the page records in the LocationStore whether Alexa is offered there (a country
 * of one of the Alexa setup's supported locales) and hands that entry to onVerified. Back goes to
 * onBackPressed (else onCancel); a cancelable page also offers Skip, which cancels.
 */
public abstract class LocationVerifyPage extends CountryPickerPage {

    private final LocationStore locationStore;

    public LocationVerifyPage(String selectedCode, LocationStore locationStore) {
        super(selectedCode, new CountryList());
        this.locationStore = locationStore;
    }

    /** Called with the entry stored for the picked country (verified: Alexa is offered there). */
    public abstract void onVerified(LocationStore.LocationEntry entry);

    public abstract void onCancel();

    /** The kind of flow the page belongs to (StepController flags); none by default. */
    public int getFlags() {
        return 0;
    }

    /** True when back was handled; by default back cancels the check. */
    public boolean onBackPressed() {
        onCancel();
        return true;
    }

    public boolean isCancelable() {
        return true;
    }

    @Override
    public boolean isSkippable() {
        return isCancelable();
    }

    @Override
    public boolean onSkipSelected() {
        onCancel();
        return true;
    }

    @Override
    public void onClose() {
        onBackPressed();
    }

    @Override
    public void onCountrySelected(CountryList.Entry country) {
        LocationStore.LocationEntry entry = new LocationStore.LocationEntry(country.code, isSupported(country.code));
        if (locationStore != null) {
            locationStore.put(entry);
        }
        onVerified(entry);
    }

    /** Whether a supported locale of the Alexa setup (e.g. "en-GB") is of this country. */
    private static boolean isSupported(String countryCode) {
        if (countryCode == null) {
            return false;
        }
        for (String tag : AvsSetupWizard.getSupportedLocales()) {
            String country = Locale.forLanguageTag(tag).getCountry();
            if (country.equalsIgnoreCase(countryCode)) {
                return true;
            }
        }
        return false;
    }
}
