package unnamed;

/**
 * The Alexa setup page telling that a device was signed in; its title is the device's name, and the
 * done button hands over to onConfirm.
 */
public abstract class SuccessPage extends SuccessWizardPage
{
    public abstract void onConfirm();

    public String getDeviceName()
    {
        return getTitle();
    }

    @Override
    public String getSubtitle()
    {
        return getDeviceName();
    }

    @Override
    public void onNextPressed()
    {
        onConfirm();
    }
}
