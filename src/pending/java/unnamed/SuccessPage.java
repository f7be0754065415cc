package unnamed;

import com.velrofen.heos.control.ui.settings.wizard.avs.SuccessView;
import com.velrofen.heos.phone.AppResources;

/**
 * The Alexa setup page telling that a device was signed in; its title is the device's name, and the
 * done button hands over to onConfirm.
 */
public abstract class SuccessPage extends InputErrorHandler
{
    public abstract void onConfirm();

    public String getDeviceName()
    {
        return getTitle();
    }

    public int getLayoutId()
    {
        return AppResources.LayoutIds.success_view;
    }

    @Override
    public SuccessView getView()
    {
        SuccessView view = (SuccessView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
