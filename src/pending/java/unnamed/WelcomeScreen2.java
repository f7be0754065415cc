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
        // The authentication flag is stored before any view is built.
        setNeedToAuthenticate(needToAuthenticate);
    }

    @Override
    public String getTitle()
    {
        // The service name fills the title format, using the default locale.
        return String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.titleFormat),
                                                              StringResources.getString(AppResources.StringIds.serviceName));
    }

    public int getLayoutResId()
    {
        return AppResources.LayoutIds.welcomeView;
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

        // Both layouts are inflated without a parent. The container is then added as a header of
        // the welcome view.
        emptyLayout = (LinearLayout) getInflater().inflate(AppResources.LayoutIds.welcomeContainer, null);
        newView = (WelcomeView) getInflater().inflate(getLayoutResId(), null);
        newView.addHeader(emptyLayout);
        // Keeps the view's layout id equal to getLayoutResId().
        newView.setLayoutId(getLayoutResId());
        return newView;
    }

//endregion Construction
}
