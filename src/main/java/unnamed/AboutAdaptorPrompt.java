package unnamed;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.ethernet.AboutAdaptorScreen;
import com.velrofen.heos.control.ui.settings.wizard.ethernet.EthernetWizard;
import com.velrofen.heos.phone.R;

import java.util.Locale;

/**
 * EthernetWizard's "about the adaptor" page (the details link of its no-Ethernet-port choice):
 * the speaker named has no Ethernet port and is wired through a USB-C to Ethernet adaptor. Its
 * view is AboutAdaptorScreen (which calls it AboutAdaptorPresenter); back and home return to the
 * choice.
 */
public class AboutAdaptorPrompt extends BasePage {

    private final String deviceName;

    public AboutAdaptorPrompt(String deviceName) {
        this.deviceName = deviceName;
    }

    /** The text AdaptorContent shows. */
    public String getAdaptorInfo() {
        return String.format(Locale.getDefault(), StringResources.getString(R.string.about_adaptor_message), deviceName);
    }

    public void goBack() {
        ServiceLocator.get(EthernetWizard.class).goBack();
    }

    @Override
    public AboutAdaptorScreen getView() {
        AboutAdaptorScreen screen = new AboutAdaptorScreen(ViewHandlerProvider.getInflater().getContext(), null);
        screen.onPostContent();
        return screen;
    }
}
