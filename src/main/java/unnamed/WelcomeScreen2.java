/*
 * Welcome screen for the service returned by ServiceProvider2.getWimp. Its title fills the app's
 * title format with the service name. getView inflates a container layout and the welcome view,
 * attaches the container to the welcome view, then initializes the views from the same layout id.
 */
package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.wimp.WelcomeView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

/**
 * Screen that shows a WelcomeView for the service.
 */
public class WelcomeScreen2 extends InputErrorHandler
{
    //=========================================================================
    //! Construction
    //-------------------------------------------------------------------------
//region Construction

    public WelcomeScreen2(boolean needToAuthenticate)
    {
        // Back navigation is enabled exactly when the user still has to authenticate.
        setBackEnabled(needToAuthenticate);
    }

    @Override
    public String getTitle()
    {
        // The title format is filled using the device's default locale.
        return String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.titleFormat),
                                                              StringResources.getString(AppResources.StringIds.serviceName));
    }

    public int getLayoutResId()
    {
        return com.velrofen.heos.phone.R.layout.wimp_welcome_view;
    }

    @Override
    public ContentServiceWrapper getService()
    {
        return ServiceProvider2.getWimp();
    }

    @Override
    public WelcomeView getView()
    {
        LinearLayout emptyLayout;
        WelcomeView newView;

        emptyLayout = (LinearLayout) createLayoutInflater().inflate(AppResources.LayoutIds.welcomeContainer, null);
        newView = (WelcomeView) createLayoutInflater().inflate(getLayoutResId(), null);
        newView.attachLayout(emptyLayout);
        newView.initViews(getLayoutResId());
        return newView;
    }

//endregion Construction
}
