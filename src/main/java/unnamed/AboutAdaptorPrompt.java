package unnamed;

import android.graphics.drawable.Drawable;

import com.velrofen.heos.control.ui.settings.wizard.common.SetupModel;
import com.velrofen.heos.control.ui.settings.wizard.ethernet.EthernetWizard;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelState;
import com.velrofen.heos.phone.R;

import java.util.Locale;

/**
 * EthernetWizard's "about the adaptor" page (the details link of its no-Ethernet-port choice):
 * the speaker named has no Ethernet port and is wired through a USB-C to Ethernet adaptor, shown
 * with the wizard's USB-C port image. OK and back return to the choice; the close icon ends the
 * wizard, as the wizard's own pages do. (The pending AboutAdaptorScreen.kt is this page in the
 * Compose build; its AdaptorContent/adaptorInfo are not in the tree.)
 */
public class AboutAdaptorPrompt extends SetupModel {

    private final String deviceName;

    public AboutAdaptorPrompt(String deviceName) {
        this.deviceName = deviceName;
    }

    private static EthernetWizard getWizard() {
        return ServiceLocator.get(EthernetWizard.class);
    }

    @Override
    public String[] getDetails() {
        return new String[]{String.format(Locale.getDefault(), StringResources.getString(R.string.about_adaptor_message), deviceName)};
    }

    @Override
    public String[] getOptions() {
        return new String[]{StringResources.getString(R.string.ok)};
    }

    @Override
    public Drawable getImage() {
        return getWizard().getDrawableForConfig(SelectModelState.LedPattern.SIDE_USB_C_LOCATION);
    }

    @Override
    public void onConfirm() {
        getWizard().goBack();
    }

    @Override
    public void onOptionClick(int index) {
        getWizard().goBack();
    }

    @Override
    public void onSecondaryAction() {
        getWizard().finish();
    }
}
