/*
 * List row for one content service: the primary text is the service name, and bindView fills the
 * login status line from the service's state before the BindableItem binding runs.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.phone.AppResources;

public class ServiceLoginItem extends BindableItem
{
    private ContentServiceWrapper service;

    public ServiceLoginItem(ContentServiceWrapper service)
    {
        super(AppResources.LayoutIds.service_login_item);
        this.service = service;
    }

    @Override
    public String getPrimaryText()
    {
        // A null service yields a placeholder name instead of failing.
        if (service != null)
            return service.getName();

        return "[Null Service]";
    }

    @Override
    public View bindView(View rootView)
    {
        TextView serviceLogin = rootView.findViewById(AppResources.ViewIds.login_status_text);
        if (serviceLogin != null) {
            // Three outcomes: the session user's name on the service when login is available and
            // enabled, not-signed-in text when available but not enabled, otherwise hidden or
            // unavailable text.
            if (service.loginAvailable()) {
                if (service.isEnabledForCurrentUser()) {
                    serviceLogin.setText(service.getServiceUserName(UserSessionManager.getUser()));
                } else {
                    serviceLogin.setText(StringResources.getString(AppResources.StringIds.not_signed_in));
                }
            } else {
                serviceLogin.setText(
                        StringResources.getString(service.isHiddenForCurrentUser() ?
                                AppResources.StringIds.service_hidden :
                                AppResources.StringIds.service_unavailable));
            }
        }
        return super.bindView(rootView);
    }
}
