package unnamed;

import com.velrofen.heos.control.ui.settings.siriusxm.SiriusXMServiceURLView;
import com.velrofen.heos.phone.AppResources;

/**
 * SiriusXM's service page (SiriusXmSource.getFragmentPage), opened by the service button of its
 * settings view (ConfigureServiceView): the SiriusXM service URL page, whose view asks the service
 * for its server-change URL and shows it. Titled with the service's name.
 */
public class SiriusXmInputErrorHandler extends InputErrorHandler {

    @Override
    public String getTitle() {
        ContentServiceWrapper service = getService();
        return service != null ? service.getName() : "";
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getSirius();
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.siriusXmServiceUrlView;
    }

    @Override
    public SiriusXMServiceURLView getView() {
        SiriusXMServiceURLView view = (SiriusXMServiceURLView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
