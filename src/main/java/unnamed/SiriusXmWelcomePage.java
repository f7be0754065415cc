/*
 * Welcome screen for the SiriusXM service. The title fills a format string with the service's
 * name, or with a default name when ServiceProvider2 returns none. getView builds the screen from
 * two inflated layouts.
 */
package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.siriusxm.WelcomeView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import java.util.Locale;

public class SiriusXmWelcomePage extends InputErrorHandler
{
    public SiriusXmWelcomePage(boolean secondScreen)
    {
        // Back navigation is offered only when the page is opened as a second screen.
        setBackEnabled(secondScreen);
    }

    @Override
    public String getTitle()
    {
        ContentServiceWrapper service = ServiceProvider2.getSirius();
        return String.format(Locale.getDefault(), StringResources.getString(StringIds.welcome_title_format), (service != null) ? service.getName() : StringResources.getString(StringIds.default_service_name));
    }

    @Override
    public ContentServiceWrapper getService()
    {
        return ServiceProvider2.getSirius();
    }

    public int getLayoutResId()
    {
        return LayoutIds.siriusxm_welcome;
    }

    @Override
    public WelcomeView getView()
    {
        // The header is inflated with no parent and handed to the body view through attachLayout
        // before initViews runs with the same layout id.
        LinearLayout headerView = (LinearLayout)getInflater().inflate(LayoutIds.welcome_header, null);
        WelcomeView view = (WelcomeView)getInflater().inflate(getLayoutResId(), null);
        view.attachLayout(headerView);
        view.initViews(getLayoutResId());
        return view;
    }
}
