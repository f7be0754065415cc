package unnamed;

import com.velrofen.heos.control.ui.settings.BaseWebView;
import com.velrofen.heos.control.ui.settings.ServiceWebSettings;
import com.velrofen.heos.control.ui.settings.rdio.RegisterView;
import com.velrofen.heos.phone.AppResources;

/**
 * Web-based registration screen; it inflates a shared web view and attaches it to the register
 * content view.
 */
public class RdioRegisterScreen extends ServiceWebSettings {

    public RdioRegisterScreen(boolean activity, String userEmail) {
        super(activity, userEmail);
    }

    @Override
    public RegisterView getView() {
        BaseWebView webView = (BaseWebView) getInflater().inflate(AppResources.LayoutIds.baseWebView, null);
        // Both views are inflated with no parent; the web view is injected into the content view
        // before the layout ID is set.
        RegisterView view = (RegisterView) getInflater().inflate(getContentLayoutId(), null);
        view.setWebView(webView);
        view.setLayoutId(getContentLayoutId());
        return view;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.registerTitle);
    }

    @Override
    public ContentServiceWrapper getContentService() {
        return ServiceProvider2.getService();
    }

    @Override
    public int getContentLayoutId() {
        return AppResources.LayoutIds.registerView;
    }

}
